/*
 * Parses the top-level ad response: it keeps the "appid" string and builds one FFAdItemModel for
 * each element of the "ads" array, in array order.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 请求数据
 */

public class FFAdModel {


    private String appId = "";
    private ArrayList<FFAdItemModel> adList = new ArrayList<>();

    public FFAdModel(JSONObject json) throws JSONException {
        try {
            appId = json.optString("appid");
            JSONArray list = json.optJSONArray("ads");
            // The "ads" array must be present, since its length is read directly; a JSONException
            // from any entry aborts the whole parse.
            for (int i = 0; i < list.length(); ++i) {
                JSONObject item = list.optJSONObject(i);
                adList.add(new FFAdItemModel(item));
            }
        } catch (JSONException e) {
            throw e;
        }
    }

    public String getAppId() {
        return appId;
    }

    public ArrayList getList() {
        return adList;
    }

}
