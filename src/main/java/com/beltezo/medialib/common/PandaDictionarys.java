/*
 * Constant strings for cached values, including the DEVICE_ID and AD_MESSAGE_DATA keys that the
 * analysis model and flow manager read through PandaSharedPreference.
 */
package com.beltezo.medialib.common;

public class PandaDictionarys {

    final public static String SP_NAME = "PANDA_MEDIA_CACHE";

    final public static String IS_NEW_VERISON = "IS_NEW_VERISON";

    final public static String APP_ID = "APP_ID";

    final public static String SAAS_ID = "SAAS_ID";

    final public static String CityCode = "CityCode";

    final public static String DEVICE_ID = "DEVICE_ID";

    /**
     * Key for the raw app-info response JSON; PandaFlowManager parses it when constructed and
     * writes it only after a fetched response parses.
     */
    final public static String AD_MESSAGE_DATA = "AD_MESSAGE_DATA";

    final public static String SAVE_CURRENTTIMEMILLIS = "SAVE_CURRENTTIMEMILLIS";

    final public static String NEED_GET_MESSAGE = "NEED_GET_MESSAGE";

    final public static String MARK_NAME = "MARKINGMEIDA";

    final public static String NEWS_ID = "NEWS_ID";

}
