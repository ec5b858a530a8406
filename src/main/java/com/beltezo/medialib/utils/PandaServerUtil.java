/*
 * Calls the media server over HTTP and returns the raw answer text. Count calls fill a
 * PandaAnalysisModel and let it sign itself. Marketing calls go through post, which wraps the
 * caller's data with the user id, city code and request type and signs the top level. Every call
 * ends in request, which sends a GET or a JSON POST and reads the body; no failure is thrown to
 * the caller, so callers must test for the Error prefix before parsing JSON.
 */
package com.beltezo.medialib.utils;

import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.data.PandaAnalysisModel;
import com.beltezo.medialib.marketing.model.PandaAddMTimeData;
import com.beltezo.medialib.marketing.model.PandaNewMTypeData;
import com.beltezo.medialib.marketing.model.PandaPopOpenData;
import com.beltezo.medialib.marketing.model.PandaPostBaseModel;
import com.beltezo.medialib.marketing.model.PandaPostMListData;
import com.beltezo.medialib.marketing.model.PandaPostRewardData;
import com.beltezo.medialib.marketing.model.PandaShopData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The media server's calls. Each blocks (run it off the main thread) and returns the answer's
 * JSON text, or a text starting with "Error" when the request fails.
 */
public class PandaServerUtil {

    static final String BASE_URL = "https://media.pandamedia.example/pandamedia";

    /** The app's ad platforms and positions. */
    public static String getAppInfo(String appAdId) {
        try {
            // A null app id is sent as empty, and the encoding sits inside the try so that its
            // checked exception also becomes an Error text.
            return request(BASE_URL + "/appInfo?appId=" + URLEncoder.encode(appAdId == null ? "" : appAdId, "UTF-8"), null);
        } catch (Exception e) {
            return "Error " + e.getMessage();
        }
    }

    /** Counts a splash shown (type 1). */
    public static String showSplash(String cityCode, String versionName, int type) {
        PandaAnalysisModel model = new PandaAnalysisModel();
        model.cityCode = cityCode;
        model.datas.type = type;
        model.datas.versionName = versionName;
        model.sign();
        return request(BASE_URL + "/count", new Gson().toJson(model));
    }

    /** Counts an app launch and which ad SDK (and its version) served it. */
    public static String uploadLaunch(String cityCode, String versionName, String from, String version) {
        PandaAnalysisModel model = new PandaAnalysisModel();
        model.cityCode = cityCode;
        // Type 0 marks a launch, while showSplash sends its caller's type to the same count
        // endpoint.
        model.datas.type = 0;
        model.datas.adFrom = from;
        model.datas.adVersion = version;
        model.datas.versionName = versionName;
        model.sign();
        return request(BASE_URL + "/count", new Gson().toJson(model));
    }

    public static String getMarkingAct(String showCode, String userId) {
        PandaNewMTypeData data = new PandaNewMTypeData();
        data.showCode = showCode;
        return post("/marketing/popup", "getMarkingAct", userId, data);
    }

    public static String getShopDialog(String showCode) {
        PandaShopData data = new PandaShopData();
        data.showCode = showCode;
        // No user is sent for shop calls; Gson leaves a null userId out of the JSON by default, so
        // it is also left out of the signature.
        return post("/marketing/shop", "getShopDialog", null, data);
    }

    public static String upPopOpen(String popupId) {
        PandaPopOpenData data = new PandaPopOpenData();
        data.popupId = popupId;
        return post("/marketing/shop/open", "upPopOpen", null, data);
    }

    public static String getMarketList(String userId) {
        return post("/marketing/list", "getMarketList", userId, new PandaPostMListData());
    }

    /** One page (10 rows) of the user's prizes. */
    public static String getMarkingReward(int page, String userId) {
        PandaPostRewardData data = new PandaPostRewardData();
        data.page = page;
        // The page size is fixed at 10 rows; only the page number comes from the caller.
        data.row = 10;
        return post("/marketing/reward", "getMarkingReward", userId, data);
    }

    /** Adds playing time to an activity after a watched reward video. */
    public static String addTime(String activityId, String userId) {
        PandaAddMTimeData data = new PandaAddMTimeData();
        data.activityId = activityId;
        return post("/marketing/addTime", "addTime", userId, data);
    }

    private static String post(String path, String reqType, String userId, Object data) {
        Gson gson = new Gson();
        PandaPostBaseModel base = new PandaPostBaseModel();
        base.userId = userId;
        base.cityCode = PandaMediaManager.CityCode;
        // The base fields become the top-level object that gets signed; datas is a nested object,
        // so it stays outside the signature.
        JsonObject body = gson.toJsonTree(base).getAsJsonObject();
        body.addProperty("reqType", reqType);
        body.add("datas", gson.toJsonTree(data));
        // Any sign the base model carried is dropped and replaced by one computed over the final
        // fields, reqType included.
        body.remove("sign");
        body.addProperty("sign", PandaSignUtils.getSign(body));
        return request(BASE_URL + path, body.toString());
    }

    /** GET without a body, POST of JSON with one. */
    private static String request(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and between reads; a timeout comes back as an Error
            // text.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A body makes the call a POST; when json is null, the default GET is used.
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status other than 200 stops here without reading the error body, e.g. a 500
            // returns "Error http 500".
            if (code != HttpURLConnection.HTTP_OK) {
                return "Error http " + code;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream, then decodes the whole body as
            // UTF-8 at once, so a multi-byte character split across two chunks stays intact.
            while ((n = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (Exception e) {
            return "Error " + e.getMessage();
        } finally {
            // Runs on every path, the early non-200 return included.
            if (connection != null) connection.disconnect();
        }
    }
}
