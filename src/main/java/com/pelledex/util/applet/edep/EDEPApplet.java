/*
 * Holds the shared card-access logic for prepaid card applets reached through an NFC ISO 7816 tag.
 * It selects the applet, reads and caches files 0x15 and 0x16, reads the balance and the record
 * log in file 0x18, and runs a two-step online load. A subclass calls initCache first to set the
 * AID or FID, PIN, wallet flag and key index and to clear the cached fields. getCardOffLineInfo
 * then fills the cache through getAPPInfo on first use or after an error, and later queries are
 * served from that cache; balance and log are read from the card on every call. An online load
 * runs getMapForOnlineStartTrade, which returns init data for a host, then
 * getMapForHostTradeResponse, which sends the host's 11-byte reply; most failures come back as
 * ERR_ strings or error maps.
 */
package com.pelledex.util.applet.edep;

import com.pelledex.util.jwbaseutil.JWBaseUtil;
import com.pelledex.util.nfccardmanager.NFCCardDef;
import com.pelledex.util.nfccardmanager.NFCCardManagerUtil;
import com.pelledex.util.nfcdrive.Iso7816_nfc;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 应用父类
 */
public abstract class EDEPApplet {
    /**
     * Every card reply is compared with this status word; any other value is treated as a failure.
     */
    protected final int SWOK = 0x9000;              //APDU操作完成
    private byte[] m_byAid;                         //AID值
    private byte[] mByFID;                          //FID值
    private byte[] m_byPin;                         //应用密码
    private boolean m_isEP;                         //是否是电子钱包
    /**
     * Sent as the key index byte when getMapForOnlineStartTrade calls initforLoad.
     */
    private byte m_bKeyIndex;                       //脚本密钥索引

    /*初始化的数据*/
    private String m_szInitData;

    /*缓存card信息*/
    private String m_szCardID;                      //缓存卡号
    /**
     * Holds 16 hex characters taken from file 0x15.
     */
    private String m_szStartEndDate;                //缓存有效期
    private String m_szBalance;                     //缓存余额
    private String m_szCardType;                    //缓存卡类型
    private String m_szCertType;                    //缓存证件类型
    private String m_szCertID;                      //缓存证件号
    private String m_szCHName;                      //缓存姓名
    /**
     * Holds the raw hex of file 0x15 or an error marker; HFTong parses it directly.
     */
    private String mStrFile15;                      //缓存15文件信息
    private String mStrFile16;                      //缓存16文件信息

    /**
     * <p>方法描述: 初始化应用的特征值</p>
     * @param aid 应用的AID
     * @param fid 应用的FID
     * @param pin 应用的密码
     * @param isEP 应用的钱包类型(true 是电子钱包 false 不是电子钱包)
     * @param keyindex 脚本的密钥索引
     */
    protected void initCache(byte[] aid, byte[] fid, byte[] pin, boolean isEP, byte keyindex) {
        // A null card ID makes the next getCardOffLineInfo reread files 0x15 and 0x16;
        // m_szInitData is not cleared here.
        m_szBalance=null;
        m_szCardID=null;
        m_szStartEndDate=null;
        m_szCertType=null;
        m_szCertID=null;
        m_szCHName=null;
        m_szCardType=null;
        mStrFile15=null;
        mStrFile16=null;
        // When both an AID and an FID are set, selectApplet uses the AID.
        m_byAid = aid;
        m_byPin = pin;
        m_isEP = isEP;
        m_bKeyIndex = keyindex;
        mByFID = fid;
    }

    protected String getFile15() {
        return mStrFile15;
    }

    protected String getFile16() {
        return mStrFile16;
    }

