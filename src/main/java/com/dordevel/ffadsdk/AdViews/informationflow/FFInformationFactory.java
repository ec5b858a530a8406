/*
 * Chooses and builds the FFNativeAd subclass for an ad item by reflection. getAd maps the item's
 * ad type, and for aggregated ads the network name and slot code, to a class name under
 * NATIVE_PACKAGE, and createNativeAd loads that class and calls its six-argument constructor.
 * Because classes are looked up by name, a network class that is not packaged yields null instead
 * of a link error. Any unmatched combination and any reflection failure also give null to the
 * caller.
 */
package com.dordevel.ffadsdk.AdViews.informationflow;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.Model.FFItemUnionModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FFInformationFactory
{
    /**
     * Prefix for every class name that getAd builds.
     */
    private static String NATIVE_PACKAGE = "com.dordevel.ffadsdk.AdViews.Native.ad";

    private static FFNativeAd createNativeAd(String className, Context context, int index, String appId, String positionId, FFItemDataModel itemData, FFNativeLoadListener listener)
    {
        try
        {
            // Throws ClassNotFoundException when the class is not packaged; that is logged below
            // and turned into null.
            Class c = Class.forName(className);
            // The target class needs a public constructor with exactly these parameter types in
            // this order, since getConstructor finds only public constructors.
            Constructor constructor = c.getConstructor(
                    Context.class,
                    int.class,
                    String.class,
                    String.class,
                    FFItemDataModel.class,
                    FFNativeLoadListener.class);

            // Arguments must match the parameter types above in order; note that index comes
            // second here but fifth in getAd's signature.
            return (FFNativeAd) constructor.newInstance(context, index, appId, positionId, itemData, listener);
        }
        catch (ClassNotFoundException e)
        {
            FFAdLogger.w(e.getMessage());
        }
        catch (NoSuchMethodException e)
        {
            FFAdLogger.w(e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            FFAdLogger.w(e.getMessage());
        }
        catch (InstantiationException e)
        {
            FFAdLogger.w(e.getMessage());
        }
        catch (InvocationTargetException e)
        {
            // A constructor that throws lands here wrapped; it is logged as a warning and null is
            // returned like every other failure.
            FFAdLogger.w(e.getMessage());
        }

        return null;
    }

    public static FFNativeAd getAd(Context context, String appId, String positionId, FFItemDataModel itemData, int index, FFNativeLoadListener listener, boolean keeplive)
    {
        // Stays null for an unknown network or ad type, so callers must check the result.
        FFNativeAd ffNativeAd = null;
        // Type 0 builds the brand ad, 1 dispatches on the union network and 2 builds the DSP ad;
        // for example type 1 with sn UNION_QQ and sadcode UNION_QQ_TEMP gives FFNativeExpressGdtAd
        // under NATIVE_PACKAGE.
        switch (itemData.getAdType())
        {
            case 0:
                //自推广
                ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeBrandAd", context, index, appId, positionId, itemData, listener);
                break;
            case 1:
                //聚合
                FFItemUnionModel union = itemData.getUnion();
                // getSn must not be null, since a switch on a null String throws
                // NullPointerException.
                switch (union.getSn())
                {
                    case "UNION_BAIDU":
                        // The slot code picks a variant within the network and any other code
                        // falls back to the plain class; getSadcode must not be null because
                        // equals is called on it.
                        if (union.getSadcode().equals("UNION_BAIDU_INTE_OPT"))
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeSmartBaiduAd", context, index, appId, positionId, itemData, listener);
                        }
                        else if (union.getSadcode().equals("UNION_BAIDU_TEMP"))
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressBaiduAd", context, index, appId, positionId, itemData, listener);
                        }
                        else
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeBaiduAd", context, index, appId, positionId, itemData, listener);

                        }
                        break;
                    // This network has one class, whatever the slot code.
                    case "UNION_RUS":
                        ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeRusAd", context, index, appId, positionId, itemData, listener);
                        break;
                    case "UNION_TOUTIAO":
                        if (union.getSadcode().equals("UNION_TOUTIAO_TEMP"))
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressCsjAd", context, index, appId, positionId, itemData, listener);
                        }
                        else
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeCsjAd", context, index, appId, positionId, itemData, listener);

                        }
                        break;
                    case "UNION_QQ":
                        if (union.getSadcode().equals("UNION_QQ_TEMP"))
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeExpressGdtAd", context, index, appId, positionId, itemData, listener);
                        }
                        else if (union.getSadcode().equals("UNION_QQ_RENDER1"))
                        {
                            //old gdtsdk
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeOldGdtAd", context, index, appId, positionId, itemData, listener);
                        }
                        else
                        {
                            ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeGdtAd", context, index, appId, positionId, itemData, listener);

                        }
                        break;
                    // This network has one class, whatever the slot code.
                    case "UNION_MI":
                        ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeXiaomiAd", context, index, appId, positionId, itemData, listener);
                        break;
                    default:
                        //未知渠道
                        break;
                }
                break;
            case 2:
                //dsp广告
                ffNativeAd = createNativeAd(NATIVE_PACKAGE + ".FFNativeDspAd", context, index, appId, positionId, itemData, listener);
                break;
        }
        return ffNativeAd;
    }
}
