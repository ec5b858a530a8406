/*
 * Stateless static helpers for the media library: the app's version name, dp-to-pixel conversion,
 * parsing and reformatting date text, comparing two millisecond times by calendar day, filtering
 * marketing activities against those already shown, checking whether an intent resolves, and
 * styling the status bar. The methods keep no shared state. The date helpers build a new
 * SimpleDateFormat with the China locale on every call. Failures become fallback values ("", 0,
 * false or the input) instead of exceptions.
 */
package com.beltezo.medialib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beltezo.medialib.marketing.model.PandaJsonMTypeResult;
import com.beltezo.medialib.marketing.model.PandaMActivityEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the media library: app version, dates, status bar, intents.
 */
public class PandaUtils {

    /**
     * Returns "" both when the package lookup fails and when the manifest gives no version name,
     * so callers never get null.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds of a date written in the given pattern, or 0 when it does not parse. */
    public static long getTimestamp(String date, String pattern) {
        try {
            // A null date makes parse throw NullPointerException, which the catch turns into the
            // same 0 as unparseable text. The text is read in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") date written in Chinese with the fields the format
     * names: "yMd" gives "2020年01月31日".
     */
    public static String getTodayDateCN(String date, String format) {
        Date d = null;
        // The full date-time pattern is tried first because parse(String) does not have to consume
        // the whole input. "yyyy-MM-dd" would also accept a full date-time and silently drop its
        // time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
                break;
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        // When neither pattern matches, the input comes back unchanged, and null becomes "".
        if (d == null) return date == null ? "" : date;
        StringBuilder out = new StringBuilder();
        // Each letter of format adds its field with a quoted Chinese unit, in the order the
        // letters appear. Other characters are dropped, so an empty or unknown format gives an
        // empty pattern and an empty result.
        for (char c : format.toCharArray()) {
            switch (c) {
                case 'y': out.append("yyyy'年'"); break;
                case 'M': out.append("MM'月'"); break;
                case 'd': out.append("dd'日'"); break;
                case 'H': out.append("HH'时'"); break;
                case 'm': out.append("mm'分'"); break;
                default: break;
            }
        }
        return new SimpleDateFormat(out.toString(), Locale.CHINA).format(d);
    }

    /** Whether two times, in milliseconds as text, fall on the same calendar day. */
    public static boolean isSameData(String millis1, String millis2) {
        try {
            // Both calendars use the device's default time zone, so the same two instants can fall
            // on one day on one device and on two days on another. Non-numeric text, empty text
            // and null all make parseLong throw NumberFormatException, which gives false.
            Calendar c1 = Calendar.getInstance();
            c1.setTimeInMillis(Long.parseLong(millis1));
            Calendar c2 = Calendar.getInstance();
            c2.setTimeInMillis(Long.parseLong(millis2));
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                    && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The activities not in the shown list. */
    public static List<PandaJsonMTypeResult.ActivityListBean> listrem(List<PandaJsonMTypeResult.ActivityListBean> activities,
                                                                     List<PandaMActivityEntity> shown) {
        // A new list is always returned, empty when activities is null, and neither input is
        // modified. The order of activities is kept, and duplicates pass through as long as their
        // id is not in shown.
        List<PandaJsonMTypeResult.ActivityListBean> result = new ArrayList<>();
        if (activities == null) return result;
        for (PandaJsonMTypeResult.ActivityListBean bean : activities) {
            boolean seen = false;
            if (shown != null) {
                for (PandaMActivityEntity entity : shown) {
                    // Matching is by activity id with equals, so a bean without an id never counts
                    // as shown and is always kept. Null entries of shown are skipped.
                    if (entity != null && bean.getActivityId() != null && bean.getActivityId().equals(entity.activityId)) {
                        seen = true;
                        break;
                    }
                }
            }
            if (!seen) result.add(bean);
        }
        return result;
    }

    /** Whether some installed app handles the intent. */
    public static boolean isInstall(Context context, Intent intent) {
        // True as soon as the package manager lists at least one activity for the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Dark status-bar icons on a light bar when light is true. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // The light-status-bar flag exists only from Android M, so on older versions nothing
        // changes. Reading the current flags and toggling only this bit keeps the other system UI
        // flags as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Colours the status bar; the value is a colour or a colour resource id. */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds itself, or setStatusBarColor has no
        // visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int value = color;
        try {
            // The argument is first tried as a colour resource id. When that lookup throws, it is
            // used as a literal ARGB colour.
            value = activity.getResources().getColor(color);
        } catch (Exception e) {
            // not a resource id: a colour value
        }
        window.setStatusBarColor(value);
    }
}
