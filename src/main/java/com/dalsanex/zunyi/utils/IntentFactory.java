/*
 * Picks where the app goes after its start screens. nextActivityUrl chooses the first page from
 * whether an open record is saved. newIntent builds the intent for the home screen, or for the
 * gesture unlock screen when a logged-in user has the gesture lock on, with the url and open way
 * added as extras.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.cpf.TerminalDataMgr;
import com.dalsanex.zunyi.gesture.GestureLoginActivity;

/**
 * Builds the intent that leaves the start screens for the home screen.
 */
public class IntentFactory {

    /**
     * The page the home opens first: the guide page on the first run (no "openRecord" saved yet),
     * the portal page afterwards.
     */
    public static String nextActivityUrl(String openRecord) {
        if (TextUtils.isEmpty(openRecord)) {
            return UrlSum.GUIDEURL;
        }
        return UrlSum.MAINURL;
    }

    /**
     * An intent for the home screen, carrying the start screen's extras, the url and the open way;
     * for a logged-in user with the gesture lock on, the gesture unlock screen comes first.
     */
    public static Intent newIntent(Context context, String url, String openWay, Bundle bundle) {
        // The gesture screen gets exactly the same extras the home screen would.
        Intent intent = new Intent(context, gestureLocked(context) ? GestureLoginActivity.class : HomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle, so a "url" or "appOpenWay" already in the bundle is replaced by
        // these arguments.
        intent.putExtra("url", url);
        intent.putExtra("appOpenWay", openWay);
        return intent;
    }

    private static boolean gestureLocked(Context context) {
        try {
            // Both a non-empty user id and the gesture switch are needed. Any exception from
            // either lookup counts as unlocked and leads straight to the home screen.
            return !TextUtils.isEmpty(ContextUtil.getUserId_2()) && TerminalDataMgr.is_open_gesture(context);
        } catch (Exception e) {
            return false;
        }
    }
}