    /**
     * <p>方法描述: 获取file15和file16的操作</p>
     * @return 执行的客户端返回的异常字符串或者标准字符串
     */
    protected String getAPPInfo(Iso7816_nfc.Tag mTag) {
        String m_szErrInfo = "";            //异常的字符串

        // The tag is closed and reconnected on every call, so each read starts on a new
        // connection.
        mTag.close();
        if (!mTag.connect()) {
            m_szErrInfo = "ERR_NFCCONNECT";
            // Both file caches get the same marker so that getFile15 and getFile16 both report the
            // failure.
            mStrFile15 = m_szErrInfo;
            mStrFile16 = m_szErrInfo;
            return m_szErrInfo;
        }

        if (selectApplet(mTag) != SWOK) {
            m_szErrInfo = "ERR_SELECTAID";
            mStrFile15 = m_szErrInfo;
            mStrFile16 = m_szErrInfo;
            return m_szErrInfo;
        }

        // Both caches are preset to read-error markers, and m_szErrInfo ends up holding the file
        // 0x15 marker, which the failure branch below stores.
        m_szErrInfo = "ERR_READBINARY16";
        mStrFile16 = m_szErrInfo;
        m_szErrInfo = "ERR_READBINARY15";
        mStrFile15 = m_szErrInfo;

        /*读取15文件*/
        if (mTag.readBinary(0x15) != SWOK) {
            m_szCardID = m_szErrInfo;
            m_szStartEndDate = m_szErrInfo;
            mStrFile15 = m_szErrInfo;
        } else {
            m_szErrInfo = mTag.GetRes();
            // The raw response is cached before the length check, so mStrFile15 can hold
            // wrong-length data that is not an error marker.
            mStrFile15 = m_szErrInfo;
            // 60 hex characters are 30 bytes; the card ID is characters 20–40 and the dates are
            // characters 40–56, and the last 4 characters are not parsed.
            if (m_szErrInfo.length() != 60) {
                m_szErrInfo = "ERR_15FILEDATA";
                m_szCardID = m_szErrInfo;
                m_szStartEndDate = m_szErrInfo;
            } else {
                m_szCardID = m_szErrInfo.substring(20, 40);
                m_szStartEndDate = m_szErrInfo.substring(40, 56);
            }
        }

        /*读取16文件*/
        if (mTag.readBinary(0x16) != SWOK) {
            m_szErrInfo = "ERR_READBINARY16";
            m_szCardType = m_szErrInfo;
            m_szCertType = m_szErrInfo;
            m_szCertID = m_szErrInfo;
            m_szCHName = m_szErrInfo;
            mStrFile16 = m_szErrInfo;
        } else {
            m_szErrInfo = mTag.GetRes();
            mStrFile16 = m_szErrInfo;
            // 110 hex characters are 55 bytes: card type 0–2, name 4–44, certificate ID 44–108,
            // certificate type 108–110; characters 2–4 are skipped.
            if (m_szErrInfo.length() != 110) {
                m_szErrInfo = "ERR_16FILEDATA";
                m_szCardType = m_szErrInfo;
                m_szCertType = m_szErrInfo;
                m_szCertID = m_szErrInfo;
                m_szCHName = m_szErrInfo;
            } else {
                m_szCardType = m_szErrInfo.substring(0, 2);
                m_szCertType = m_szErrInfo.substring(108, 110);
                m_szCertID = m_szErrInfo.substring(44, 108);
                m_szCHName = m_szErrInfo.substring(4, 44);
            }
        }
        // STR_OK is returned even when a file read failed; such a failure stays in the cached
        // fields as an error marker.
        return "STR_OK";
    }

