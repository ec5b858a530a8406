package com.dalsanex.tsm.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the application center (ads by position).
 */
public class RequestBean {

    /** The body asking for the ad orders of one position for a user. */
    public static String params(String userId, String adPositName) {
        try {
            JSONObject body = new JSONObject();
            body.put("userId", userId == null ? "" : userId);
            body.put("adPositNames", new JSONArray().put(adPositName));
            return body.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The posted text: the service path, the app's package and version, the time and the body. */
    public static String getPostString(Context context, String path, String body) {
        try {
            JSONObject post = new JSONObject();
            post.put("path", path);
            post.put("appId", context.getPackageName());
            String version = "";
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            post.put("appVersion", version);
            post.put("timestamp", System.currentTimeMillis());
            post.put("data", new JSONObject(body));
            return post.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
