package com.mivetra.ck;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests ads of a position from the ck ad server, off the main thread, and answers on the main
 * thread; also fires tracking addresses.
 */
class AdLoader {
    static final String AD_URL = "https://api.ckads.example/ckads/ad";

    interface Callback {
        void onLoaded(List<AdItem> items);

        void onFailed(int code);
    }

    static void load(final Context context, final String pid, final Callback callback, final long timeout, final String secret) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AdItem> items = new ArrayList<>();
                int code = 0;
                try {
                    String url = AD_URL + "?pid=" + URLEncoder.encode(pid, "UTF-8")
                            + "&pkg=" + URLEncoder.encode(context.getPackageName(), "UTF-8")
                            + "&did=" + URLEncoder.encode(device == null ? "" : device, "UTF-8")
                            + (secret == null ? "" : "&secret=" + URLEncoder.encode(secret, "UTF-8"));
                    JSONObject answer = new JSONObject(get(url));
                    if (answer.optInt("code") != 0) {
                        code = answer.optInt("code");
                    } else {
                        JSONArray ads = answer.optJSONArray("ads");
                        for (int i = 0; ads != null && i < ads.length(); i++) {
                            items.add(new AdItem(ads.getJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    code = 2001;
                }
                final int failure = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != 0) {
                            callback.onFailed(failure);
                        } else {
                            callback.onLoaded(items);
                        }
                    }
                });
            }
        }).start();
    }

    /** Fires each address once, in the background; outcomes are not reported. */
    static void report(final List<String> urls) {
        if (urls == null || urls.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        get(url);
                    } catch (Exception e) {
                        // a tracking call that fails is dropped
                    }
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
