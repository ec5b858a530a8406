/*
 * Chooses and builds the concrete native ad class for an item model by reflection, so the class is
 * picked from data at runtime. getAd selects a class name under NATIVE_PACKAGE from the item's ad
 * type and, for type 1, from the union's sn and sadcode strings. createNativeAd loads that class
 * and calls its six-argument constructor. Every failure path returns null, and reflection errors
 * are logged as warnings instead of being thrown.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFNativeFactory {
    private static String NATIVE_PACKAGE = "com.dordevel.ffadsdk.AdViews.Native.ad";

    /**
     * Each concrete class needs a public constructor taking Context, int, String, String,
     * FFItemDataModel and FFNativeLoadListener in that order. A missing class or constructor, or
     * an exception thrown inside the constructor, is logged and null is returned. A
     * ClassCastException from a class that is not an FFNativeAd is not caught.
     */
    private static FFNativeAd createNativeAd(String adClassName, Context context, int structIndex, String appID, String adID, FFItemDataModel ad, FFNativeLoadListener loadListener) {
        try {
            Class<?> sc = Class.forName(adClassName);
            Constructor<?> constructor = sc.getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFNativeLoadListener.class);
            return (FFNativeAd) constructor.newInstance(context, structIndex, appID, adID, ad, loadListener);
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            FFAdLogger.w(e.getMessage());
        }
        return null;
    }


    /**
     * Ad types 0 and 2 each map to a single class, type 1 also depends on the union's sn, and any
     * other type returns null.
     */
    public static FFNativeAd getAd(Context context, String appID, String adID, FFItemDataModel ad, int structIndex, FFNativeLoadListener loadListener, boolean isNormal) {
        switch (ad.getAdType()) {
            case 0:
                return createNativeAd(NATIVE_PACKAGE + ".FFNativeBrandAd", context, structIndex, appID, adID, ad, loadListener);
            case 1:
                // An sn that is not listed here leaves the inner switch, breaks out, and reaches
                // the final return of null.
                switch (ad.getUnion().getSn()) {
                    /** 穿山甲信息流*/
                    case "UNION_TOUTIAO":
                        // Within each sn, the sadcode picks a variant and any unlisted sadcode
                        // gets the last, default class. For example, sn "UNION_QQ" with sadcode
                        // "UNION_QQ_RENDER1" gives NATIVE_PACKAGE + ".FFNativeOldGdtAd".
                        if (ad.getUnion().getSadcode().equals("UNION_TOUTIAO_TEMP")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressCsjAd", context, structIndex, appID, adID, ad, loadListener);
                        } else {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeCsjAd", context, structIndex, appID, adID, ad, loadListener);
                        }
                        /** 广点通信息流*/
                    case "UNION_QQ":
                        if (ad.getUnion().getSadcode().equals("UNION_QQ_TEMP")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressGdtAd", context, structIndex, appID, adID, ad, loadListener);
                        } else if (ad.getUnion().getSadcode().equals("UNION_QQ_RENDER1")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeOldGdtAd", context, structIndex, appID, adID, ad, loadListener);
                        } else {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeGdtAd", context, structIndex, appID, adID, ad, loadListener);
                        }
                        /** 百度信息流*/
                    case "UNION_BAIDU":
                        if (ad.getUnion().getSadcode().equals("UNION_BAIDU_INTE_OPT")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeSmartBaiduAd", context, structIndex, appID, adID, ad, loadListener);
                        } else if (ad.getUnion().getSadcode().equals("UNION_BAIDU_TEMP")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressBaiduAd", context, structIndex, appID, adID, ad, loadListener);
                        }
                        return createNativeAd(NATIVE_PACKAGE + ".FFNativeBaiduAd", context, structIndex, appID, adID, ad, loadListener);
                        /** 快手信息流*/
                    case "UNION_KSAD":
                        if (ad.getUnion().getSadcode().equals("UNION_KSAD_TEMP")) {
                            return createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressKsAd", context, structIndex, appID, adID, ad, loadListener);
                        }
                        return createNativeAd(NATIVE_PACKAGE + ".FFNativeKsAd", context, structIndex, appID, adID, ad, loadListener);
                        /** rus*/
                    case "UNION_RUS":
                        // These two sn values ignore the sadcode.
                        return createNativeAd(NATIVE_PACKAGE + ".FFNativeRusAd", context, structIndex, appID, adID, ad, loadListener);
                        /** MI*/
                    case "UNION_MI":
                        return createNativeAd(NATIVE_PACKAGE + ".FFNativeXiaomiAd", context, structIndex, appID, adID, ad, loadListener);
                }
                break;
            case 2:
                return createNativeAd(NATIVE_PACKAGE + ".FFNativeDspAd", context, structIndex, appID, adID, ad, loadListener);
            default:
                return null;
        }
        return null;
    }

}
