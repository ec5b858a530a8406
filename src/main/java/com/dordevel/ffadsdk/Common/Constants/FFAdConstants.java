/*
 * Shared string and int constants used as keys, codes and names across the SDK. Almost all are
 * final. Values that look numeric are Strings, so they must be compared with equals, not ==.
 */
package com.dordevel.ffadsdk.Common.Constants;

public class FFAdConstants {
    /**
     * kt API Create
     **/
    public static final String ktJSCallMessageHandlers = "messageHandlers";
    /**
     * Method names exchanged with JavaScript; both sides must use exactly these spellings.
     */
    public static final String ktJSCallShowRewaredVideo = "showRewardVideo";
    public static final String ktJSCallLoadRewaredVideo = "requestRewardVideo";

    public static final String ktJavaCallJSFuction = "FFRewardVideoBack";
    /**
     * 核心根据以下字段键入值
     **/
    public static final String ktsplsCachekey = "ktsplsCachekey";
    /**
     * 缓存过期时间
     **/
    public static final String ktCacheTime = "ktcachetime";
    public static final String ktMaterialReport = "crtivmd5";
    //请求返回的时间戳
    public static final String kttimeStampKey = "kttimeStampKey";

    /**
     * 活动生命周期状态
     **/
    public static final String ACTIVITY_PAUSE = "pause";
    public static final String ACTIVITY_STOP = "stop";
    public static final String ACTIVITY_RESUME = "resume";
    /**
     * Brace-wrapped tokens. Any code that replaces them must match the exact text, braces
     * included.
     */
    public static final String ktRequrlIndex = "{INDEX}";
    public static final String ktRequrlT = "{RT}";
    public static final String ktRequrlTY = "{RETY}";
    /**
     * Two-digit string status values, compared as text.
     */
    public static final String ktRequrlTYStatus1 = "10";
    public static final String ktRequrlTYStatus2 = "21";
    public static final String ktRequrlTYStatus3 = "30";

    /**
     * Ad slot type codes, given as upper-case words.
     */
    public static final String kAdBannerCode = "BANNER";
    public static final String kAdInfoFlow = "INFO_FLOW";
    public static final String kAdTableCode = "TABLE_SCREEN";
    public static final String kAdSplash = "OPEN_SCREEN";
    /**
     * Information-flow style codes, all starting with "I_".
     */
    public static final String kAdInfoFlowSingleImg = "I_SINGLE_IMAGE_INFO";
    public static final String kAdInfoFlowTextImg = "I_IMAGE_TEXT_INFO";
    public static final String kAdInfoFlowGroupImgs = "I_GROUP_IMAGE_INFO";
    public static final String kAdInfoFlowDownLoad = "I_DOWNLOAD_INFO";
    public static final String kAdFLowCode = "INFORMATION_FLOW";
    public static final String kAdFULLSCREEN = "FULL_SCREEN";
    public static final String kAdRewardVideo = "REWARD_VIDEO";
    public static final String kAdStickVideo = "STICK_VIDEO";
    public static final String kAdDrawVideo = "VERTICAL_VIDEO";

    /**
     * Ad-network codes, each starting with "UNION_" except one that starts with "DSP_".
     */
    public static final String ktAdXiaomiCode = "UNION_MI";
    public static final String ktAdToutiaoCode = "UNION_TOUTIAO";
    public static final String ktAdSougouCode = "UNION_SOGOU";
    public static final String ktAdFengyuCode = "DSP_IFENG";
    public static final String ktAdBaiduCode = "UNION_BAIDU";
    public static final String ktAdGDTCode = "UNION_QQ";
    public static final String ktAdKsadCode = "UNION_KSAD";
    public static final String ktAdSigmobCode = "UNION_SIGMOB";
    public static final String ktAdMoVistaCode = "UNION_MOBVISTA";
    public static final String ktAdRusCode = "UNION_RUS";
    public static final String ktAdInmobiCode = "UNION_INMOBI";
    public static final String ktAdUnityadCode = "UNION_UNITYAD";
    public static final String ktAdHuaweiCode = "UNION_HUAWEI";


