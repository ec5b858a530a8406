/*
 * Subclasses the library divider without any change, so callers in this package can use it under a
 * local name.
 */
package com.android.xsjshopping.util;

import android.content.Context;

/**
 * The list divider of com.lanbetia.realtimebs.recycleview, under this package's name.
 */
public class DefaultItemDecoration extends com.lanbetia.realtimebs.recycleview.DefaultItemDecoration {
    public DefaultItemDecoration(Context context) {
        super(context);
    }
}
