/*
 * Gson target for the app-info JSON; PandaFlowManager deserializes into it, then
 * ConvertUtil.response2Data converts it to PandaAdMsgData.
 */
package com.beltezo.medialib.data;

import java.io.Serializable;
import java.util.List;

public class PandaAdRespData implements Serializable {

    public int code;

    public String msg;

    public List<PlatformData> data;

    /**
     * One platform's app credentials and its list of ad positions.
     */
    public static class PlatformData implements Serializable {
        public String os;
        public String appId; // AppId
        public String appKey;
        public String provider; // 渠道
        public String storeUrl;
        public List<RespPositionData> position; // 广告位

    }

    public static class RespPositionData implements Serializable {
        public String positionId; //广告位ID
        public String type; //广告位对应type
    }

}
