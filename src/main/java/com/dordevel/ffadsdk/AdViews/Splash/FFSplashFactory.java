/*
 * Builds a splash ad object by reflection from a class name chosen by the item's ad type and, for
 * union ads, by its sn string. Class lookup and construction failures are logged as warnings and
 * yield null. Any type or sn with no matching case also yields null, so callers must handle a null
 * ad.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFSplashFactory {

    /**
     * Package prefix joined with a simple class name; for example, sn "UNION_SIGMOB" gives
     * com.dordevel.ffadsdk.AdViews.Splash.ad.FFSplashSMobAd.
     */
    private static String SPLASH_PACKAGE = "com.dordevel.ffadsdk.AdViews.Splash.ad";

    private static FFSplashAd createSplashAd(String pkg, Context context, int curIndex, String appId, String adId, FFItemDataModel adData,
                                             FFSplashAdListener listener, ViewGroup viewGroup){
        try {
            Class clss = Class.forName(pkg);
            // Each target class needs a public constructor with exactly this parameter order; a
            // different signature throws NoSuchMethodException and the method returns null.
            Constructor cons = clss.getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFSplashAdListener.class, ViewGroup.class);
            // Arguments go in constructor order, which puts curIndex second even though getAd
            // takes it after adData.
            return (FFSplashAd) cons.newInstance(context, curIndex, appId, adId, adData, listener, viewGroup);
        } catch (ClassNotFoundException e) {
            FFAdLogger.w(e.getMessage());
        }catch (NoSuchMethodException e) {
            FFAdLogger.w(e.getMessage());
        }catch (IllegalAccessException e) {
            FFAdLogger.w(e.getMessage());
        }catch (InstantiationException e) {
            FFAdLogger.w(e.getMessage());
        }catch (InvocationTargetException e) {
            // An exception thrown inside the ad's constructor arrives wrapped as
            // InvocationTargetException and is only logged.
            FFAdLogger.w(e.getMessage());
        }
        return null;
    }

   public static FFSplashAd getAd(Context context, String appId, String adId, FFItemDataModel adData, int curIndex,
                                 FFSplashAdListener listener, ViewGroup viewGroup){
       FFSplashAd ad = null;
       // Following the case comments, type 0 is brand, 1 is union and 2 is own DSP; any other
       // value leaves ad null.
       switch (adData.getAdType()){
           case 0://品牌
               ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashBrand", context, curIndex, appId, adId, adData, listener, viewGroup);
               break;
           case 1://联盟
               // The string switch needs a non-null sn; an sn that matches no case leaves ad null.
               switch (adData.getUnion().getSn()){
                   case "UNION_TOUTIAO"://穿山甲
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashCsjAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
                   case "UNION_BAIDU"://百度
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashBaiduAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
                   case "UNION_QQ"://腾讯广点通
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashGdtAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
                   case "UNION_SIGMOB"://沙盒
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashSMobAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
                   case "UNION_INMOBI"://inmobi
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashInmobiAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
                   case "UNION_KSAD"://快手广告
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashKsAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
                   case "UNION_HUAWEI"://华为广告
                       ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashHuaweiAd", context, curIndex, appId, adId, adData, listener, viewGroup);
                       break;
               }
               break;
           case 2://自己的dsp
               ad = createSplashAd(SPLASH_PACKAGE + ".FFSplashDspAd", context, curIndex, appId, adId, adData, listener, viewGroup);
               break;
       }
       return ad;
   }
}
