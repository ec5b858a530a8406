/*
 * Configures the base applet for a wallet selected by a 16-byte AID built in the constructor, with
 * no PIN and key index 1, and adds an over-limit balance query. Types 1–6 and 9 go to the base
 * class, where type 9 returns ERR_PARAMESTYPE; type 7 returns a fixed label and type 8 reads the
 * card through getOverLimitBalance. Every other type, including the base's type 10, returns
 * ERR_PARAMESTYPE. No constructor calls initCache, so it must be called before the base methods
 * can select the applet.
 */
package com.pelledex.util.applet.edep;

import com.pelledex.util.applet.factory.CardApplet;
import com.pelledex.util.nfcdrive.Iso7816_nfc;

import java.util.HashMap;

public class MOTEP extends EDEPApplet implements CardApplet {
    private final byte[] MOT_EPAID;       /* 电子钱包AID */
    private final byte[] TER_ID;          /* 终端设备号  */
    private String m_szOverBalance;
    public MOTEP() {
        MOT_EPAID = new byte[16];
        MOT_EPAID[0] = (byte) 0xA0;
        MOT_EPAID[1] = 0x00;
        MOT_EPAID[2] = 0x00;
        MOT_EPAID[3] = 0x06;
        MOT_EPAID[4] = 0x32;
        MOT_EPAID[5] = 0x4D;
        MOT_EPAID[6] = 0x4F;
        MOT_EPAID[7] = 0x54;
        MOT_EPAID[8] = 0x2E;
        MOT_EPAID[9] = 0x43;
        MOT_EPAID[10] = 0x50;
        MOT_EPAID[11] = 0x54;
        MOT_EPAID[12] = 0x49;
        MOT_EPAID[13] = 0x43;
        MOT_EPAID[14] = 0x30;
        MOT_EPAID[15] = 0x32;
        TER_ID= new byte[]{0x01,0x02,0x03,0x04,0x05,0x06};
    }

    @Override
    public String getCardOffLineInfo(Iso7816_nfc.Tag mTag,int type) {
        switch (type){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                return super.getCardOffLineInfo(mTag, type);
            case 7:
                return "交通部电子钱包应用";
            case 8:
                return getOverLimitBalance(mTag);
            default:
                return "ERR_PARAMESTYPE";
        }
    }

    @Override
    public HashMap<String, String> getMapForOnlineStartTrade(Iso7816_nfc.Tag mTag, String StartTradeData) {
        return super.getMapForOnlineStartTrade(mTag,StartTradeData);
    }

    public void initCache() {
        // With a null PIN, no verify command is sent during log reading or loading.
        super.initCache(MOT_EPAID, null, null, true, (byte) 1);
    }

    /**
     * Works without initCache because it selects MOT_EPAID directly; it reconnects on every call.
     */
    public String getOverLimitBalance(Iso7816_nfc.Tag mTag) {
        mTag.close();

        if (!mTag.connect()) {
            return "ERR_NFCCONNECT";
        }

        if (mTag.selectByName(MOT_EPAID) != SWOK) {
            return "ERR_SELECTAID";
        }

        /*获取余额*/
        if (mTag.sendAPDU("805C010204") != SWOK) {
            m_szOverBalance = "ERR_GETBALANCE";
        } else {
            m_szOverBalance = String.valueOf(Integer.valueOf(mTag.GetRes(), 16));
        }
        return m_szOverBalance;
    }

    @Override
    public HashMap<String, String> getMapForHostTradeResponse(Iso7816_nfc.Tag mTag, String HostTradeData) {
        return super.getMapForHostTradeResponse(mTag, HostTradeData);
    }
}
