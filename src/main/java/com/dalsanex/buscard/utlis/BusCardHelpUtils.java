/*
 * Static helpers for the bus-card flow. They classify the card object built from an NFC tag and
 * map a city code such as "isZunYi" to that city's server endpoints and terminal identifiers. They
 * also convert balance and recharge amounts between hex text and decimal. The per-city lookups are
 * independent tables that all take the same code strings; unknown codes give null from the URL and
 * POS-id lookups and an empty string from the others. No state is kept between calls.
 */
package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.Tag;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannenex.buscard.nfc.M1CardManage;
import com.lannenex.buscard.nfc.NfcBusCard;
import com.dalsanex.buscard.nfc.NfcFactory;

public class BusCardHelpUtils {
    /**
     * Result codes of checkNfcBusCard: a null card counts as moved, an M1CardManage instance as
     * M1CARD, and anything else as CARD_RIGHT.
     */
    public static final int CARD_MOVED= 0 ;
    public static final int M1CARD= 1 ;
    public static final int CARD_RIGHT= 2 ;

    /** 检测卡内余额异常 true:无异常 false:异常或卡片移动 的情况*/
    public static boolean checkCardBalance(String balance){
        // An empty or null balance shows a long toast on the application context and reports
        // failure. Any non-empty text passes, with no numeric check.
        if( TextUtils.isEmpty(balance) ){
            Toast.makeText(ContextUtil.getInstance(), "请重新拍卡", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    public static NfcBusCard getNfcBusCard(Tag tag) {
        NfcFactory nfc = NfcFactory.getInstance();
        // NfcFactory first decides the card type from the tag and then builds the matching card
        // object; the result can be classified with checkNfcBusCard.
        return nfc.getBusCard(nfc.getCardType(tag));
    }

    public static int checkNfcBusCard(NfcBusCard busCard){
        if( busCard == null){
            return CARD_MOVED;
        }

        // The null test must come before this one: instanceof is false for null, so without that
        // test a missing card would fall through to CARD_RIGHT.
        if( busCard instanceof M1CardManage) {
            return M1CARD;
        }

        return CARD_RIGHT;
    }

    public static boolean checkNfcBusCardOfQuestKey(NfcBusCard busCard){
        if( busCard == null){
            return false;
        }

        //m1卡  不允许发送外部补自带款
            if (busCard instanceof M1CardManage) {
                return false;
            }
        return true;
    }


    //验证卡片的url
    public static String getValidateCardUrl(String cityCode){
        String validateCardUrl = null ;
        // Switching on a null String throws NullPointerException, so cityCode must be non-null. A
        // code matching no case returns null, and isZunYi and isGuiYang share one endpoint.
        switch( cityCode ){
            case "isZunYi":
                validateCardUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/validateCard.do" ;
                break;
            case "isGuiYang":
                validateCardUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/validateCard.do" ;
                break;
            case "isDuYun":
                validateCardUrl = "http://www.transit-card.example:65140/duyunBusCard/business/BC/busCardInfo/validateCard.do" ;
                break;
            case "isTongRen":
                validateCardUrl = "http://www.transit-card.example:65138/tongrenBusCard/business/BC/busCardInfo/validateCard.do" ;
                break;
            case "isXingYi":
                validateCardUrl = "http://www.transit-card.example:65139/xingyiBusCard/business/BC/busCardInfo/validateCard.do" ;
                break;
        }
        return validateCardUrl;
    }

    //验证卡片重试的url，目前没有城市配置
    public static String getValidateCardAgainUrl(String cityCode) {
        String validateCardAgainUrl = null;
        // No case assigns a value, so this returns null for every code, and it still throws on a
        // null code.
        switch (cityCode) {
            case "isXingYi":
                break;
            case "isTongRen":
                break;
        }
        return validateCardAgainUrl;
    }

    //充值请求的url
    public static String getCreditLoadUrl(String cityCode) {
        String creditLoadUrl = null;
        // Same city-to-port mapping as getValidateCardUrl with only the endpoint path changed;
        // unknown codes return null.
        switch (cityCode) {
            case "isZunYi":
                creditLoadUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/creditLoad.do";
                break;
            case "isGuiYang":
                creditLoadUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/creditLoad.do?";
                break;
            case "isDuYun":
                creditLoadUrl = "http://www.transit-card.example:65140/duyunBusCard/business/BC/busCardInfo/creditLoad.do";
                break;
            case "isTongRen":
                creditLoadUrl = "http://www.transit-card.example:65138/tongrenBusCard/business/BC/busCardInfo/creditLoad.do";
                break;
            case "isXingYi":
                creditLoadUrl = "http://www.transit-card.example:65139/xingyiBusCard/business/BC/busCardInfo/creditLoad.do";
                break;
        }
        return creditLoadUrl;
    }

    //充值成功url
    public static String getSuccessUrl(String cityCode) {
        String successUrl = null;
        // Unknown codes give null here too, and isZunYi and isGuiYang again share one server.
        switch (cityCode) {
            case "isZunYi":
                successUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/confirmRecharge.do";
                break;
            case "isGuiYang":
                successUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/confirmRecharge.do";
                break;
            case "isDuYun":
                successUrl = "http://www.transit-card.example:65140/duyunBusCard/business/BC/busCardInfo/confirmRecharge.do?";
                break;
            case "isTongRen":
                successUrl = "http://www.transit-card.example:65138/tongrenBusCard/business/BC/busCardInfo/confirmRecharge.do";
                break;
            case "isXingYi":
                successUrl = "http://www.transit-card.example:65139/xingyiBusCard/business/BC/busCardInfo/confirmRecharge.do?";
                break;
        }
        return successUrl;
    }

    //充值失败url
    public static String getFailedUrl(String cityCode) {
        String failedUrl = null;
        switch (cityCode) {
            case "isZunYi":
                failedUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/rechargeUnusual.do?";
                break;
            case "isGuiYang":
                failedUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/rechargeUnusual.do";
                break;
            case "isDuYun":
                failedUrl = "http://www.transit-card.example:65140/duyunBusCard/business/BC/busCardInfo/rechargeUnusual.do?";
                break;
            case "isTongRen":
                failedUrl = "http://www.transit-card.example:65138/tongrenBusCard/business/BC/busCardInfo/confirmRecharge.do";
                break;
            case "isXingYi":
                failedUrl = "http://www.transit-card.example:65139/xingyiBusCard/business/BC/busCardInfo/confirmRecharge.do?";
                break;
        }
        return failedUrl;
    }
    public static String addPayInfoUrl(String cityCode) {
        String payInfoUrl =null;
        // Endpoint for recording payment details, following the same city mapping and returning
        // null for unknown codes.
        switch (cityCode) {
            case "isZunYi":
                payInfoUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/addPayInfo.do";
                break;
            case "isGuiYang":
                payInfoUrl = "http://www.transit-card.example:65137/mainBusCard/business/BC/busCardInfo/addPayInfo.do";
                break;
            case "isDuYun":
                payInfoUrl = "http://www.transit-card.example:65140/duyunBusCard/business/BC/busCardInfo/addPayInfo.do";
                break;
            case "isTongRen":
                payInfoUrl = "http://www.transit-card.example:65138/tongrenBusCard/business/BC/busCardInfo/addPayInfo.do";
                break;
            case "isXingYi":
                payInfoUrl = "http://www.transit-card.example:65139/xingyiBusCard/business/BC/busCardInfo/addPayInfo.do";
                break;
        }
        return payInfoUrl;
    }

    /**
     * 取前8位16进制数转化成10进制
     */
    public static String hexadecimalValue(String string12) {
        if (!TextUtils.isEmpty(string12)) {
            // Parses the first eight characters as base 16, so "000003E8..." gives "1000". Shorter
            // input throws StringIndexOutOfBoundsException, and a value above 7FFFFFFF throws
            // NumberFormatException because Integer.valueOf is signed. Empty or null input returns
            // null.
            return String.valueOf(Integer.valueOf(string12.substring(0,8), 16));
        }
        return null;
    }

    /**
     * 十进制数转化成16进制，位数不足前面补0
     */
    public static String hexadecimalRechargeValue(String rechargeMax) {
        // toHexString yields lowercase digits, so "1000" becomes "3e8" before padding. A negative
        // amount already fills eight characters, with -1 giving "ffffffff". Non-numeric input
        // throws NumberFormatException.
        String rechargeMaxString = Integer.toHexString(Integer.parseInt(rechargeMax));
        rechargeMaxString = LeftAdd.addZeroLeft(rechargeMaxString, 8);
        return rechargeMaxString;
    }

    public static String getVersionName(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The version name declared for this app's own package; any failure falls back to the
            // fixed "1.0.0".
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    public static void sendNFClog() {
    }


    public static String getBusPosId(String mCityCode){
        // Nested ternaries check each city in turn. An unknown code gives null, and a null code
        // throws NullPointerException from equals.
        return mCityCode.equals("isGuiYang") ? "123456120011" :
                (mCityCode.equals("isDuYun") ? "123456120014" :
                        (mCityCode.equals("isTongRen") ? "123456120036" :
                                (mCityCode.equals("isXingYi") ? "123456120032" :
                                        (mCityCode.equals("isZunYi") ? "123456120048" : null))));
    }

    public static String getTerminalNumber(String mCityCode){
        // Unlike getBusPosId, an unknown code leaves the empty string here; a null code still
        // throws from equals.
        String terminalNumber="";
                if (mCityCode.equals("isGuiYang")) {
                    terminalNumber = "30001001"  ;
                } else if (mCityCode.equals("isDuYun")) {
                    terminalNumber =  "30001004" ;
                } else if (mCityCode.equals("isTongRen")) {
                    terminalNumber = "30001026" ;
                } else if (mCityCode.equals("isXingYi")) {
                    terminalNumber ="30001022" ;
                } else if (mCityCode.equals("isZunYi")) {
                    terminalNumber= "30001038" ;
                }
        return terminalNumber;
    }

    public static String getsellerPhone(String mCityCode){
        // Same chain of city checks, returning an empty string when none matches.
        String sellerPhone="";
                if (mCityCode.equals("isGuiYang")) {
                    sellerPhone = "13000000001" ;
                } else if (mCityCode.equals("isDuYun")) {
                    sellerPhone = "13000000002" ;
                } else if (mCityCode.equals("isTongRen")) {
                    sellerPhone ="123456120036";
                } else if (mCityCode.equals("isXingYi")) {
                    sellerPhone = "123456120032";
                } else if (mCityCode.equals("isZunYi")) {
                    sellerPhone = "13000000003";
                }
        return sellerPhone;
    }

    public static String getcityName(String mCityCode){
        // Maps the code to the city's display name in Chinese, or to an empty string for unknown
        // codes.
        String cityName="";
                if (mCityCode.equals("isGuiYang")) {
                    cityName="贵阳";
                } else if (mCityCode.equals("isDuYun")) {
                    cityName="都匀" ;
                } else if (mCityCode.equals("isXingYi")) {
                    cityName ="兴义";
                } else if (mCityCode.equals("isTongRen")) {
                    cityName ="铜仁" ;
                } else if (mCityCode.equals("isZunYi")) {
                    cityName = "遵义" ;
                }
        return cityName;
    }

}
