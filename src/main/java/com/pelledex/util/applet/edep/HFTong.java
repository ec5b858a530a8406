/*
 * Configures the base applet for a card selected by FID 3F01, with a two-byte PIN, wallet mode and
 * key index 0, and adds two queries that read straight from the cached raw file 0x15. The
 * constructor calls initCache, so a new instance is ready for card access. Types 1, 3, 4, 5, 6 and
 * 10 go to the base class; type 2 returns a shorter card number and type 7 returns a card-type
 * description built by getCardType. The load methods only delegate to the base.
 */
package com.pelledex.util.applet.edep;

import com.pelledex.util.applet.factory.CardApplet;
import com.pelledex.util.nfccardmanager.NFCCardDef;
import com.pelledex.util.nfcdrive.Iso7816_nfc;

import java.util.HashMap;

public class HFTong extends EDEPApplet implements CardApplet{
    private final byte[] HFTONG_FID = {0x3f, 0x01};                     /* 合肥通FID */
    private final byte[] PIN_DATA = {0x12, 0x34};                       /* 初始化密码 */

    public HFTong() {
        this.initCache();
    }

    @Override
    public String getCardOffLineInfo(Iso7816_nfc.Tag mTag,int type) {
      // These types use the base class parsing unchanged; only types 2 and 7 are handled from the
      // raw file 0x15 below.
      if(type==1||type==10||
              type==3||type==5||type==4||type==6){
          return super.getCardOffLineInfo(mTag,type);
      }else {
          // The base call with type 2 is made only to fill the file caches, and its result is
          // discarded; the base rereads only when the cached card ID is missing or an error, so a
          // failed file 0x16 read with a good card ID is not retried here.
          if (this.getFile15()==null || NFCCardDef.ERR_STRARRAY.contains(this.getFile15())||
                  this.getFile16()==null || NFCCardDef.ERR_STRARRAY.contains(this.getFile16())){
              super.getCardOffLineInfo(mTag,2);
          }
          String strfile15 = this.getFile15();
          String strfile16 = this.getFile16();
          if (NFCCardDef.ERR_STRARRAY.contains(strfile15)
                  || NFCCardDef.ERR_STRARRAY.contains(strfile16)) {
              // The error value of whichever file failed is returned, file 15 first.
              return NFCCardDef.ERR_STRARRAY.contains(strfile15) ? strfile15 : strfile16;
          }else{
              switch (type){
                  case 2:
                      // Takes characters 32–40 of file 0x15, which are the last 8 hex characters
                      // of the 20-character card ID field at 20–40.
                      return strfile15.substring(32,40);
                  case 7:
                      // The two bytes at characters 56–60 are parsed as decimal, e.g. "04" and
                      // "03" give getCardType(4, 3), which returns 免费卡, 老人卡 and H卡; a hex digit
                      // A–F there throws NumberFormatException.
                      return getCardType(Integer.valueOf(strfile15.substring(56,58)),Integer.valueOf(strfile15.substring(58,60)));
                  default:
                      return "ERR_PARAMESTYPE";
              }
          }
      }

    }

