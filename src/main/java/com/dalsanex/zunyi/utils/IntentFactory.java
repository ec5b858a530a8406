package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.zunyi.activity.HomeActivity;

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

    /** An intent for the home screen, carrying the start screen's extras, the url and the open way. */
    public static Intent newIntent(Context context, String url, String openWay, Bundle bundle) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("url", url);
        intent.putExtra("appOpenWay", openWay);
        return intent;
    }
}
