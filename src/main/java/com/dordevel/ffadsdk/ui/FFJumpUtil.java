/*
 * Starts FFAdActivity for the SDK's web, video-detail, reward-video and full-screen-video pages.
 * Every jump builds its intent through page, which records the fragment class name and the
 * orientation, and then adds that page's own extras. The two video pages derive their orientation
 * from scale or style through orientation.
 */
package com.dordevel.ffadsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.dordevel.ffadsdk.ui.fragment.FFFullScreenVideoFragment;
import com.dordevel.ffadsdk.ui.fragment.FFRewardVideoFragment;
import com.dordevel.ffadsdk.ui.fragment.FFVideoDetailFragment;
import com.dordevel.ffadsdk.ui.fragment.FFWebFragment;

/**
 * Opens the SDK's full-screen pages: each is one fragment in FFAdActivity, given its data as
 * intent extras.
 */
public class FFJumpUtil {

    /**
     * The fragment is passed as its class name, which FFAdActivity instantiates.
     */
    private static Intent page(Context context, Class<?> fragment, int orientation) {
        Intent intent = new Intent(context, FFAdActivity.class);
        intent.putExtra(FFAdActivity.EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(FFAdActivity.EXTRA_ORIENTATION, orientation);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK. An activity context keeps the page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** scale / style 2 is the horizontal (landscape) layout, any other value portrait. */
    private static int orientation(int scale) {
        return scale == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void jumpWeb(Context context, String url) {
        // Plain web page, with its orientation left to the system.
        Intent intent = page(context, FFWebFragment.class, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        intent.putExtra(FFWebFragment.EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void jumpRewardWeb(Context context, String appId, String gameId, String h5Url, int screenOrientation) {
        // screenOrientation is passed through unchanged, so it must be an ActivityInfo
        // SCREEN_ORIENTATION value rather than a scale or style code.
        Intent intent = page(context, FFWebFragment.class, screenOrientation);
        intent.putExtra(FFWebFragment.EXTRA_URL, h5Url);
        intent.putExtra("appId", appId);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    public static void jumpVideoDetail(Context context, String data, String url, int clickType, String uuid) {
        // The link is stored under FFWebFragment.EXTRA_URL ("url"), the same key the web page
        // reads.
        Intent intent = page(context, FFVideoDetailFragment.class, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        intent.putExtra("data", data);
        intent.putExtra(FFWebFragment.EXTRA_URL, url);
        intent.putExtra("clickType", clickType);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public static void jumpRewardVideo(Context context, String videoPath, String data, String source, String uuid, int scale) {
        // Example: scale 2 opens the page in landscape; 0, 1 or any other value opens it in
        // portrait.
        Intent intent = page(context, FFRewardVideoFragment.class, orientation(scale));
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("data", data);
        intent.putExtra("source", source);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    public static void jumpFullScreenVideo(Context context, String videoPath, String data, String source, String uuid, int style) {
        // style uses the same mapping as scale: 2 means landscape, anything else means portrait.
        Intent intent = page(context, FFFullScreenVideoFragment.class, orientation(style));
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("data", data);
        intent.putExtra("source", source);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }
}
