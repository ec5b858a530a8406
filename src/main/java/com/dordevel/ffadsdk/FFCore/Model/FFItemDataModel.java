/*
 * Holds one ad candidate parsed from a JSON object: tracking URL lists, icon text, sign, index,
 * request URL, and a payload chosen by "atype". Types 0 and 2 keep markup or code plus a style,
 * while type 1 parses a nested "sdk" object into an FFItemUnionModel whose vto becomes this item's
 * timeout. Instances are created by FFAdItemModel and only read afterwards through getters.
 */
package com.dordevel.ffadsdk.FFCore.Model;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFItemDataModel {

    private String sign;
    private int adType;
    /*记录当前加载的广告位置*/
    private int index;
    /*刊例价的广告，拿到数据后请求报价的url*/
    private String reqUrl;
    /**
     * Stays 1000 for types 0 and 2; for type 1 it is replaced by the union's vto, which is 0 when
     * the "sdk" object has no vto.
     */
    private int timeOut = 1000;
    private String iconText;
    private ArrayList<String> murls;
    private ArrayList<String> acurls;
    /**
     * Set only for adType 1; otherwise it remains null.
     */
    private FFItemUnionModel union;
    private String code = "";
    private String style;

    /**
     * The object must contain "murls" and "acurls" arrays and an "icon" object, and for adType 1
     * an "sdk" object, because each of them is dereferenced directly.
     */
    public FFItemDataModel(JSONObject json) {
        index = json.optInt("index");
        adType = json.optInt("atype");
        murls = JSONToList(json.optJSONArray("murls"));
        acurls = JSONToList(json.optJSONArray("acurls"));
        reqUrl = json.optString("requrl");
        sign = json.optString("sign");
        JSONObject iconJson = json.optJSONObject("icon");
        iconText = iconJson.optString("text");
        // The type picks the payload. For example, atype 0 reads "html" into code, atype 2 reads
        // "code", and any other value leaves code "" and style null.
        switch (adType) {
            case 0:
                code = json.optString("html");
                style = json.optString("style");
                break;
            case 1:
                union = new FFItemUnionModel(json.optJSONObject("sdk"));
                timeOut = union.getVto();
                break;
            case 2:
                code = json.optString("code");
                style = json.optString("style");
                break;
        }
    }

    /**
     * Entries that getString rejects are logged and skipped, so the returned list can be shorter
     * than the array.
     */
    private ArrayList JSONToList(JSONArray ary) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < ary.length(); ++i) {
            try {
                list.add(ary.getString(i));
            } catch (JSONException e) {
                FFAdLogger.w(e.getMessage());
            }
        }
        return list;

    }

    public String getSign() {
        return sign;
    }

    public int getAdType() {
        return adType;
    }

    public int getIndex() {
        return index;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public String getIconText() {
        return iconText;
    }

    public ArrayList<String> getMurls() {
        return murls;
    }

    public ArrayList<String> getAcurls() {
        return acurls;
    }

    public FFItemUnionModel getUnion() {
        return union;
    }

    public String getCode() {
        return code;
    }

    public String getStyle() {
        return style;
    }

}
