/*
 * Routes APDUs to one card transport chosen at construction: a SIM applet through SmartCardSim, or
 * an NFC IsoDep for IC cards; the SD type has no transport here. The first constructor plus init
 * prepares the SIM path, whose asynchronous select result comes back through onReceiveCallBackData
 * to the caller's listener. The byte[] exchangeAPDU is the single path to the card. The String and
 * Map overloads convert hex around it, and the Map form also splits off the status word and
 * follows a 61xx or 6Cxx reply once.
 */
package com.quarotor.pay.pulgin.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.nfc.tech.IsoDep;

import com.quarotor.pay.pulgin.dataUtil.ConversionTools;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SmartCardTransMgr implements SmartCardInterface,SmartCardSim.onCallBackSimCardListener {

    private String currentAID = null;
    private Context context = null;
    private onCallBackSmartCardListener listener = null;
    /**
     * SD is the default; it creates no transport, so its exchanges yield null.
     */
    private int currentCardType = CARD_TYPE_SD;
    // SIM
    private SmartCardSim smartCardSimHandler = null;
    // IC
    private IsoDep smartCardNFCIsoDep;

    public interface onCallBackSmartCardListener {
        void onReceiveCallBack(int retCode);
    }

    public static final String EXCHANGE_MAP_RET = "ret";
    public static final String EXCHANGE_MAP_SW = "sw";
    public static final String EXCHANGE_MAP_OUTDATA = "outdata";
    public static final Boolean EXCHANGE_APDU_AUTO_GET_RESPONSE = true;

    /**
     * type should be a CARD_TYPE constant, since init returns SC_CODE_ERR for any other value.
     */
    public SmartCardTransMgr(onCallBackSmartCardListener listener, Context context, String aid, int type) {
        this.listener = listener;
        this.context = context;
        this.currentAID = aid;
        this.currentCardType = type;
    }

    /**
     * IC path: the IsoDep is used directly, with no listener and no init step.
     */
    public SmartCardTransMgr(IsoDep isodep) {
        smartCardNFCIsoDep = isodep;
        currentCardType = CARD_TYPE_IC;
    }

    /**
     * For SIM, SC_CODE_OK means only that the service was requested. Exchanges should wait until
     * the listener reports 0.
     */
    public int init() {

        switch (currentCardType) {
            case CARD_TYPE_SD:
                break;
            case CARD_TYPE_SIM:
                smartCardSimHandler = new SmartCardSim(this);
                if (!smartCardSimHandler.init(context, currentAID)) {
                    return SC_CODE_ERR;
                }
                break;
            case CARD_TYPE_IC:
                break;
            default:
                return SC_CODE_ERR;
        }

        return SC_CODE_OK;
    }

    @SuppressLint("NewApi")
    public byte[] exchangeAPDU(byte[] data) {

        try {

            String currentCard_Name = "";

            switch (currentCardType) {
                case CARD_TYPE_SIM:
                    currentCard_Name = "SIM_";
                    break;
                case CARD_TYPE_IC:
                    currentCard_Name = "IC_";
                    break;
                case CARD_TYPE_SD:
                    currentCard_Name = "SD_";
                    break;
                default:
                    return null;
            }

            TerminalDataMgrTools.printLog(currentCard_Name + "IN :" + ConversionTools.ByteArrayToString(data, data.length));

            byte[] back_data = null;

            try {
                switch (currentCardType) {
                    case CARD_TYPE_SIM:
                        if (smartCardSimHandler == null) {
                            return null;
                        }
                        back_data = smartCardSimHandler.exchangeAPDU(data);
                        break;
                    case CARD_TYPE_IC:
                        if (smartCardNFCIsoDep == null) {
                            return null;
                        }
                        back_data = smartCardNFCIsoDep.transceive(data);
                        break;
                    case CARD_TYPE_SD:
                        break;
                    default:
                        return null;
                }
            } catch (Exception e) {
            	e.printStackTrace();
                return null;
            }

            TerminalDataMgrTools.printLog(currentCard_Name + "OUT:" + ConversionTools.ByteArrayToString(back_data, back_data.length));
            return back_data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String exchangeAPDU(String strReq64) {

        try {

            byte[] data = ConversionTools.stringToByteArr(strReq64);

            byte[] back_data = exchangeAPDU(data);

            String strResp64 = ConversionTools.ByteArrayToString(back_data, back_data.length);

            return strResp64;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only meaningful for the SIM type. Without a SIM handler the exception is caught and null
     * returned.
     */
    public String exchangeAPDU_select_sim(String aid) {

        String ret = null;

        try {
            ret = smartCardSimHandler.Select(aid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null when the exchange fails. Otherwise it returns a map where ret is "0", sw is the
     * last two bytes as four hex digits, and outdata is the remaining bytes as hex, empty when the
     * reply is only a status word.
     */
    public Map<String, Object> exchangeAPDU(Boolean bNeedGetResponse, String strReq64) {

        byte[] back_data = {};
        byte[] trueSW = new byte[2];
        Map<String, Object> result = new HashMap<String, Object>();

        byte[] data = ConversionTools.stringToByteArr(strReq64);

        back_data = exchangeAPDU(data);
        if (null == back_data) {
            return null;
        }

        if (!bNeedGetResponse) {

            trueSW[0] = back_data[back_data.length - 2];
            trueSW[1] = back_data[back_data.length - 1];
            String swStatus = ConversionTools.ByteArrayToString(trueSW, trueSW.length);

            String outdata = "";
            if (back_data.length - 2 != 0) {
                outdata = ConversionTools.ByteArrayToString(back_data, back_data.length - 2);
            }

            result.put(EXCHANGE_MAP_RET, "0");
            result.put(EXCHANGE_MAP_SW, swStatus);
            result.put(EXCHANGE_MAP_OUTDATA, outdata);

            return result;
        }

        // GET RESPONSE command; Le is filled in from SW2
        byte[] cmdData = {0x00, (byte) 0xC0, 0x00, 0x00, 0x00};
        trueSW[0] = back_data[back_data.length - 2];
        trueSW[1] = back_data[back_data.length - 1];
        String swStatus = ConversionTools.ByteArrayToString(trueSW, trueSW.length);

        // SW1 61 means more data is waiting, so GET RESPONSE is sent once with Le set to
        // SW2, e.g. 6110 asks for 0x10 bytes; SW1 6C re-sends the command once with Le set to SW2.
        if (!swStatus.equals("9000") && (trueSW[0] == 0x61 || trueSW[0] == 0x6C)) {
            if (trueSW[0] == 0x6C) {
                // Pads the original command with zero bytes to at least five, then sets its last
                // byte to SW2. For example, 00A40400 answered with 6C08 is resent as 00A4040008.
                cmdData = Arrays.copyOf(data, Math.max(data.length, 5));
                cmdData[cmdData.length - 1] = trueSW[1];
            } else {
                cmdData[4] = trueSW[1];
            }
            back_data = exchangeAPDU(cmdData);
            if (null == back_data) {
                return null;
            }

            // There is only this one follow-up; if it again ends in 61xx or 6Cxx, that status is
            // returned as it is.
            trueSW[0] = back_data[back_data.length - 2];
            trueSW[1] = back_data[back_data.length - 1];
            swStatus = ConversionTools.ByteArrayToString(trueSW, trueSW.length);
        }

        String outdata = "";
        if (back_data.length - 2 != 0) {
            outdata = ConversionTools.ByteArrayToString(back_data, back_data.length - 2);
        }

        result.put(EXCHANGE_MAP_RET, "0");
        result.put(EXCHANGE_MAP_SW, swStatus);
        result.put(EXCHANGE_MAP_OUTDATA, outdata);

        return result;
    }

    /**
     * Nulls the handle after closing it, so a second close skips it. Exceptions are printed and
     * swallowed.
     */
    public void close() {
        try {
            switch (currentCardType) {
                case CARD_TYPE_SIM:
                    if (smartCardSimHandler == null) {
                        return;
                    } else {
                        smartCardSimHandler.close();
                        smartCardSimHandler = null;
                    }
                    break;
                case CARD_TYPE_IC:
                    if (smartCardNFCIsoDep != null){
                        smartCardNFCIsoDep.close();
                        smartCardNFCIsoDep = null;
                    }
                    break;
                case CARD_TYPE_SD:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveCallBackData(int retCode) {
        listener.onReceiveCallBack(retCode);
    }
}