    /**
     * Layout style codes. The prefix letter groups them: B_, I_, T_ and O_, plus H_ and V_ pairs
     * for the two orientations.
     */
    public static final String kAdSImageTextBannerCode = "B_IMAGE_TEXT";
    public static final String kAdSImageBannerCode = "B_ONLY_IMAGE";
    public static final String kAdSOnlyTextBannerCode = "B_ONLY_TEXT";
    public static final String kAdSDoubleTextBannerCode = "B_DOUBLE_TEXT";
    public static final String kAdSFocusFLowCode = "I_FOCUS_IMAGE";
    public static final String kAdSSingleImageFLowCode = "I_SINGLE_IMAGE_FLOW";
    public static final String kAdSImageTextFLowCode = "I_IMAGE_TEXT_FLOW";
    public static final String kAdSGroupImageFLowCode = "I_GROUP_IMAGE_FLOW";
    public static final String kAdSSingleVideoFLowCode = "I_SINGLE_VIDEO_FLOW";
    public static final String kAdSOnlyImageTableCode = "T_ONLY_IMAGE";
    public static final String kAdSHalfOpenCode = "O_HALF_SCREEN";
    public static final String kAdSFullOpenCode = "O_FULL_SCREEN";
    public static final String H_REWARD_VIDEO = "H_REWARD_VIDEO";
    public static final String V_REWARD_VIDEO = "V_REWARD_VIDEO";
    public static final String H_FULLSCREEN_VIDEO = "H_FULL_SCREEN";
    public static final String V_FULLSCREEN_VIDEO = "V_FULL_SCREEN";

    /**
     * Platform identifiers held as numeric strings. They are not consecutive, so they cannot be
     * used as array indexes.
     */
    public static final String PLATFORM_BAIDU = "1";
    public static final String PLATFORM_CSJ = "2";
    public static final String PLATFORM_GDT = "3";
    public static final String PLATFORM_KSAD = "32";
    public static final String PLATFORM_RUS = "22";
    public static final String PLATFORM_INMOBI = "15";
    public static final String PLATFORM_MOBVISTA = "10";
    public static final String PLATFORM_UNITYAD = "21";
    public static final String PLATFORM_SIGMOB = "8";
    public static final String PLATFORM_HUAWEI = "36";
    public static final String PLATFORM_XIAOMI = "26";

    /**
     * Orientation values, with VERTICAL as 1 and HORIZONTAL as 2.
     */
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;

    /**
     * Flow codes that add a _TEMP, _RENDER or other suffix to a network code.
     */
    public static final String FLOW_CODE_BAIDU_TEMP = "UNION_BAIDU_TEMP";
    public static final String FLOW_CODE_TOUTIAO_TEMP = "UNION_TOUTIAO_TEMP";
    public static final String FLOW_CODE_KSAD_TEMP = "UNION_KSAD_TEMP";
    public static final String FLOW_CODE_KSAD_RENDER = "UNION_KSAD_RENDER";
    public static final String FLOW_CODE_TOUTIAO_RENDER = "UNION_TOUTIAO_RENDER";
    public static final String FLOW_CODE_QQ_TEMP = "UNION_QQ_TEMP";
    public static final String FLOW_CODE_QQ_RENDER1 = "UNION_QQ_RENDER1";
    public static final String FLOW_CODE_QQ_RENDER2 = "UNION_QQ_RENDER2";
    public static final String FLOW_CODE_BAIDU_INTE_OPT = "UNION_BAIDU_INTE_OPT";
    public static final String FLOW_CODE_BAIDU_RETURN_ELE = "UNION_BAIDU_RETURN_ELE";

    /**
     * The only non-final field: any code can change it at runtime, and every later read sees the
     * new value.
     */
    public static int ktCountDownBun = 1000;

    /**
     * String values "1" and "2" that select between two skip modes.
     */
    public static final String kAdSkipAppIn = "1";
    public static final String kAdSkipWebView = "2";
}
