// Stand-in for the OpenInstall SDK (install-channel attribution, a remote service). This app was
// not installed through an attribution link, so the install data it hands back has no channel;
// registrations are counted here and not sent anywhere.
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static boolean initialized;
    private static int registrations;

    public static void init(Context context) {
        initialized = true;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        // The adapter is called at once, on the caller's thread, with an empty channel and data,
        // whereas the SDK answers later, after asking its service.
        adapter.onInstall(new AppData("", ""));
    }

    public static void reportRegister() {
        if (initialized) {
            registrations++;
        }
    }
}
