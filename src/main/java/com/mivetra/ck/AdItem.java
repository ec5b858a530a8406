package com.mivetra.ck;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ck ad: its kind (301 several pictures, others one), pictures, size and texts, and the
 * tracking addresses of its exposure and clicks.
 */
public class AdItem {
    private final int type;
    private final String[] aurl;
    private final int w;
    private final int h;
    private final String title;
    private final String text;
    private final String clickUrl;
    private final List<String> impressionUrls = new ArrayList<>();
    private final List<String> clickUrls = new ArrayList<>();
    private boolean exposured = false;

    AdItem(JSONObject json) {
        type = json.optInt("type");
        JSONArray pictures = json.optJSONArray("aurl");
        aurl = new String[pictures == null ? 0 : pictures.length()];
        for (int i = 0; i < aurl.length; i++) {
            aurl[i] = pictures.optString(i);
        }
        w = json.optInt("w");
        h = json.optInt("h");
        title = json.optString("title");
        text = json.optString("text");
        clickUrl = json.optString("curl");
        addAll(json.optJSONArray("imurls"), impressionUrls);
        addAll(json.optJSONArray("cmurls"), clickUrls);
    }

    private static void addAll(JSONArray array, List<String> into) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            into.add(array.optString(i));
        }
    }

    public int getType() {
        return type;
    }

    public String[] getAurl() {
        return aurl;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /** Reports the exposure once. */
    public void onExposured(View view) {
        if (exposured) return;
        exposured = true;
        AdLoader.report(impressionUrls);
    }

    /**
     * Reports the click and opens the landing page: through the pending intent when one is given,
     * else in a browser when openPage is set.
     */
    public void handleClick(View view, PendingIntent pendingIntent, boolean openPage) {
        AdLoader.report(clickUrls);
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
                return;
            } catch (PendingIntent.CanceledException e) {
                // fall back to the browser
            }
        }
        if (openPage && clickUrl != null && !clickUrl.isEmpty() && view != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
