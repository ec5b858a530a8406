// Stand-in for the Meishu ad SDK (com.meishu.sdk): the activity in which an ad's download dialog would show.
package com.meishu.sdk.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ClickHandler {
    private static WeakReference<Activity> showDialogActivity;

    public static void setShowDialogActivity(Activity activity) {
        showDialogActivity = new WeakReference<>(activity);
    }

    public static void clearShowDialogActivity() {
        showDialogActivity = null;
    }
}
