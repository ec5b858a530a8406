/*
 * Reads result-notification data from a card through one shared SDAndICLib handle.
 * getResultNotificationData calls the library in a fixed order: open a connection, begin a
 * zero-amount transaction, continue it, then read the g_Up55Diagram data and the card serial. It
 * stops with null at the first failed step or on any exception. cardType2TransType turns the
 * stored recall card type into the connection type byte the library expects. test runs only the
 * first two steps with fixed values and logs "false" when a step fails.
 */
package com.quarotor.pay.pulgin.cardApplet;

import com.torsazo.SDAndIC.CUPMobileApdu;
import com.torsazo.SDAndIC.SDAndICLib;
import com.quarotor.pay.pulgin.card.SmartCardInterface;
import com.quarotor.pay.pulgin.dataUtil.DeviceInfoManager;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PBOCManager implements SmartCardInterface, PBOCInferface {

    /**
     * Static, so every PBOCManager shares this one handle, which is fetched when the class loads.
     */
    public static SDAndICLib sdAndIcLib = SDAndICLib.getSDAndICLibInstance();

    public  void test() {
        try {
            Boolean isSuccess = false;
            isSuccess = sdAndIcLib.Pboc_Init_Connection((byte) 0x01);

            if (!isSuccess) {
                TerminalDataMgrTools.printLog(isSuccess + "");
                return;
            }

            isSuccess = sdAndIcLib.Pboc_App_Begin_Transation(
                    "140401", "111111", "000000000001", "60");
            if (!isSuccess) {
                TerminalDataMgrTools.printLog(isSuccess + "");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The card transaction always starts with a zero amount, and transAmount is only copied into
     * the returned map.
     */
    public Map<String, String> getResultNotificationData(String transAmount) {
        String transAmount_ = "000000000000";
        try {
            Map<String, String> resultNotificationDataMap = new HashMap<String, String>();
            Boolean isSuccess = false;
            isSuccess = sdAndIcLib.Pboc_Init_Connection(
                    cardType2TransType(TerminalDataMgr.getPbocLibTransRecallCardType()));
            if (!isSuccess) {
                TerminalDataMgrTools.printLog("NOTICE: Init pboc fail!");
                return null;
            }
            String dateTime = DeviceInfoManager.getSystemTime("yyyyMMddHHmmss");
            // dateTime has 14 characters in yyyyMMddHHmmss form, so substring(2,8) yields its
            // yyMMdd part and substring(8,14) yields its HHmmss part.
            String transDate = dateTime.substring(2, 8);
            String transTime = dateTime.substring(8, 14);
            isSuccess = sdAndIcLib.Pboc_App_Begin_Transation(transDate, transTime, transAmount_, "60");
            if (!isSuccess) {
                TerminalDataMgrTools.printLog("NOTICE: begin transation fail!");
                return null;
            }
            isSuccess = sdAndIcLib.Pboc_App_Continue_Transaction();
            if (!isSuccess) {
                TerminalDataMgrTools.printLog("NOTICE: continue transation fail!");
                return null;
            }
            String dcData = CUPMobileApdu.sdAndIcLib.g_Up55Diagram
                    .toUpperCase(Locale.US);
            isSuccess = CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(
                    PBOCInferface.PBOC_APP_CARD_SERIAL, 0);
            if (!isSuccess) {
                TerminalDataMgrTools.printLog("NOTICE: pboc app get info fail!");
                return null;
            }
            // The serial is copied from g_InfoString straight after its request succeeds, and a
            // leading "0" is added to it.
            String icNumber = "0" + CUPMobileApdu.sdAndIcLib.g_InfoString;

            resultNotificationDataMap.put("DCData", dcData);
            resultNotificationDataMap.put("ICNumber", icNumber);
            resultNotificationDataMap.put("transAmount", transAmount);
            return resultNotificationDataMap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cases 1 and 2 both yield 1 because case 1 falls through, 0 yields 0, and any other value
     * yields 100. For example, a stored type of 2 opens the connection with 1.
     */
    public byte cardType2TransType(int pbocLibTransRecallCardType) {

        switch (pbocLibTransRecallCardType) {
            case 1:

            case 2:
                return 1;

            case 0:
                return 0;

            default:
                return 100;
        }
    }

}
