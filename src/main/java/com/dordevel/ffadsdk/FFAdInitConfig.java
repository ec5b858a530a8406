/*
 * SDK start-up state kept in static fields. init stores the app id and channel, probes which ad
 * network classes are on the classpath, publishes their codes to FFBuildConfig and marks the SDK
 * as initialised. It then sends a register request, and that request's callback alone sets the
 * black-list flag. Other code reads the state through isInit, isInBlackList, getChannel and
 * isSupportPlatform.
 */
package com.dordevel.ffadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK start-up: records the app id and channel, tells the ad server which network SDKs this app
 * carries, and registers the app, whose answer may put it on the black list (no ads are served).
 */
public class FFAdInitConfig {

    /** Network SDK code and a class that shows the SDK is in the app. */
    private static final String[][] PLATFORMS = {
            {"1", "com.bytedance.sdk.openadsdk.TTAdSdk"},
            {"2", "com.baidu.mobads.SplashAd"},
            {"3", "com.qq.e.comm.managers.GDTADManager"},
            {"4", "com.sigmob.windad.Splash.WindSplashAD"},
            {"5", "com.inmobi.sdk.InMobiSdk"},
    };

    /**
     * Set true before the register request is answered, so it does not mean that registration
     * succeeded.
     */
    private static boolean isInit = false;
    /**
     * Written only by the register callback, and a register error leaves it unchanged. init does
     * not reset it, so a value from an earlier answer stays until an answer for the current app id
     * arrives.
     */
    private static boolean inBlackList = false;
    private static String appId;
    private static String channel;
    /**
     * Codes from PLATFORMS whose marker class loaded, kept in PLATFORMS order and rebuilt on every
     * init.
     */
    private static final List<String> supportPlatforms = new ArrayList<>();

    public static void init(Context context, String appId) {
        // With this overload the channel is stored as null.
        init(context, appId, null);
    }

    public static void init(Context context, String appId, String channel) {
        FFAdInitConfig.appId = appId;
        FFAdInitConfig.channel = channel;
        // Cleared first so that calling init again does not add duplicate codes.
        supportPlatforms.clear();
        for (String[] platform : PLATFORMS) {
            try {
                // Class.forName also runs the class's static initialisers when the class loads.
                Class.forName(platform[1]);
                supportPlatforms.add(platform[0]);
            } catch (ClassNotFoundException e) {
                // the network's SDK is not in this app
            }
        }
        // Example: if only the first and third marker classes load, the published list is "1,3".
        FFBuildConfig.setSupportPlatform(TextUtils.join(",", supportPlatforms));
        isInit = true;

        // Captured so the callback can compare it with the app id that is current when the answer
        // arrives.
        final String registering = appId;
        HttpUtils.doSdkRegister(context.getApplicationContext(), FFBuildConfig.registerUrl(), appId, new HttpCallbackModelListener<JSONObject>() {
            @Override
            public void onFinish(JSONObject response) {
                // an answer for an app id set before the latest init is stale
                if (registering == null || !registering.equals(FFAdInitConfig.appId)) return;
                // A null response, a missing data object or a missing inblack key all give false.
                JSONObject data = response == null ? null : response.optJSONObject("data");
                inBlackList = data != null && data.optBoolean("inblack", false);
            }

            @Override
            public void onError(Exception e) {
                // Only logged; the black-list flag keeps whatever value it had.
                FFAdLogger.w("sdk register failed: " + e.getMessage());
            }
        });
    }

    public static boolean isInit() {
        return isInit;
    }

    public static boolean isInBlackList() {
        return inBlackList;
    }


    public static String getChannel() {
        return channel;
    }

    public static boolean isSupportPlatform(String platform) {
        return supportPlatforms.contains(platform);
    }
}
