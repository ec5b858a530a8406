/*
 * Performs the same path-routed APDU exchange as SmartCardMgr, but keeps no shared instance table
 * and adds path 3, which hands init and sendAPDU to a caller-supplied onSmartCardMgrCallBack.
 * Instances are built directly, and init must then be called explicitly: it runs SIM reader setup
 * for path 0 or the callback's init for path 3. sendAPDU_normal performs one raw exchange, and
 * sendAPDU wraps it with the same 61/6C status handling. On closePath, only the SIM path closes
 * anything; closeAll closes the SIM channels whatever the path.
 */
package com.dalsanex.tsm.smartcard;

import com.dalsanex.tsm.util.TerminalDataUtil;

/**
 * 内置SE、SD卡、IC卡
 *
 */
public class SmartCardMgr_UAT {
    public static final int CLA_00 = 0;
    public static final int CLA_01 = 1;
    public static final int CLA_02 = 2;
    public static final int CLA_03 = 3;
    public static final int CLA_DEFAULT = CLA_00;// 如果不处理CLA，则以00为默认
    public static final int CARD_PATH_SIM = 0;// SIM卡通道
    public static final int CARD_PATH_SD = 1;// SD 卡通道
    public static final int CARD_PATH_IC = 2;// 非接卡通道
    public static final int CARD_PATH_CUSTOM_MODE = 3;// 自定义模式

    public static final int CARD_PATH_DEFAULT = CARD_PATH_SIM;// 如果不处理CARDPATH，则以CARD_PATH_SIM为默认

    private int transType = CARD_PATH_DEFAULT;
    /**
     * Must be set through setOnSmartCardMgrCallBack before init or sendAPDU are called on the
     * custom path.
     */
    onSmartCardMgrCallBack listener = null;

    /**
     * 刷新数据
     * @param transType
     */
    public SmartCardMgr_UAT(int transType) {
        // Unlike SmartCardMgr, the constructor does no setup and registers the instance nowhere.
        this.transType = transType;
    }

    public void setOnSmartCardMgrCallBack(onSmartCardMgrCallBack listener) {
        this.listener = listener;
    }

    public int init() {
        switch (this.transType) {
            case CARD_PATH_SIM: {//SIM卡
                // Any nonzero reader-setup code becomes 1, and a SIMCardManager must already have
                // been constructed.
                if (SIMCardManager.getInstance().init() != 0) {
                    return 1;
                }
                break;
            }
            case CARD_PATH_CUSTOM_MODE: {
                // The callback's return value is ignored, so the custom path always reports 0.
                listener.init();
            }
        }

        return 0;
    }

    public String select(String aid) {
        switch (this.transType) {
            case CARD_PATH_SIM: {//SIM卡
                TerminalDataUtil.printLog("SIM_IN : select_aid:" + aid);
                String select_response = SIMCardManager.getInstance().select(aid);
                TerminalDataUtil.printLog("SIM_OUT: select_response:" + select_response);
                return select_response;
            }
        }
        // Only the SIM path supports select; every other path gets null.
        return null;
    }

    public String sendAPDU_normal(String apdu) {
        switch (this.transType) {
            case CARD_PATH_SIM: {//SIM卡
                show_apdu_log(apdu, true);
                String response = SIMCardManager.getInstance().sendAPDU(apdu);
                show_apdu_log(response, false);
                return response;
            }
            case CARD_PATH_CUSTOM_MODE: {
                show_apdu_log(apdu, true);
                String response = listener.sendAPDU(apdu);
                show_apdu_log(response, false);
                return response;
            }
        }
        // Paths 1 and 2 have no exchange here and return null, which sendAPDU passes on.
        return null;
    }

    public String sendAPDU(String apdu) {
        try {
            // A reply shorter than four characters throws inside substring below and is returned
            // as null by the catch.
            String data = this.sendAPDU_normal(apdu);
            if (data == null) {
                return null;
            }
            // 状态字位于响应末尾
            String subDATA = data.substring(data.length() - 4);
            if (!subDATA.equals("9000")) {
                String SW1 = subDATA.substring(0, 2);
                String SW2 = subDATA.substring(2, 4);
                // Dropping the last byte never cuts below the 8-character header: the 4-byte
                // command "00840000" with SW "6C08" is sent again as "0084000008".
                if (SW1.equalsIgnoreCase("61") || SW1.equalsIgnoreCase("6C")) {
                    // For example, SW "6120" sends "00C0000020" and "6C20" re-sends the command
                    // with Le 20; the second reply is returned instead of the first.
                    String sApdu = SW1.equalsIgnoreCase("6C") ? apdu.substring(0, Math.max(8, apdu.length() - 2)) + SW2 : "00C00000" + SW2;
                    String sRtnApdu = this.sendAPDU_normal(sApdu);
                    if (sRtnApdu == null) {
                        return null;
                    } else {
                        return sRtnApdu;
                    }
                } else {
                    // Other statuses, for example 6A82, are returned with their data untouched.
                    return data;
                }
            } else {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void closePath() {
        switch (this.transType) {
            case CARD_PATH_SIM: {//SIM卡
                // Only the SIM path closes its channels; nothing in this class calls the
                // callback's uninit.
                SIMCardManager.getInstance().closeChannel();
            }
            break;
        }
    }

    /**
     * Closes the SIM channels whatever this instance's path is.
     */
    public void closeAll() {
        //是否关闭所有通道
        SIMCardManager.getInstance().closeChannel();
    }

    public void uninit() {
        closeAll();
    }

    private void show_apdu_log(String content, boolean isIN) {
        String tag = "";
        switch (this.transType) {
            case CARD_PATH_SIM: {
                tag = "SIM_";
                break;
            }
            case CARD_PATH_SD: {
                tag = "SD__";
                break;
            }
            case CARD_PATH_IC: {
                tag = "IC__";
                break;
            }
            case CARD_PATH_CUSTOM_MODE: {
                tag = "USR_";
                break;
            }

        }
        TerminalDataUtil.printLog(tag + (isIN ? "IN :" : "OUT:") + content);
    }

    /**
     * Lets a caller plug in its own card transport using hex strings; sendAPDU reads the last four
     * characters of the callback's reply as the status word.
     */
    public interface onSmartCardMgrCallBack {
        int init();//初始化

        String sendAPDU(String apdu);//发送APDU

        int uninit();//反初始化
    }

}
