/*
 * Keeps per-user card state for a phone-emulated stored-value card in app-private files and serves
 * the purchase steps of a payment. Each card uses three files named from the current user id plus
 * a card id: ".hce" holds the card data that KeyOper reads balance, card number and files from,
 * ".trade" holds the JSON trade history, and ".re" holds the records. A purchase is two calls on
 * the single shared instance. getInitPurchase or getInitPurchaseEx checks the balance and stores
 * the amount, terminal and session material in fields. getPurchase or getPurchaseEx then checks
 * the terminal's MAC1 against those fields and returns TAC plus MAC2. Because those fields are
 * shared, each init step must come before its matching purchase step, with no other purchase in
 * between.
 */
package com.draledor.hce;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.card.TradeDetail;
import com.draledor.hce.alg.KeyOper;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.FilesUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceMgr {

    /**
     * Status words returned in place of data when a step fails.
     */
    private final String MEMORY_ERROR = "6581"; // 缺少内存
    private final String MONEY_ERROR = "9401"; // 金额不足
    private final String MAC_ERROR = "9302"; // MAC错误

    /**
     * Created lazily by getInstance; every caller shares the purchase fields below through it.
     */
    private static ResourceMgr instance = null;

    private int status = 0;


    /**
     * Amount of the pending purchase as a hex string, set by the init steps and parsed base 16 in
     * getPurchaseEx.
     */
    private String smoney;
    private String random;
    private String tradeNo;
    private String termno;
    /**
     * Key material from KeyOper.getData, set only by getInitPurchase and read by getPurchase.
     */
    private Data session;


    public String tradetype = "";
    public String icseq = "";
    public int walletType = 0;
    public String balance = "00000000";

    private ResourceMgr() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getTermno() {
        return termno;
    }

    public void setTermno(String termno) {
        this.termno = termno;
    }

    public String getSmoney() {
        return smoney;
    }

    public void setSmoney(String smoney) {
        this.smoney = smoney;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static ResourceMgr getInstance() {
        if (instance == null)
            instance = new ResourceMgr();
        return instance;
    }


    private static void test(String id) {
        try {
            // Replaces the user's card file with a fixed literal and only logs if the write fails.
            FilesUtil.writeFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".hce", "{\"r1\":\"532539C24159826D\",\"r2\":\"DBC20BABC6DBC4E1\",\"r3\":\"FB40E105E4D0F528D57780BB2C92674B\",\"r4\":\"2813376802C4F0E8E8D77D1B6919D33000F62B6B0A70E60330540C77B35219A4926138B0F16C1D8ED2338D04803DC8F87573444A8FBCAD412F07D1E61E9D71340D69673210B71BEA2F07D1E61E9D71340D69673210B71BEA5BE4444B27DEC3EE60779A2D8835DFCDCDF57C3637E6A9712F07D1E61E9D71340D69673210B71BEA2F07D1E61E9D71340D69673210B71BEA5BE4444B27DEC3EE60779A2D8835DFCD4E6A374593B5EA9C08E06C4398C708D878F63C148D2A6E5180FC2BEFAEC3FC620267832EE12A3B447F37E3B41B8AAC0198FD66824295B53B454B5F86E4CFF7893E97FDAD8EDCFBF9984C4A31EBB940503E97FDAD8EDCFBF9AFF16A6F092669927F4108EA5230C29ED614B9C034921F9968DC813C3A6789AB8F8A9E71FFB7085574DA0356B2EC8B00707F6191757566D8B0C78BC2A1D14E987F4108EA5230C29EC62834EDD3754DDC\"}");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("test", "write conf file error!");
        }
    }


    /**
     * Returns "0" if the card file is unreadable, if KeyOper gives no valid number, or on any
     * exception, so callers get a value and never an exception.
     */
    public String getCardNo(String id) {
        String ret = "0";
        try {
            Log.i("id:", ContextUtil.getUserId_2());
            Log.i("application", ContextUtil.getContextObject().toString());
            String data = FilesUtil.readFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".hce");
            if (!TransUtil.Judge(data))
                return ret;

            ret = KeyOper.getCardNo(data);
           Log.i("ret ", ret);
            if (!TransUtil.Judge(ret))
                ret = "0";
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }




    /**
     * Returns null when the trade file is empty or cannot be parsed. addTrade writes a single JSON
     * object for the first trade and an array afterwards, so both layouts are accepted here.
     */
    public ArrayList<TradeDetail> getTrades(String id) {
        String map = null;
        try {
            map = FilesUtil.readFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".trade");
            Log.i("data", map);
            if (TextUtils.isEmpty(map)) {
                return null;
            }
            // Text that does not start with "[{" is read as one object and wrapped in a
            // one-element list. A one-character file makes substring throw, and the catch then
            // returns null.
            if (!map.substring(0, 2).equals("[{")) {
                JsonUtil<TradeDetail> jsonUtil = new JsonUtil<TradeDetail>();
                TradeDetail tradeDetail = jsonUtil.toObject(map, TradeDetail.class);
                ArrayList<TradeDetail> list = new ArrayList<TradeDetail>();
                list.add(tradeDetail);
                return list;
            }
            JsonUtil<TradeDetail> jsonUtil = new JsonUtil<TradeDetail>();
            return jsonUtil.fromJsonList(map, TradeDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Saving a card also empties its trade and record files, so any earlier history for that id is
     * lost. Returns true only if all three writes finish without an exception.
     */
    public boolean saveCardInfo(String data,String id) {
        boolean ret = false;
        try {
            LogUtils.logi("instace ContextUtil.getUserId():", "ContextUtil.getUserId():" + ContextUtil.getUserId_2());
            Log.i("存储application", ContextUtil.getContextObject().toString());
            FilesUtil.writeFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".hce", data);
            FilesUtil.writeFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".trade", "");
            FilesUtil.writeFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".re", "");
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("saveCardInfo", "write conf file error!");
        }
        return ret;
    }


    /**
     * Appends one trade to the card's history and returns false if the existing history cannot be
     * parsed.
     */
    public boolean addTrade(TradeDetail tradeDetail,String id) {
        boolean ret = false;
        try {
            String tSrc = FilesUtil.readFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".trade");
            JsonUtil<TradeDetail> jsonUtil = null;
            String trade = null;
            // The first trade is stored as a bare object rather than a one-element array.
            // getTrades handles that layout.
            if (TextUtils.isEmpty(tSrc)) {
                jsonUtil = new JsonUtil<TradeDetail>();
                trade = jsonUtil.toString(tradeDetail);
            } else {
                List<TradeDetail> tradeList = getTrades(id);
                if (tradeList == null) {
                    return false;
                }
                // A list of exactly ten trades loses its oldest entry at index 0 before the new
                // one is appended, which keeps the history capped at ten.
                if (tradeList.size() == 10)
                    tradeList.remove(0);
                tradeList.add(tradeDetail);
                jsonUtil = new JsonUtil<TradeDetail>();
                trade = jsonUtil.toString(tradeList);
            }
            FilesUtil.writeFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".trade", trade);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return ret;
    }


    /**
     * The three overloads pass the current user id, together with any key and card id given, on to
     * KeyOper.
     */
    public boolean transEn(String salt1, String salt2) {
        boolean ret = false;
        ret = KeyOper.transEn(salt1, salt2,ContextUtil.getInstance().getUserId_2());
        return ret;
    }

    public boolean transEn(String salt1, String salt2, String key) {
        boolean ret = false;
        ret = KeyOper.transEn(salt1, salt2,ContextUtil.getInstance().getUserId_2(),key);
        return ret;
    }


    public boolean transEn(String salt1, String salt2, String key,String id) {
        boolean ret = false;
        ret = KeyOper.transEn(salt1, salt2,ContextUtil.getInstance().getUserId_2(),key,id);
        return ret;
    }


    /**
     * Same lookup as getBalance but with "0" as the failure value, for display rather than for the
     * purchase reply.
     */
    public String getBalanceEx(String id) {
        String ret = "0";
        try {
           Log.i("id:", ContextUtil.getUserId_2());
            String data = FilesUtil.readFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".hce");
            if (!TransUtil.Judge(data))
                return ret;

            ret = KeyOper.getBalance(data);
           Log.i("ret ", ret);
            if (!TransUtil.Judge(ret))
                ret = "0";
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
         return "0";
        }
    }


    /**
     * A card file that is missing or not valid reads as a zero balance "00000000". A failed
     * KeyOper result or an exception gives MEMORY_ERROR instead.
     */
    public String getBalance(String id) {
        String ret = MEMORY_ERROR;
        try {
           Log.i("id:", ContextUtil.getUserId_2());
            String data = FilesUtil.readFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".hce");
            if (!TransUtil.Judge(data))
                return "00000000";

            ret = KeyOper.getBalance(data);
           Log.i("ret ", ret);
            if (!TransUtil.Judge(ret))
                ret = MEMORY_ERROR;
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return MEMORY_ERROR;
        }
    }


    /**
     * The balance is always read from the default card file. The amount must be covered by the
     * balance, or MONEY_ERROR is returned.
     */
    public String getInitPurchase(String id, String money, String termno) {
        String balance = getBalance(CloudCardUtils.getInstance().getDefaultFileName());
        if (!TransUtil.Judge(balance)) {
            return MEMORY_ERROR;
        }
       Log.i("money", money);
       Log.i("balance", balance);
        if (!TransUtil.compare(balance, money))
            return MONEY_ERROR;

        //生成秘钥
        session = KeyOper.getData(ContextUtil.getInstance().getUserId_2());
        if (session == null) {
            Log.e("session", "session is null");
            return MEMORY_ERROR;
        }

        // Stored for getPurchase, which validates MAC1 and computes MAC2 and TAC from these values
        // and the session.
        this.termno = termno;
        this.smoney = money;
        // Reply is the balance, R1, a fixed "000000", then R2, R3 and R4 of the new session, all
        // concatenated as hex text.
        return balance + session.getR1() + "000000" + session.getR2() + session.getR3() + session.getR4();
    }


    /**
     * 获得卡交易
     */
    public String getPurchase(String icseq, String date, String time, String mac1) {
       Log.i("seq", icseq);
       Log.i("date", date);
       Log.i("time", time);
       Log.i("mac1", mac1);
       Log.i("smoney", smoney);
       Log.i("termno", termno);
        // 验证mac1
        if (!KeyOper.VaildMac1(session, smoney, termno, date, time, mac1)) {
            Log.e("VaildMac1", "VaildMac1 is error");
            return MAC_ERROR;
        }
        // mac2
        String mac2 = KeyOper.getMac2(session, smoney);
        if (!TransUtil.Judge(mac2))
            return MEMORY_ERROR;

        // Only the first 8 hex characters (4 bytes) of MAC2 and of the TAC are sent. The reply is
        // TAC then MAC2, 16 characters in all.
        mac2 = mac2.substring(0, 8);
        // Tac
        String tac = KeyOper.getTac(session, smoney, termno, icseq, date, time);
        if (!TransUtil.Judge(tac))
            return MEMORY_ERROR;

        String macTac = tac.substring(0, 8);

        // This path neither records a trade nor reduces the balance. getPurchaseEx does both.
        return macTac + mac2;
    }


    /**
     * Returns the record of the given type from the card's record file, or MEMORY_ERROR if the
     * file or the result is not valid.
     */
    public String readRecord(byte recordType, String id) {
        String ret = MEMORY_ERROR;
        try {

            String data = FilesUtil.readFiles(ContextUtil.getContextObject(), ContextUtil.getInstance().getUserId_2()+id + ".re");
            if (!TransUtil.Judge(data))
                return ret;
            ret = KeyOper.readRecord(recordType, data);
           Log.i("ret ", ret);
            if (!TransUtil.Judge(ret))
                ret = MEMORY_ERROR;
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return MEMORY_ERROR;
        }
    }


    /**
     * 更新记录
     */
    public boolean update(byte recordType, String record) {
        return KeyOper.update(recordType, record,ContextUtil.getInstance().getUserId_2());
    }


    /**
     * 获得卡交易
     */
    public String getInitPurchaseEx(String id, String money, String termno) {
        // Like getInitPurchase, the balance comes from the default card file regardless of the id
        // argument.
        String balance = getBalance(CloudCardUtils.getInstance().getDefaultFileName());
        if (!TransUtil.Judge(balance)) {
            return MEMORY_ERROR;
        }
       Log.i("money", money);
       Log.i("balance", balance);
        if (!TransUtil.compare(balance, money))
            return MONEY_ERROR;


        this.termno = termno;
        this.smoney = money;
        // Reads back the trade number already held, which setTradeNo must have set before this
        // call. A fresh 4-unit random from TransUtil.GetRan is kept for the MAC checks.
        this.tradeNo = getTradeNo();
        random = TransUtil.GetRan(4);
        // Reply is balance + trade number + the fixed "0000000100" + the random, all as hex text.
        return balance + tradeNo + "0000000100" + random;
    }


    public String getTradeNo() {
        return tradeNo;
    }


    /**
     * 获得卡交易
     */
    public String getPurchaseEx(String icseq, String date, String time, String mac1) {
       Log.i("seq", icseq);
       Log.i("date", date);
       Log.i("time", time);
       Log.i("mac1", mac1);
       Log.i("smoney", smoney);
       // 验证mac1
        if (!KeyOper.VaildMac1Ex(random, tradeNo, icseq, smoney, termno, date, time, mac1)) {
            Log.e("VaildMac1", "VaildMac1 is error");
            return MAC_ERROR;
        }
        // mac2
        String mac2 = KeyOper.getMac2Ex(random, tradeNo, icseq, smoney);
       Log.i("mac2", mac2);
        if (!TransUtil.Judge(mac2))
            return MEMORY_ERROR;
        mac2 = mac2.substring(0, 8);
        // Tac
        String tac = KeyOper.getTacEx(random, tradeNo, smoney, termno, icseq, date, time);
        if (!TransUtil.Judge(tac))
            return MEMORY_ERROR;

        String macTac = tac.substring(0, 8);
        // 保存交易
        TradeDetail tradeDetail = new TradeDetail();
        // The stored amount is the hex amount in decimal, for example "000003E8" becomes "1000". A
        // value above 7FFFFFFF makes parseInt throw out of this method after the MAC checks.
        tradeDetail.setMoney(String.valueOf(Integer.parseInt(smoney, 16)));
        tradeDetail.setTAC(macTac);
        tradeDetail.setTradeNo(tradeNo);
        tradeDetail.setTermNo(termno);
        tradeDetail.setTradeType("09");
        tradeDetail.setTradeDate(TimeUtil.toDate(date));
        tradeDetail.setTradeTime(TimeUtil.toTime(time));
        // The trade is logged to the default card file before the amount is deducted. The result
        // of addTrade is ignored, so the deduction runs even if logging fails.
        addTrade(tradeDetail, CloudCardUtils.getInstance().getDefaultFileName());
        KeyOper.minusMoney(Integer.parseInt(smoney, 16),ContextUtil.getInstance().getUserId_2());
        return macTac + mac2;
    }


    /**
     * Returns "" when the record file is missing or unreadable, and MEMORY_ERROR for an unknown
     * flag. A null flag throws, because the comparisons sit outside the try.
     */
    public String readCapp(String flag_value,String id) {
        String ret = "";
        String data;
        try {
            data = FilesUtil.readFiles(ContextUtil.getContextObject(),  ContextUtil.getInstance().getUserId_2()+id + ".re");
            if (!TransUtil.Judge(data)) {
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
        // For "2701" through "2712" the last two hex digits become the record type, for example
        // "270C" reads record 0x0C. "1E" reads record 0x1E. The match is case-sensitive, so "270c"
        // is unknown.
        if (flag_value.equals("2701")) {
            ret = KeyOper.readRecord((byte) 0x01, data);
        } else if (flag_value.equals("2702")) {
            ret = KeyOper.readRecord((byte) 0x02, data);
        } else if (flag_value.equals("2703")) {
            ret = KeyOper.readRecord((byte) 0x03, data);
        } else if (flag_value.equals("2704")) {
            ret = KeyOper.readRecord((byte) 0x04, data);
        } else if (flag_value.equals("2705")) {
            ret = KeyOper.readRecord((byte) 0x05, data);
        } else if (flag_value.equals("2706")) {
            ret = KeyOper.readRecord((byte) 0x06, data);
        } else if (flag_value.equals("2707")) {
            ret = KeyOper.readRecord((byte) 0x07, data);
        } else if (flag_value.equals("2708")) {
            ret = KeyOper.readRecord((byte) 0x08, data);
        } else if (flag_value.equals("2709")) {
            ret = KeyOper.readRecord((byte) 0x09, data);
        } else if (flag_value.equals("270A")) {
            ret = KeyOper.readRecord((byte) 0x0A, data);
        } else if (flag_value.equals("270B")) {
            ret = KeyOper.readRecord((byte) 0x0B, data);
        } else if (flag_value.equals("270C")) {
            ret = KeyOper.readRecord((byte) 0x0C, data);
        } else if (flag_value.equals("270D")) {
            ret = KeyOper.readRecord((byte) 0x0D, data);
        } else if (flag_value.equals("270E")) {
            ret = KeyOper.readRecord((byte) 0x0E, data);
        } else if (flag_value.equals("270F")) {
            ret = KeyOper.readRecord((byte) 0x0F, data);
        } else if (flag_value.equals("2710")) {
            ret = KeyOper.readRecord((byte) 0x10, data);
        } else if (flag_value.equals("2711")) {
            ret = KeyOper.readRecord((byte) 0x11, data);
        } else if (flag_value.equals("2712")) {
            ret = KeyOper.readRecord((byte) 0x12, data);
        } else if (flag_value.equals("1E")) {
            ret = KeyOper.readRecord((byte) 0x1E, data);
        } else {
            ret = MEMORY_ERROR;
        }
        return ret;
    }


    /**
     * Both file getters return "" when the card file is unreadable or KeyOper throws.
     */
    public String getFile15(String id) {
        String ret = "";
        try {
           Log.i("id:", ContextUtil.getUserId_2());
            String data = FilesUtil.readFiles(ContextUtil.getContextObject(),  ContextUtil.getInstance().getUserId_2()+id + ".hce");
            if (!TransUtil.Judge(data))
                return ret;

            ret = KeyOper.getFile15(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getFile17(String id) {
        String ret = "";
        try {
           Log.i("id:", ContextUtil.getUserId_2());
            String data = FilesUtil.readFiles(ContextUtil.getContextObject(),  ContextUtil.getInstance().getUserId_2()+id + ".hce");
            if (!TransUtil.Judge(data))
                return ret;

            ret = KeyOper.getFile17(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Any type other than 0x06 is matched as trade type "09".
     */
    public byte[] prove(byte type, String icseq,String id) {
        String typeStr = "09";
        if (type == 0x06) {
            typeStr = "06";
        }
        try {
            String tSrc = FilesUtil.readFiles(ContextUtil.getContextObject(),  ContextUtil.getInstance().getUserId_2()+id + ".trade");
            if (TextUtils.isEmpty(tSrc)) {
                return TransUtil.HexString2Bytes(MEMORY_ERROR);
            }
            List<TradeDetail> list = getTrades(id);
            if (list == null) {
                return TransUtil.HexString2Bytes(MEMORY_ERROR);
            }

            for (TradeDetail tradeDetail : list) {
                // The first trade matching both the type and the card sequence number gives its
                // MAC, its TAC and the success word "9000" as bytes.
                if (tradeDetail.getTradeType().equals(typeStr) && tradeDetail.getIcseq().equals(icseq))
                    return TransUtil.HexString2Bytes(tradeDetail.getMac() + tradeDetail.getTAC() + "9000");
            }
            // No match, an empty or unparsable history, or an exception all give the bytes of
            // MEMORY_ERROR.
            return TransUtil.HexString2Bytes(MEMORY_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TransUtil.HexString2Bytes(MEMORY_ERROR);
    }

    // 返回最近的 num 条交易记录，最新的在前
    public String getTradeRecord(int num) {
        String tradeInfos = "";
        List<TradeDetail> list = getTrades(CloudCardUtils.getInstance().getDefaultFileName());
        if (list == null) {
            return tradeInfos;
        }
        // num is capped at the list size. Trades are appended, so reading from the end gives
        // newest first: with 5 trades and num 3, indices 4, 3 and 2 are used. A zero or negative
        // num returns "".
        num = list.size() < num ? list.size() : num;
        if (list.size() == 0) {
            return "";
        }
        for (int i = 0; i < num; i++) {
            if (i >= list.size()) {
                return tradeInfos;
            }
            TradeDetail tradeDetail = list.get(list.size() - 1 - i);
            // Records are joined with no separator, so the format between them depends entirely on
            // TradeDetail.toString.
            tradeInfos = tradeInfos + tradeDetail.toString();
        }
        return tradeInfos;
    }


}
