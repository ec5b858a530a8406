package com.lanbetia.realtimebs.utils;

/**
 * The same JSON helper as com.android.xsjshopping.util.JsonUitl, under this package's name.
 */
public class JsonUitl extends com.android.xsjshopping.util.JsonUitl {
}
