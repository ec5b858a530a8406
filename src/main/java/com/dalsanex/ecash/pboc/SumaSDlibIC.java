/*
 * Wraps a native smart-card library behind Java methods: SumaSDKey_ natives cover keys,
 * certificates, PINs, MACs and ciphering, and private pboc_app_ natives drive a PBOC card
 * application through public Pboc_ wrappers. Each wrapper calls its native and returns a boolean
 * that is true only when the first returned byte, or the returned code, is zero. Results are not
 * returned but left in shared public fields: g_Type and g_Up55Diagram after the continue and end
 * transaction calls, g_Response, g_RespLen and g_InfoString after an info query, and g_SW after a
 * direct command. A caller must read those fields right after the matching call, before the next
 * call overwrites them.
 */
package com.dalsanex.ecash.pboc;

import java.io.UnsupportedEncodingException;

public class SumaSDlibIC {

    public final Byte ALG_TYPE_MD5 = 0x00;
    public final Byte ALG_TYPE_SHA1 = 0x01;
    public static boolean SumaSD_Inited = false;
    /**
     * Set true by a successful Suma_SD_Init and false by a successful Suma_SD_Uninit; a failed
     * call leaves it unchanged.
     */
    public boolean suma_ICinit = false;
    
    public final int MAX_CER_NUM = 16;
    public final int RSA_KEY_MODULUSBITS = 1024;
    public final int MAX_ISSUER_LEN = 40;

    public final String KEY_ERROR_CODE = "errorCode";
    public final String KEY_COUNT = "count";
    public final String KEY_PUC_AID = "";
    public final String KEY_AID_LEN = "";
    public final String KEY_PUC_APPNAME = "pucAppName";
    public final String KEY_MODE = "mode";
    public final String KEY_LEFT = "pLeft";
    public final String KEY_TYPE = "pType";
    public final String KEY_UP55_DIAGRAM = "pUp55Diagram";
    public final String KEY_UP55_DIAGRAM_LEN = "";
    public final String KEY_PASSWORD = "";
    public final String KEY_RESPONSE = "pResp";
    public final String KEY_RESPONSE_LEN = "pRespLen";

    public final int PBOC_ERR_DEVTRANS_INVALID = -1;
    public final int PBOC_ERR_INIT_FAILED = -2;
    public final int PBOC_ERR_NOT_INIT = -3;
    public final int PBOC_ERR_PARAMETER_INVALID = -4;
    public final int PBOC_ERR_EXEC_FAILED = -5;
    public final int PBOC_ERR_APP_CAN_NOT_SELECT = -6;
    public final int PBOC_ERR_APP_START = -7;
    public final int PBOC_ERR_APP_READ_RECORDS = -8;
    public final int PBOC_ERR_APP_OFFLINE_DATA_VERIFY = -9;
    public final int PBOC_ERR_APP_CONSTRAINT_PROCESS = -10;
    public final int PBOC_ERR_APP_HOLDER_VERIFY = -11;
    public final int PBOC_ERR_APP_GET_INFO = -12;
    public final int PBOC_ERR_APP_VERIFY_OFFLINE_PIN = -13;
    public final int PBOC_ERR_APP_RISK_MANAGE = -14;
    public final int PBOC_ERR_APP_ACTION_ANALYSIS = -15;
    public final int PBOC_ERR_APP_ISSUER_VERIFY = -16;
    public final int PBOC_ERR_APP_END = -17;

    byte[] appAid = {}; //AID of the PBOC application
    byte[] PSE_Path = {}; //PSE path used to initialise the PBOC application
    byte[] pUp55Template1 = {}; //55 field template for continuing the transaction
    byte[] pUp55Template2 = {}; //55 field template for ending the transaction

    /**
     * SW1 and SW2, copied from bytes 1 and 2 of the last successful direct command reply.
     */
    public byte[] g_SW = new byte[2];
    /**
     * Starts at 512 bytes. Pboc_App_Get_Info replaces it with an array of exactly the reply
     * length, while Pboc_App_Direct_Command only swaps in a larger one, so its length can exceed
     * g_RespLen.
     */
    public byte[] g_Response = new byte[512];
    public short g_RespLen;
    /**
     * Copied from byte 1 of the last successful continue or end transaction reply.
     */
    public byte g_Type;
    public String g_Up55Diagram;//55 field as a hex string
    /**
     * Lowercase hex of the data from the last successful Pboc_App_Get_Info, two characters per
     * byte.
     */
    public String g_InfoString;

