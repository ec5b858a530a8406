/*
 * Builds a serializable count report whose identity, device and SDK fields are fixed when the
 * object is created, and whose sign field is filled by sign().
 */
package com.beltezo.medialib.data;

import android.os.Build;
import android.text.TextUtils;

import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.common.PandaDictionarys;
import com.beltezo.medialib.utils.PandaSharedPreference;
import com.beltezo.medialib.utils.PandaSignUtils;

import java.io.Serializable;

public class PandaAnalysisModel implements Serializable {

    public final String reqType = "CommonSdkCount";
    /**
     * Uses PandaMediaManager.DeviceId when it is non-empty, otherwise the cached DEVICE_ID
     * preference with an empty-string default.
     */
    public final String deviceId = TextUtils.isEmpty(PandaMediaManager.DeviceId)?(String) PandaSharedPreference.getData(PandaDictionarys.DEVICE_ID,""):PandaMediaManager.DeviceId;
    public final String appVersion = "1.0.8";
    public final String deviceBrand = Build.BRAND;
    public final String deviceModel = Build.MODEL;

    /**
     * Captured at construction; calling sign() later does not refresh it.
     */
    public long timestamp = System.currentTimeMillis();
    public String sign;

    public double lat = 0;
    public double lng = 0;

    public int from = 1;

    public String cityCode; //城市code

    public String userId;

    public DataBean datas = new DataBean();


    /**
     * Nested payload with fixed default strings; only type and versionName have no initializer.
     */
    public static class DataBean implements Serializable {
        public int type;
        public String adModel = "SDK";
        public String adFrom = "DordeVel";
        public String adVersion = "3.1.5";
        public String versionName;
    }

    /**
     * Passes the whole model to PandaSignUtils.getSign and stores the result, so call it after the
     * other fields are set.
     */
    public void sign(){
        this.sign = PandaSignUtils.getSign(this);
    }

}
