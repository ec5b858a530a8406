/*
 * Wraps package manager and system service queries used to manage the apps listed on the home
 * screen and this app's own state. Version checks read the installed versionName and compare it
 * part by part as numbers. Launching, installing and removing each build an intent with
 * FLAG_ACTIVITY_NEW_TASK, so any context can start it, not only an activity. Queries that need a
 * system service return false when the service or its list is missing, instead of throwing.
 */
package com.dalsanex.zunyi.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.text.TextUtils;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.bean.AppInfo;

import java.io.File;
import java.util.List;


/**
 * Helpers for the apps the home opens: whether one is installed, its version, starting,
 * installing and removing it, and the state of this app.
 */
public class AppUtils {

    /** The organisation number of this city's issuer, sent with the home's requests. */
    public static String organCode = "2014000000563000";

    /**
     * True when the package manager knows the package; an empty or null name is false without a
     * lookup.
     */
    public static boolean isInstallApk(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed version name of a package, or "" when it is not installed. */
    public static String getAppVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A package with no versionName is reported as "", the same as a missing package.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * This app's own version name, read the same way.
     */
    public static String getVersionName(Context context) {
        return getAppVersion(context, context.getPackageName());
    }

    /** Whether the installed package is older than the given version ("1.2.10" > "1.2.9"). */
    public static boolean getAppNeedUpdate(Context context, String packageName, String version) {
        String installed = getAppVersion(context, packageName);
        // No wanted version means no update. When the package is missing, installed is "", which
        // splits to one empty part read as 0, so any wanted version above zero asks for an update.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] have = installed.split("\\.");
        String[] want = version.split("\\.");
        // Missing parts count as 0, so "1.2" and "1.2.0" are equal. The first differing part
        // decides: 9 < 10 makes "1.2.9" older than "1.2.10".
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? toInt(have[i]) : 0;
            int w = i < want.length ? toInt(want[i]) : 0;
            if (h != w) {
                return h < w;
            }
        }
        return false;
    }

    /**
     * A part that is not a number, such as "3-beta", reads as 0 rather than failing the
     * comparison.
     */
    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Starts the app of appInfo at its launch activity, or at its launcher entry when none is named. */
    public static void openApp(Context context, AppInfo appInfo) {
        startApp(context, appInfo.getAppPackageName(), appInfo.getLanchActivity(), "");
    }

    public static void startApp(Context context, String packageName, String activityName, String data) {
        Intent intent;
        if (TextUtils.isEmpty(activityName)) {
            // Without a named activity the package's launcher intent is used; when the package has
            // none, nothing starts and no error is raised.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
        } else {
            // A named activity is started directly by its package and class name.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, activityName));
        }
        // The "data" extra is added only when it is non-empty, so the target gets no extra rather
        // than an empty one.
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data", data);
        }
        // The flag is needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The system installer is asked to open the file at path by its package-archive type;
        // nothing waits for or reports the result.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void uninstall(Context context, String packageName) {
        // Opens the system uninstall prompt for the package, where the user confirms.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether this app has a process in the foreground. */
    public static boolean isAppOnForeground() {
        Context context = ContextUtil.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package is matched; a foreground state of
            // any other process of this app does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Needs an active network that is connected; one that is still connecting counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /** Whether a service of the given class name is running. */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are checked, each matched by its fully qualified
        // class name.
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers to make this app's bus card service the default for contactless payment when the
     * phone has NFC and another app holds that place.
     */
    public static void checkIsDefaultApp(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            return;
        }
        CardEmulation emulation = CardEmulation.getInstance(adapter);
        ComponentName service = new ComponentName(activity, "com.draledor.buscardhce.BusService");
        // Nothing happens when the service is already the default; otherwise the system prompt for
        // changing the default payment service opens with this service proposed.
        if (!emulation.isDefaultServiceForCategory(service, CardEmulation.CATEGORY_PAYMENT)) {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, service);
            activity.startActivity(intent);
        }
    }
}
