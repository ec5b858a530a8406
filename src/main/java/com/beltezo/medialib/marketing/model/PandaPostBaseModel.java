/*
 * Holds the common request parameters. Device id, app version, brand, model, timestamp and app id
 * are copied when the object is built, so an object created before PandaMediaManager's static
 * fields are set keeps their earlier values. sign() stores PandaSignUtils.getSign(this) in sign,
 * so userId, location and the other fields should be set before it is called.
 */
package com.beltezo.medialib.marketing.model;

import android.os.Build;

import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.utils.PandaSignUtils;

import java.io.Serializable;

/**
 * 上传数据参数模型
 */
public class PandaPostBaseModel implements Serializable {
    /**
     * 设备id
     */
    public final String deviceId = PandaMediaManager.DeviceId;

    /**
     * app版本
     */
    public final String appVersion = PandaMediaManager.versionName;

    /**
     * 手机品牌
     */
    public final String deviceBrand = Build.BRAND;

    /**
     * 手机型号
     */
    public final String deviceModel = Build.MODEL;

    /**
     * 时间戳
     */
    public long timestamp = System.currentTimeMillis();

    /**
     * app id
     */
    public String appId = PandaMediaManager.AppSaasId;

    /**
     * 签名
     */
    public String sign;

    /**
     * userId
     */
    public String userId = null;

    /**
     * 应用来源
     */
    public int from = 1;

    /**
     * 当前城市编码
     */
    public String cityCode = "";

    /**
     * 当前纬度（小数）
     */
    public double lat = 0;

    /**
     * 当前经度（小数）
     */
    public double lng = 0;

    /**
     * 设置签名
     *
     * @param obj 需要上传的实体模型
     */
    @Deprecated
    public void setSign(Object obj) {
        // Stores the signature of the given object, not of this one.
        this.sign = PandaSignUtils.getSign(obj);
    }

    /**
     * 对当前对象计算签名
     */
    public void sign() {
        this.sign = PandaSignUtils.getSign(this);
    }

}
