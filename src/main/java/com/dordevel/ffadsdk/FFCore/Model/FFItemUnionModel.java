/*
 * Holds the SDK placement fields parsed from an item's "sdk" object. Missing keys become "" or 0
 * through optString and optInt. FFItemDataModel builds this only for adType 1 and copies vto into
 * its own timeout.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import org.json.JSONObject;

public class FFItemUnionModel {
    private String sn;
    private String unAppId;
    private String unAdId;
    private int vto;  //等待版广告等待时长
    private String sadcode;

    public FFItemUnionModel(JSONObject json) {
        sn = json.optString("sn");
        unAppId = json.optString("sappid");
        unAdId = json.optString("sadid");
        vto = json.optInt("vto");
        sadcode = json.optString("sadcode");
    }

    public String getSadcode() {
        return sadcode;
    }

    public String getSn() {
        return sn;
    }

    public String getUnAdId() {
        return unAdId;
    }

    public String getUnAppId() {
        return unAppId;
    }

    public int getVto() {
        return vto;
    }
}
