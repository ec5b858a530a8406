/*
 * Models an outgoing request of a header plus a data string. enData encrypts the payload with the
 * data session key derived from the header's salt, handshake and imei. sendPost serializes the
 * whole request to JSON, posts it to the configured base URL plus UrlUtil.oneUrl, and wraps the
 * reply in a Resp. The header must be set before enData, and enData before sendPost, since the
 * plain content is never kept.
 */
package com.draledor.proto;

import android.text.TextUtils;

import com.draledor.config.Config;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.util.HttpUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.StrUtil;
import com.draledor.util.UrlUtil;
import com.dalsanex.tsm.util.LogUtils;

public class Req {
    protected Header head;

    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    protected String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Replaces data with the hex ciphertext of content. It returns false, leaving data unchanged,
     * for empty content or when no session key can be derived; head must be non-null.
     */
    public boolean enData(String content) {
        if (StrUtil.isEmpty(content)) {
            return false;
        }
        // The key entity is built from the header's salt, handshake and imei with the constant 1
        // as its first argument.
        String tmp = new WalletAlg().EnData(new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei()), SessionKeyEnum.SESSION_DATA_KEY_E, content);
        if (StrUtil.isEmpty(tmp)) {
            return false;
        } else {
            data = tmp;
            return true;
        }
    }

    public String toJsonStr() {
        JsonUtil<Req> tJsonUtil = new JsonUtil<Req>();
        return tJsonUtil.toString(this);
    }

    /**
     * Returns null instead of throwing when the JSON is empty, no base URL is configured, or the
     * server reply is empty. Callers must check for null.
     */
    public Resp sendPost() {
        String json = toJsonStr();

        if (StrUtil.isEmpty(json)) {
            LogUtils.loge("Req::sendPost", "请求数据为空 ");
            return null;
        }


        String baseUrl = Config.getInstance().getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        baseUrl = baseUrl + UrlUtil.oneUrl;

        String resultStr = HttpUtil.doPost(baseUrl, json);
        LogUtils.logi("Req::sendPost", "resultStr: " + resultStr);
        LogUtils.logi("Req::sendPost", "baseUrl url1: " + UrlUtil.oneUrl);
        LogUtils.logi("Req::sendPost", "baseUrl url: " + baseUrl);

        if (TextUtils.isEmpty(resultStr)) {
            LogUtils.loge("Req::sendPost", "请求结果为空");
            return null;
        }

        Resp resp = new Resp(resultStr);

        return resp;
    }

    @Override
    public String toString() {
        return "Req{" +
                "head=" + head +
                ", data='" + data + '\'' +
                '}';
    }
}