    {
        // the native library is loaded for every instance
        try {
              System.loadLibrary("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared native and bound to the loaded library. Single-element short[] arguments such as
     * pusOutLen let the native side write a length back, since Java passes a short by value.
     */
    public native long SumaSDKey_CipherData(byte[] aucIn, short usInLen, byte[] Key, short KeyLen, byte[] cIV, short[] pusOutLen);

    public native long SumaSDKey_GenerateCRS(short KeyBits, byte bAlg, byte[] Dn1, byte bDnLen1, byte[] Dn2, byte bDnLen2, byte[] Dn3, byte bDnLen3, byte[] Dn4, byte bDnLen4, byte[] Key, short[] pusKeyLen, byte[] DnHead, short[] pDnHeadLen);

    public native long SumaSDKey_GetSecretKeyInfo(byte[] Key, byte[] KeyInfo);

    public native long SumaSDKey_InitP11();

    public native long SumaSDKey_DecipherData(byte[] aucIn, short usInLen, byte[] Key, short KeyLen, byte[] cIV, short[] pusOutLen);

    public native long SumaSDKey_GetCert(byte[] pDN, short ucLen, byte[] ppbInfo, short[] pulInfoLen);

    public native long SumaSDKey_AddCert(byte[] pDN, short ucLen, byte[] pbPos, short ucPos);

    public native long SumaSDKey_DelCert(byte[] pDN, short ucLen);

    public native long SumaSDKey_RSASign(byte[] PIN, short ucLen, byte KeyId, byte[] pbPriIndex, short ucIndexLen, byte[] EncDataLen, short[] plEncDataLen);

    public native long SumaSDKey_RsaDecrypt(byte[] EncData, short ulDataLen, byte[] prk, short pkLen, byte[] pbData, short[] DataLen);

    public native long SumaSDKey_GetCertInfo(byte[] DN, byte[] CertInfo);

    public native long SumaSDKey_VerifyPIN(byte[] PIN, short ucLen, byte[] TriesLeft);

    public native long SumaSDKey_GenerateMAC(byte[] aucIn, short usInLen, byte[] aucIV, short usIVLen, byte[] Key, short KeyLen, byte[] aucOut);

    public native long SumaSDKey_GenerateRandom(byte[] rand, short length);

    public native long SumaSDKey_ChangePIN(byte[] OldPIN, short ucLoldPIN, byte[] NewPIN, short ucLNewPIN, byte[] TriesLeft);

    public native long SumaSDKey_UnblockPIN(byte[] ppbBlkPIN, short uLBLKPIN, byte[] ppbNewPIN, short uLNewPIN, byte[] pulTriesLeft);

    /**
     * Each pboc_app_ native returns a byte array whose element 0 is the status the wrappers test,
     * zero meaning success.
     */
    private native byte[] pboc_app_init(byte[] aucPSEName);

    private native byte[] pboc_app_uninit();

    private native byte[] pboc_app_confirm(byte[] aucAID, long ulAID0, byte[] aucAppName, long ulAppName0);

    private native byte[] pboc_app_begin_transaction(byte[] aucAmount, byte[] aucTranType, byte[] aucAgencyCode, byte[] aucForeignRmbAmount, byte[] aucMerchantClasificationCode, byte[] uClogServerUrl);

    private native byte[] pboc_app_continue_transaction (byte[] Up55Template, long Up55TemplateLen);

    private native byte[] pboc_app_end_transaction (long encPinIndex, byte[] pEncPin, long ucEncPinLen, byte[] pin, long ucPinLen, byte[] Up55Template, long Up55TemplateLen);

    /**
     * Static, so Tag.PBOCCommand can call it without a SumaSDlibIC instance.
     */
    public static native byte[] pboc_app_direct_comm (byte[] aucAPDU, long ulAPDU0);

    private native byte[] pboc_app_get_pinmode ();
    private native byte[] pboc_app_get_offlinepininfo ();
    private native byte[] pboc_app_verify_offlinepin (byte[] OfflinePIN);
    private native byte[] pboc_app_getlist (long ListType);
    private native byte[] pboc_app_get_info (long Type, long Mode);
    public native byte[] pboc_app_get_log ();

    private native long Suma_SDinit();
    private native long Suma_SDuinit();

    /**
     * Passes PSE_Path to the native init. An exception from that call is printed and turned into
     * false; otherwise the result is true only when status byte rF[0] is 0.
     */
    public boolean Pboc_Init_Connection() {
        boolean suma_Init_Connection = false;
        byte[] rFs;
        try {
            rFs = pboc_app_init(PSE_Path);
        } catch (Exception e) {
            try {
                throw e;
            } catch (Exception e2) {
                e2.printStackTrace();
                return suma_Init_Connection;
            }
        }
        if (0 == rFs[0]) {
            suma_Init_Connection = true;
        }
        return suma_Init_Connection;
    }

    /**
     * Reports success when the native status byte is 0; unlike Pboc_Init_Connection, an exception
     * here is not caught.
     */
    public boolean Pboc_App_Uninit() {
        boolean suma_Uninit_Connection = false;
        byte[] rF;
        rF = pboc_app_uninit();
        if (0 == rF[0]) {
            suma_Uninit_Connection = true;
        }
        return suma_Uninit_Connection;
    }

    /**
     * Passes appAid and its length for both the AID and the app name arguments, and reports
     * success when the status byte is 0.
     */
    public boolean Pboc_App_Confirm() {
        boolean suma_Confirm_App = false;
        byte[] rF;
        rF = pboc_app_confirm(appAid, appAid.length, appAid, appAid.length);
        if (0 == rF[0]) {
            suma_Confirm_App = true;
        }
        return suma_Confirm_App;
    }

    /**
     * Sends amount, time and terminal as bytes in the platform default charset, with an empty
     * foreign amount, and returns true only when the native status byte is 0.
     */
    public boolean Pboc_App_Begin_Transation(String amount, String time, String terminal) throws UnsupportedEncodingException {

        boolean suma_App_Begin_Transation = false;
        byte[] rF;
        byte[] foreignRmbAmount = {};
        byte[] clogServerUrl = "中国银联电子支付研究院".getBytes("");
        byte[] merchantClasificationCode = {};
        rF = pboc_app_begin_transaction (amount.getBytes(), time.getBytes(), terminal.getBytes(), foreignRmbAmount, clogServerUrl, merchantClasificationCode);

        if(rF[0] == 0) {
            suma_App_Begin_Transation = true;
        }

        return suma_App_Begin_Transation;
    }

    /**
     * Sends pUp55Template1 and unpacks a successful reply: byte 0 is status, byte 1 goes into
     * g_Type, bytes 2-3 hold a big-endian data length, and the data from byte 4 is written to
     * g_Up55Diagram as hex.
     */
    public boolean Pboc_App_Continue_Transaction() {
        boolean suma_App_Continue_Process = false;
        byte[] Process01 = pUp55Template1;
        byte[] rF;
        short up55diagramlen;
        byte[] up55diagram;

        // Cleared first, so a failed call leaves null rather than the previous step's field 55.
        g_Up55Diagram = null;
        rF = pboc_app_continue_transaction (Process01, pUp55Template1.length);
        if(rF[0] == 0) {
            suma_App_Continue_Process = true;
            g_Type = rF[1];
            // Example: rF[2]=0x01 and rF[3]=0x2C give 0x012C = 300 data bytes. Masking with 0xFF
            // stops bytes above 0x7F from sign-extending.
            up55diagramlen = (short) ((rF[2] & 0xFF) << 8 | (rF[3] & 0xFF));
            up55diagram = new byte[up55diagramlen];
            System.arraycopy(rF, 4, up55diagram, 0, up55diagramlen);
            g_Up55Diagram = "";
            for (int i = 0; i < up55diagramlen; i++) {
                // toHexString drops leading zeros, so bytes below 0x10 get a "0" prefix: 0x0A
                // becomes "0a" rather than "a", keeping two characters per byte.
                if((up55diagram[i] & 0xF0) == 0) {
                    g_Up55Diagram = g_Up55Diagram + "0" + Integer.toHexString(0xFF & up55diagram[i]);
                } else {
                    g_Up55Diagram = g_Up55Diagram + Integer.toHexString(0xFF & up55diagram[i]);
                }
            }
        }
        return suma_App_Continue_Process;
    }

    /**
     * Sends the caller's PIN and its length, pUp55Template2, index 1 and a fixed two-byte pEncPin.
     * A nonzero status returns false at once and leaves g_Up55Diagram null.
     */
    public boolean Pboc_App_End_Transaction(byte[] mPIN) {
        boolean suma_App_End_Process = false;
        byte[] Process01 = pUp55Template2;
        byte[] rF;
        byte[] pEncPin = {0x30, 0x30};
        short up55diagramlen;
        byte[] up55diagram;

        g_Up55Diagram = null;
        rF = pboc_app_end_transaction(1, pEncPin, pEncPin.length, mPIN, mPIN.length, Process01, Process01.length);
        if(rF[0] != 0) {
            return suma_App_End_Process;
        }
        suma_App_End_Process = true;
        g_Type = rF[1];
        // Same reply layout as the continue step: a big-endian length in bytes 2-3, then data from
        // byte 4.
        up55diagramlen = (short) ((rF[2] & 0xFF) << 8 | (rF[3] & 0xFF));
        up55diagram = new byte[up55diagramlen];
        System.arraycopy(rF, 4, up55diagram, 0, up55diagramlen);
        g_Up55Diagram = "";
        for (int i = 0; i < up55diagramlen; i++) {
            if((up55diagram[i] & 0xF0) == 0) {
                g_Up55Diagram = g_Up55Diagram + "0" + Integer.toHexString(0xFF & up55diagram[i]);
            } else {
                g_Up55Diagram = g_Up55Diagram + Integer.toHexString(0xFF & up55diagram[i]);
            }
        }

        if(g_Up55Diagram.contains("") == false) {
            suma_App_End_Process = false;
        }

        return suma_App_End_Process;
    }

    /**
     * Passes Type and Mode through. On success, bytes 1-2 are a big-endian length, and the data
     * from byte 3 replaces g_Response and is hex-encoded into g_InfoString the same way as field
     * 55.
     */
    public boolean Pboc_App_Get_Info(long Type, long Mode) {
        boolean suma_App_Get_Info = false;
        byte[] rF;

        rF = pboc_app_get_info(Type, Mode);
        if(rF[0] == 0) {
            suma_App_Get_Info = true;
            g_RespLen = (short) ((rF[1] & 0xFF) << 8 | (rF[2] & 0xFF));
            g_Response = new byte[g_RespLen];
            System.arraycopy(rF, 3, g_Response, 0, g_RespLen);
            g_InfoString = "";
            for (int i = 0; i < g_RespLen; i++) {
                if((g_Response[i] & 0xF0) == 0) {
                    g_InfoString = g_InfoString + "0" + Integer.toHexString(0xFF & g_Response[i]);
                } else {
                    g_InfoString = g_InfoString + Integer.toHexString(0xFF & g_Response[i]);
                }
            }
        }
        return suma_App_Get_Info;
    }

    /**
     * Sends the APDU through the static native. A successful reply has SW1 and SW2 at bytes 1-2,
     * the length at bytes 3-4 and the data from byte 5.
     */
    public boolean Pboc_App_Direct_Command(byte[] pAPDU, long APDULen) {
        boolean suma_App_Direct_Command = false;
        byte[] rF;
        short resplen1;
        short resplen2;

        rF = pboc_app_direct_comm (pAPDU, APDULen);
        if(rF[0] == 0) {
            suma_App_Direct_Command = true;
            g_SW[0] = rF[1];
            g_SW[1] = rF[2];

            // response length is big-endian in bytes 3 and 4, read as unsigned
            if ((byte) (rF[3] >> 7) == (byte) 0xFF){
                rF[3] &= 0x7F;
                resplen1 = (short) (rF[3] + 0x80);
            } else {
                resplen1 = (short) rF[3];
            }

            if ((byte) (rF[4] >> 7) == (byte) 0xFF){
                rF[4] &= 0x7F;
                resplen2 = (short) (rF[4] + 0x80);
            } else {
                resplen2 = (short) rF[4];
            }

            // Example: length bytes 0x01 and 0x81 give 1 * 256 + 129 = 385.
            g_RespLen = (short) (resplen1 * 256 + resplen2);
            // The buffer only grows, so after a long reply a shorter one leaves older bytes past
            // g_RespLen; read only g_RespLen bytes.
            if(g_RespLen > g_Response.length) {
                g_Response = new byte[g_RespLen];
            }
            // A zero-length reply copies nothing, while g_SW still holds the status words.
            if(g_RespLen > 0) {
                System.arraycopy(rF, 5, g_Response, 0, g_RespLen);
            }
        }
        return suma_App_Direct_Command;
    }

    /**
     * A zero return from the native init means success, and only then is suma_ICinit set.
     */
    public boolean Suma_SD_Init() {
        boolean RC = false;
        long Ret = 0;
        Ret = Suma_SDinit();
        if(Ret == 0) {
            suma_ICinit = true;
            RC = true;
        }
        return RC;
    }

    /**
     * Clears suma_ICinit only when the native uninit returns zero, mirroring Suma_SD_Init.
     */
    public boolean Suma_SD_Uninit() {
        boolean RC = false;
        long Ret = 0;
        Ret = Suma_SDuinit();
        if(Ret == 0) {
            suma_ICinit = false;
            RC = true;
        }
        return RC;
    }
}