    /**
     * <p>方法描述: 获取卡类型描述</p>
     * @param cardType 主卡类型
     * @param cardTypeSub 子卡类型
     * @return String 主卡、子卡及原卡类型描述
     */
    private String getCardType(int cardType, int cardTypeSub) {
        // Builds "主卡类型:<main>;子卡类型:<sub>;原卡类型:<letter>", e.g. (1, 9) gives
        // "主卡类型:记名卡;子卡类型:异形卡;原卡类型:Y卡".
        StringBuilder m_szBuffer = new StringBuilder();
        m_szBuffer.append("主卡类型:");
        switch (cardType) {
            case 0x00: {                        //普通卡
                m_szBuffer.append("普通卡");
                m_szBuffer.append("");
                m_szBuffer.append(";子卡类型:");
                if (cardTypeSub == 0) {
                    m_szBuffer.append("普通卡");
                    m_szBuffer.append(";原卡类型:" + "K卡");
                } else if (cardTypeSub == 9) {
                    m_szBuffer.append("异形卡");
                    m_szBuffer.append(";原卡类型:" + "Y卡");
                } else {
                    // Any sub-type not listed for this main type gives 未知卡 for both the sub-type
                    // and the original type.
                    m_szBuffer.append("未知卡" + ";原卡类型:" + "未知卡");
                }
                break;
            }
            case 0x01: {                        //记名卡
                m_szBuffer.append("记名卡");
                m_szBuffer.append(";");
                m_szBuffer.append("子卡类型:");
                if (cardTypeSub == 0) {
                    m_szBuffer.append("普通卡");
                    m_szBuffer.append(";原卡类型:" + "A卡");
                } else if (cardTypeSub == 9) {
                    m_szBuffer.append("异形卡");
                    m_szBuffer.append(";原卡类型:" + "Y卡");
                } else {
                    m_szBuffer.append("未知卡" + ";原卡类型:" + "未知卡");
                }
                break;
            }
            case 0x02: {                        //优惠卡
                m_szBuffer.append("优惠卡");
                m_szBuffer.append(";");
                m_szBuffer.append("子卡类型:");
                if (cardTypeSub == 0) {
                    m_szBuffer.append("普通卡");
                    m_szBuffer.append(";原卡类型:" + "B卡");
                } else if (cardTypeSub == 1) {
                    m_szBuffer.append("学生卡");
                    m_szBuffer.append(";原卡类型:" + "C卡");
                } else {
                    m_szBuffer.append("未知卡" + ";原卡类型:" + "未知卡");
                }
                break;
            }
            case 0x03: {                        //低保卡
                m_szBuffer.append("低保卡");
                m_szBuffer.append(";");
                m_szBuffer.append("子卡类型:");
                if (cardTypeSub == 0) {
                    m_szBuffer.append("普通卡");
                    m_szBuffer.append(";原卡类型:" + "D卡");
                } else if (cardTypeSub == 1) {
                    m_szBuffer.append("学生卡");
                    m_szBuffer.append(";原卡类型:" + "E卡");
                } else {
                    m_szBuffer.append("未知卡" + ";原卡类型:" + "未知卡");
                }
                break;
            }
            case 0x04: {                        //免费卡
                m_szBuffer.append("免费卡");
                m_szBuffer.append(";");
                m_szBuffer.append("子卡类型：");
                if (cardTypeSub == 0) {
                    m_szBuffer.append("普通卡");
                    // Under 免费卡, sub-types 0 and 5 have no original-type letter and print 未知卡.
                    m_szBuffer.append(";原卡类型:" + "未知卡");
                } else if (cardTypeSub == 2) {
                    m_szBuffer.append("残疾卡");
                    m_szBuffer.append(";原卡类型:" + "F卡");
                } else if (cardTypeSub == 3) {
                    m_szBuffer.append("老人卡");
                    m_szBuffer.append(";原卡类型:" + "H卡");
                } else if (cardTypeSub == 4) {
                    m_szBuffer.append("军人卡");
                    m_szBuffer.append(";原卡类型:" + "J卡");
                } else if (cardTypeSub == 5) {
                    m_szBuffer.append("离休干部卡");
                    m_szBuffer.append(";原卡类型:" + "未知卡");
                } else {
                    m_szBuffer.append("未知卡" + ";原卡类型:" + "未知卡");
                }
                break;
            }
            case 0x05: {                        //员工卡
                m_szBuffer.append("员工卡");
                m_szBuffer.append(";");
                m_szBuffer.append("子卡类型:");
                if (cardTypeSub == 0) {
                    m_szBuffer.append("普通卡");
                    m_szBuffer.append(";原卡类型:" + "G卡");
                } else if (cardTypeSub == 5) {
                    m_szBuffer.append("司机卡");
                    m_szBuffer.append(";原卡类型:" + "未知卡");
                } else if (cardTypeSub == 6) {
                    m_szBuffer.append("临时卡");
                    m_szBuffer.append(";原卡类型:" + "未知卡");
                } else {
                    m_szBuffer.append("未知卡" + ";原卡类型:" + "未知卡");
                }
                break;
            }
            // Main types outside 0–5 print 未知卡 in all three parts, whatever the sub-type.
            default: {                            //未知卡
                m_szBuffer.append("未知卡");
                m_szBuffer.append(";");
                m_szBuffer.append("子卡类型:" + "未知卡");
                m_szBuffer.append(";原卡类型:" + "未知卡");
                break;
            }
        }
        return m_szBuffer.toString();
    }

    @Override
    public HashMap<String, String> getMapForHostTradeResponse(Iso7816_nfc.Tag mTag, String HostTradeData) {
        // This override makes the protected base method public without changing its behavior.
        return super.getMapForHostTradeResponse(mTag, HostTradeData);
    }

    public void initCache() {
        // The AID is null, so selectApplet selects by the FID.
        super.initCache(null, HFTONG_FID, PIN_DATA, true, (byte) 0);
    }

    @Override
    public HashMap<String, String> getMapForOnlineStartTrade(Iso7816_nfc.Tag mTag, String StartTradeData){
        return super.getMapForOnlineStartTrade(mTag,StartTradeData);
    }
}
