package com.mivetra.ck;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Base of the ck ad kinds: a load, guarded by the permissions a request needs.
 */
public abstract class BaseAD {
    static final String TAG = "ckAD";

    /** The app's key for signed requests; none by default. */
    protected String secret;

    public abstract void loadAD();

    /** A request needs network access. */
    boolean hasPermission(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
