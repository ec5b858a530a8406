/*
 * Turns one ad entry of the response JSON into a list of FFItemDataModel candidates, keeping the
 * entry's id, style type and style. FFAdModel builds one of these for each element of its "ads"
 * array, and each candidate then parses itself from the JSON object it is given.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import com.dordevel.ffadsdk.FFCore.FFAdError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFAdItemModel {
    private String adId = "";
    private String styleType = "";
    private String style = "";

    private ArrayList<FFItemDataModel> list = new ArrayList<>();

    /**
     * When "type" is not 2, the entry must carry an "alliances" array, because its length is read
     * directly; any JSONException from a candidate propagates to the caller.
     */
    public FFAdItemModel(JSONObject json) throws JSONException {
        try {
            adId = json.optString("adid");
            styleType = json.optString("styletype");
            style = json.optString("style");
            int type = json.optInt("type");
            // Type 2 entries have no alliance list: the entry object itself, tagged with index 0
            // and its own style, becomes the single candidate. For example, {"type":2,"code":...}
            // yields a list of one item.
            if (type == 2) {
                try {
                    json.put("index", 0);
                    json.put("adType", 0);
                    json.put("reqUrl", "");
                    json.put("style", style);
                    list.add(new FFItemDataModel(json));
                } catch (JSONException e) {
                    throw e;
                }
            } else {
                JSONArray ads = json.optJSONArray("alliances");
                for (int i = 0; i < ads.length(); ++i) {
                    JSONObject item = ads.optJSONObject(i);
                    // The ad-level style is copied into every alliance object because
                    // FFItemDataModel only reads "style" from the object it is handed.
                    item.put("style", style);
                    list.add(new FFItemDataModel(item));
                }
            }
        } catch (JSONException e) {
            throw e;
        }
    }

    public FFAdError getError() {
        return null;
    }

    public ArrayList getList() {
        return list;
    }

    public String getAdId() {
        return adId;
    }

    public String getStyle() {
        return style;
    }

    public String getStyleType() {
        return styleType;
    }
}
