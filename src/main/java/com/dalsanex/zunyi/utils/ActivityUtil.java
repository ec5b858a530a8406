/*
 * Maps a home-screen entry name to the screen it opens, adds the extras that screen reads, and
 * starts it from the given activity. Names without a case only show a toast.
 */
package com.dalsanex.zunyi.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.zunyi.activity.AllAppActivity;
import com.dalsanex.zunyi.activity.WebViewActivity;
import com.lanbetia.realtimebs.ui.RealTimeHomeActivity;
import com.lannenex.buscard.ui.QueryCardActivity;
import com.lannenex.buscard.ui.ReadCardActivity;

/**
 * Opens what a home entry names: the bus card screens, real-time buses, the ticket pages or all
 * apps. A name with nothing behind it yet says so.
 */
public class ActivityUtil {

    public static void startActivity(Activity activity, String appName) {
        Intent intent = new Intent();
        // A null name becomes "" so the string switch cannot throw, and it then falls to default.
        switch (appName == null ? "" : appName) {
            case "公交IC卡":
                intent.setClass(activity, QueryCardActivity.class);
                break;
            case "实体卡充值":
                intent.setClass(activity, ReadCardActivity.class);
                break;
            case "公交路线查询":
                intent.setClass(activity, RealTimeHomeActivity.class);
                // The real-time screen receives the city from LocationUtils.CITY_NAME under
                // "city".
                intent.putExtra("city", LocationUtils.CITY_NAME);
                break;
            case "客车车票":
                intent.setClass(activity, WebViewActivity.class);
                // Both ticket entries reuse WebViewActivity, with the entry name as its title and
                // the page under "url".
                intent.putExtra("title", appName);
                intent.putExtra("url", UrlSum.CHEP_URL);
                break;
            case "机票车票":
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("title", appName);
                intent.putExtra("url", UrlSum.JP_CP);
                break;
            case "全部":
                intent.setClass(activity, AllAppActivity.class);
                break;
            default:
                // Returning here skips startActivity, since the intent has no target class.
                Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show();
                return;
        }
        activity.startActivity(intent);
    }
}