    /**
     * <p>方法描述: 此方法获取应用各种脱机信息</p>
     * @param type 脱机信息类型
     * 1 余额, 2 卡号, 3 有效期, 4 证件类型, 5 证件号, 6 持卡人姓名, 10 18文件记录
     * @return String 信息字符串或异常字符串
     */
    protected String getCardOffLineInfo(Iso7816_nfc.Tag mTag, int type) {
        String m_szErrInfo = "";            //异常的字符串

        // The card is read only when the cached card ID is missing or holds an error marker; types
        // 2 to 6 are otherwise served from the cache.
        if (m_szCardID == null || NFCCardDef.ERR_STRARRAY.contains(m_szCardID)){
            m_szErrInfo = getAPPInfo(mTag);
            if (m_szErrInfo != "STR_OK") {
                mTag.close();
                return m_szErrInfo;
            }
        }

        switch (type) {

            /*获取余额*/
            case 1:
                mTag.close();
                // Balance is always read live; getBalance reconnects by itself.
                return getBalance(mTag,m_isEP);
            /*获取卡号*/
            case 2:
                return m_szCardID;
            /*获取有效期*/
            case 3:
                return m_szStartEndDate;
            /*获取证件类型*/
            case 4:
                return m_szCertType;
            /*获取证件号*/
            case 5:
                if (NFCCardDef.ERR_STRARRAY.contains(m_szCertID)) {
                    return m_szCertID;
                } else {
                    // The certificate ID bytes are decoded with the platform default charset,
                    // unlike the name below.
                    return new String(JWBaseUtil.hex2byte(m_szCertID));
                }
            /*获取持卡人姓名*/
            case 6:
                // The name is hex-encoded GBK. An error marker is returned as is, as in case 5.
                if (NFCCardDef.ERR_STRARRAY.contains(m_szCHName)) {
                    return m_szCHName;
                }
                byte[] byname = JWBaseUtil.hex2byte(m_szCHName);
                try {
                    return new String(byname, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "ERR_NOTAG";
                }
            /*获取18文件记录*/
            case 10:
                mTag.close();
                return get18FileJWLog(mTag);

            default:
                return "ERR_PARAMESTYPE";
        }
    }

    /**
     * <p>方法描述: 脱机读取18文件交易记录</p>
     * @return String 每条记录后跟'&'分割符
     */
    protected String get18FileJWLog(Iso7816_nfc.Tag mTag) {
        String m_szErrInfo = "";            //异常的字符串
        int i;

        StringBuilder m_szBuffer = new StringBuilder();
        mTag.close();
        /*连接*/
        if (!mTag.connect()) {
            m_szErrInfo = "ERR_NFCCONNECT";
            return m_szErrInfo;
        }
        /*选择*/
        if (selectApplet(mTag) != SWOK) {
            m_szErrInfo = "ERR_SELECTAID";
            return m_szErrInfo;
        }
        /*如果指定了PIN值进行验证*/
        if ((null != m_byPin) && (mTag.verify(m_byPin) != 0x9000)) {
            return "ERR_VERIFYPIN";
        }
        // Reads records 1 to 10 and stops at the first reply other than 9000, so a card holding
        // three records gives three entries; if record 1 fails the result is empty.
        for (i = 1; i < 11; i++) {
            if (mTag.readRecord(0x18, i) != SWOK)
                break;
            m_szErrInfo = mTag.GetRes();
            m_szBuffer.append(parseTradeDetail(m_szErrInfo));
            m_szBuffer.append('&');
        }
        return m_szBuffer.toString();
    }

    /**
     * <p>方法描述: 解析交易明细</p>
     * @param tradedetail 记录数据
     * @return Object 返回数据
     */
    private Object parseTradeDetail(String tradedetail) {
        StringBuilder m_szBuffer = new StringBuilder();
        m_szBuffer.append("交易序号:");
        // The first 4 hex characters are the sequence number, printed in decimal, e.g. "001A"
        // becomes 26.
        m_szBuffer.append(String.valueOf((int) Integer.valueOf(tradedetail.substring(0, 4), 16)));
        m_szBuffer.append('|');
        m_szBuffer.append("透支限额:");
        // The overdraft limit is 3 bytes (characters 4–10) and the amount is 4 bytes (characters
        // 10–18).
        m_szBuffer.append(JWBaseUtil.stringMoneyTrans(tradedetail.substring(4, 10), 16));
        m_szBuffer.append('|');
        m_szBuffer.append("交易金额:");
        m_szBuffer.append(JWBaseUtil.stringMoneyTrans(tradedetail.substring(10, 18), 16));
        m_szBuffer.append('|');
        m_szBuffer.append("交易类型:");
        // The type code is characters 18–20; any code outside 01–09 prints 未知.
        if (tradedetail.substring(18, 20).equals("01"))
            m_szBuffer.append("电子存折圈存");
        else if (tradedetail.substring(18, 20).equals("02"))
            m_szBuffer.append("电子钱包圈存");
        else if (tradedetail.substring(18, 20).equals("03"))
            m_szBuffer.append("圈提");
        else if (tradedetail.substring(18, 20).equals("04"))
            m_szBuffer.append("电子存折取款");
        else if (tradedetail.substring(18, 20).equals("05"))
            m_szBuffer.append("电子存折消费");
        else if (tradedetail.substring(18, 20).equals("06"))
            m_szBuffer.append("电子钱包消费");
        else if (tradedetail.substring(18, 20).equals("07"))
            m_szBuffer.append("修改透支限额");
        else if (tradedetail.substring(18, 20).equals("08"))
            m_szBuffer.append("信用消费");
        else if (tradedetail.substring(18, 20).equals("09"))
            m_szBuffer.append("复合消费");
        else
            m_szBuffer.append("未知");
        m_szBuffer.append('|');
        m_szBuffer.append("终端机编号:");
        // The terminal number is 6 bytes of raw hex, followed by the date (32–40) and time
        // (40–46), so a record needs at least 46 hex characters; every field ends with '|', the
        // last one included.
        m_szBuffer.append(tradedetail.substring(20, 32));
        m_szBuffer.append('|');

        m_szBuffer.append("交易日期:");
        m_szBuffer.append(tradedetail.substring(32, 40));
        m_szBuffer.append('|');

        m_szBuffer.append("交易时间:");
        m_szBuffer.append(tradedetail.substring(40, 46));
        m_szBuffer.append('|');

        return m_szBuffer.toString();
    }

    /**
     * <p>方法描述: 圈存初始化操作</p>
     * @param money   圈存金额
     * @param datetime     追加在金额后的数据
     * @param keyIndex     密钥索引
     * @return int 卡片返回的状态字
     */
    protected int initforLoad(Iso7816_nfc.Tag mTag, String datetime, int money, byte keyIndex) {
        StringBuilder m_szBuffer = new StringBuilder();
        m_szBuffer.append("805000");             //文件
        // P2 selects the wallet (02) or the passbook (01), following isEP.
        if (m_isEP) {
            m_szBuffer.append("02");       //电子钱包
        } else {
            m_szBuffer.append("01");    //电子存折
        }
        // The length byte 0B counts 11 bytes: 1 key index byte plus 4 amount bytes, so datetime
        // must add 6 bytes (12 hex characters).
        m_szBuffer.append("0B");

        /*脚本密钥索引*/
        m_szBuffer.append(JWBaseUtil.byte2hex(new byte[]{keyIndex}));

        /*圈存金额4字节*/
        m_szBuffer.append(String.format("%08X", money));

        m_szBuffer.append(datetime);
        m_szInitData = m_szBuffer.toString();
        // Dropping the first 10 characters (header and length) keeps key index, amount and
        // datetime, e.g. "01" + "00000064" + datetime.
        m_szInitData = m_szInitData.substring(10);
        return mTag.sendAPDU(m_szBuffer.toString());
    }

    /**
     * <p>方法描述: 联机交易开始</p>
     * @param StartTradeData
     * @return HashMap<String, String>
     */
    protected HashMap<String, String> getMapForOnlineStartTrade(Iso7816_nfc.Tag mTag, String StartTradeData) {
        HashMap<String, String> m_HResult = new HashMap<String, String>();   //返回的数据
        String strValue;                                    //解析后的字符串
        // The expected form is "11&datetime&amount", with the amount in decimal.
        String[] strstartresult = StartTradeData.split("&");

        if (strstartresult.length < 1) {
            return NFCCardManagerUtil.getHashMapError("ERR_PARAMESVALUE");
        }
        strValue = strstartresult[0];

        /*圈存*/
        if (strValue.equals("11")) {
            // Fewer than three fields throws ArrayIndexOutOfBoundsException, and a non-numeric
            // amount throws NumberFormatException.
            String strDateTime = strstartresult[1];             //获取日期时间
            int iMoney = Integer.valueOf(strstartresult[2]);    //获取金额

            // No connect is done here, so the tag must already be connected when this is called.
            if (selectApplet(mTag) != SWOK) {
                mTag.close();
                return NFCCardManagerUtil.getHashMapError("ERR_SELECTAID");
            }

            /*验证密码*/
            if (null != m_byPin && mTag.verify(m_byPin) != SWOK) {
                mTag.close();
                return NFCCardManagerUtil.getHashMapError("ERR_VERIFYPIN");
            }

            if (initforLoad(mTag, strDateTime, iMoney, m_bKeyIndex) != SWOK) {
                mTag.close();
                return NFCCardManagerUtil.getHashMapError("ERR_INITFORONLINE");
            }

            /*获取CARD返回的数据*/
            m_szInitData += mTag.GetRes();
            m_HResult.put("ResultCode", "STR_OK");
            m_HResult.put("ResultInitResponse", m_szInitData);
            return m_HResult;
        } else {
            return NFCCardManagerUtil.getHashMapError("ERR_PARAMESVALUE");
        }
    }

    /**
     * <p>方法描述: 写入主机返回的脚本</p>
     * @param HostTradeData 主机返回的脚本数据
     * @return HashMap<String, String>
     */
    protected HashMap<String, String> getMapForHostTradeResponse(Iso7816_nfc.Tag mTag, String HostTradeData) {
        // The host reply must be exactly 11 bytes, i.e. 22 hex characters.
        if (HostTradeData.length() != 11 * 2) {    //脚本长度不正确
            mTag.close();
            return NFCCardManagerUtil.getHashMapError("ERR_SCRIPTPUT");
        }

        // Prepends the command header and the length byte 0B to the 11 data bytes.
        HostTradeData = "805200" + "00" + "0B" + HostTradeData;
        if (mTag.sendAPDU(HostTradeData) != SWOK) {
            mTag.close();
            return NFCCardManagerUtil.getHashMapError("ERR_SCRIPTPUT");
        }

        HashMap<String, String> ret = new HashMap<String, String>();
        ret.put("ResultCode", "STR_OK");
        // The tag is closed on success as well as on each failure.
        mTag.close();
        return ret;

    }

    /**
     * <p>方法描述: 获取余额</p>
     * @param isEP 是否是电子钱包
     * @return String
     */
    protected String getBalance(Iso7816_nfc.Tag mTag, boolean isEP) {
        mTag.close();

        if (!mTag.connect()) {
            return "ERR_NFCCONNECT";
        }

        if (selectApplet(mTag) != SWOK) {
            return "ERR_SELECTAID";
        }
        /*获取余额*/
        int m_iflag;
        if (isEP) {
            // P2 02 reads the wallet and 01 reads the passbook, with a 4-byte response.
            m_iflag = mTag.sendAPDU("805C000204");
        } else {
            m_iflag = mTag.sendAPDU("805C000104");
        }
        if (m_iflag != SWOK) {
            m_szBalance = "ERR_GETBALANCE";
        } else {
            // The hex reply is converted to decimal text, e.g. "000003E8" becomes "1000".
            m_szBalance = String.valueOf(Integer.valueOf(mTag.GetRes(), 16));
        }
        return m_szBalance;
    }

    /*选择应用*/
    private int selectApplet(Iso7816_nfc.Tag mTag) {
        // If neither an AID nor an FID is set, 0x6A82 is returned without contacting the card, and
        // callers report ERR_SELECTAID.
        if (m_byAid != null)
            return mTag.selectByName(m_byAid);
        else if (mByFID != null)
            return mTag.selectByID(mByFID);
        else
            return 0x6A82;      //未配置AID和FID时按文件未找到处理
    }
}
