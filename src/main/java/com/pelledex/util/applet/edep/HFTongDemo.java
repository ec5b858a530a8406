/*
 * Configures the base applet for a card selected by an 8-byte AID, with a three-byte PIN, wallet
 * mode and key index 1, and shortens the card number. No constructor calls initCache, so a caller
 * must call it before any card access; until then selectApplet has neither an AID nor an FID.
 */
package com.pelledex.util.applet.edep;

import com.pelledex.util.applet.factory.CardApplet;
import com.pelledex.util.nfccardmanager.NFCCardDef;
import com.pelledex.util.nfcdrive.Iso7816_nfc;

import java.util.HashMap;

public class HFTongDemo extends EDEPApplet implements CardApplet{
    private final byte[] HFTONG_AID = {0x56,0x42,0x55,0x53,0x43,0x41,0x52,0x44};  /* 合肥通AID */
    private final byte[] PIN_DATA = new byte[3];                        /* 初始化密码 */

    @Override
    public String getCardOffLineInfo(Iso7816_nfc.Tag mTag,int type) {
       if (type==2){
           String m_szStr = super.getCardOffLineInfo(mTag,type);
           if (NFCCardDef.ERR_STRARRAY.contains(m_szStr)){
                return m_szStr;
           }else {
               // Drops the first 4 hex characters of the 20-character card ID, leaving 16.
               return m_szStr.substring(4);
           }
       }else {
           return super.getCardOffLineInfo(mTag,type);
       }
    }

    @Override
    public HashMap<String, String> getMapForHostTradeResponse(Iso7816_nfc.Tag mTag, String HostTradeData) {
        return super.getMapForHostTradeResponse(mTag, HostTradeData);
    }

    public void initCache() {
        super.initCache(HFTONG_AID, null, PIN_DATA, true, (byte) 1);
    }

    @Override
    public HashMap<String, String> getMapForOnlineStartTrade(Iso7816_nfc.Tag mTag, String StartTradeData) {
        return super.getMapForOnlineStartTrade(mTag,StartTradeData);
    }
}
