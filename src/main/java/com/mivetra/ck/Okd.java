package com.mivetra.ck;

import android.content.Context;

/**
 * ck SDK start-up: keeps the application context for the loader.
 */
public class Okd {
    static Context appContext;

    public static void t(Context context) {
        appContext = context.getApplicationContext();
    }
}
