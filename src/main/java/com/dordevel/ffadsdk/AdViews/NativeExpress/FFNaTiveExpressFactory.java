/*
 * Picks the express-ad subclass that matches a config item and builds it by reflection. getAd
 * chooses a class name from the item's ad type and, for union ads, from the union's sn string.
 * createNativeExpressAd then loads that class and calls its six-argument constructor. Any lookup
 * or construction failure is logged and yields null, as does an unknown ad type or sn, so every
 * caller must null-check the result.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFNaTiveExpressFactory {

    /**
     * Every class name below is appended to this prefix with a leading dot, so the subclasses must
     * live in exactly this package.
     */
    private static  String NATIVEEXPRESS_PACKAGE = "com.dordevel.ffadsdk.AdViews.NativeExpress.ad";

    /**
     * Returns null when the class is missing, lacks the expected constructor, or its constructor
     * fails. Each of these cases is only logged as a warning.
     */
    private static FFNativeExpressAd createNativeExpressAd(String path, Context context, int parentType, String appId,String adId, FFItemDataModel adData,FFNativeExpressListener expressListener){
        FFNativeExpressAd nativeExpressAd = null;
        try {
            Class fileClass = Class.forName(path);
            // getConstructor finds only a public constructor whose parameter types match this
            // exact order. A subclass that declares (Context, int, String, String,
            // FFItemDataModel, FFNativeExpressListener) any other way is reported as
            // NoSuchMethodException.
            Constructor constructor = fileClass.getConstructor(Context.class, int.class,String.class,String.class, FFItemDataModel.class,FFNativeExpressListener.class);
            nativeExpressAd = (FFNativeExpressAd) constructor.newInstance(context,parentType,appId,adId,adData,expressListener);
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        } catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        } catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        } catch (InvocationTargetException e) {
            // An exception thrown inside the subclass constructor arrives here wrapped, with the
            // original carried as the cause.
            FFAdLogger.w(e.getMessage());
        }
        return nativeExpressAd;
    }


    /**
     * The argument order differs from createNativeExpressAd: parentType comes after the item here.
     * FFNativeExpressCtrl passes its curIndex in that slot.
     */
    public static FFNativeExpressAd getAd(Context context, String appId,String adId, FFItemDataModel itemDataModel, int parentType, FFNativeExpressListener expressListener){
        FFNativeExpressAd ad = null;
        // Ad type 0 maps to the brand ad, 1 to a union network chosen by sn, and 2 to the DSP ad.
        // Any other value returns null.
        switch (itemDataModel.getAdType()){
            case 0:
                ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressBrandAd", context, parentType, appId, adId, itemDataModel, expressListener);
                break;
            case 1:
                // For type 1, getUnion() must be non-null. For example, sn "UNION_QQ" builds
                // FFNativeExpressGdtAd, while an sn not listed here leaves ad null.
                switch (itemDataModel.getUnion().getSn()) {
                    case "UNION_BAIDU":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressBaiduAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                    case "UNION_HUAWEI":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressHuaweiAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                    case "UNION_MI":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressXiaomiAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                    case "UNION_KSAD":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressKsAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                    case "UNION_INMOBI":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressInmobiAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                    case "UNION_QQ":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressGdtAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                    case "UNION_TOUTIAO":
                        ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressCsjAd", context, parentType, appId, adId, itemDataModel, expressListener);
                        break;
                }
                break;
            case 2:
                ad = createNativeExpressAd(NATIVEEXPRESS_PACKAGE+".FFNativeExpressDspAd", context, parentType, appId, adId, itemDataModel, expressListener);
                break;
        }
        return ad;
    }

}
