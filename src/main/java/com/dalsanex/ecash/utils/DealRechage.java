/*
 * Tracks one electronic-cash load from card read to result. getCardNumber reads the tapped card's
 * number and stores it, with the order id, amount and user id, as a BackupVo in the shared
 * PbocDatas. parseNfcHandlerData turns each status message from the payment task into a Handler
 * message for the page and fills in that same BackupVo's status and result. initDealRechage must
 * run first, because both methods send through the handler it sets. A success status also reads
 * the balance through the NFCCardManager that getCardNumber kept, so getCardNumber must have run
 * before then.
 */
package com.dalsanex.ecash.utils;

import android.os.Handler;
import android.os.Parcelable;

import com.dalsanex.ecash.bean.BackupVo;
import com.dalsanex.ecash.bean.ReturnRechargeInfo;
import com.pelledex.util.nfccardmanager.NFCCardDef;
import com.pelledex.util.nfccardmanager.NFCCardManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * 电子现金圈存的进度：记下圈存的卡号与金额(BackupVo)，把支付任务的状态报文
 * (resultStatus 36864 成功、36865 处理中、36866 失败)转成电子现金页面的消息：
 * 1012 圈存成功、1013 圈存失败、1016 读卡失败、1017 输入密码、1018 处理中提示。
 */
public class DealRechage {
    private static final int STATUS_SUCCESS = 36864;
    private static final int STATUS_PROCESSING = 36865;
    private static final int STATUS_FAIL = 36866;
    /**
     * The detailedCode that, together with a processing status, asks the page for a PIN (message
     * 1017) instead of showing progress text.
     */
    private static final int NEED_PIN = 4;

    /**
     * The one shared instance, created on the first initDealRechage call.
     */
    private static DealRechage instance;
    private Handler handler;
    private String userId;
    private NFCCardManager nfcCardManager;

    private DealRechage() {
    }

    /**
     * Synchronized, so that two first calls cannot create two instances. Later calls keep the
     * instance but replace its handler and user id, so only the last caller's handler receives
     * messages from then on.
     */
    public static synchronized DealRechage initDealRechage(Handler handler, String userId) {
        if (instance == null) {
            instance = new DealRechage();
        }
        instance.handler = handler;
        instance.userId = userId;
        return instance;
    }

    /** 读出贴卡的卡号，与页面给出的金额(元)一起记为本次圈存 */
    public void getCardNumber(Parcelable tag, NFCCardManager nfcCardManager) {
        this.nfcCardManager = nfcCardManager;
        PbocDatas datas = PbocDatas.getInstance();
        // The value at 2 is taken as the card number; a result found in NFCCardDef.ERR_STRARRAY
        // marks a failed read.
        String pan = nfcCardManager.getCardOffLineInfoSimple(2);
        if (NFCCardDef.ERR_STRARRAY.contains(pan)) {
            datas.setFailMsg("读卡失败，请重新贴卡");
            // No BackupVo is stored on this path, so a later fail status also goes to the
            // read-failure message 1016.
            handler.sendEmptyMessage(1016);
            return;
        }
        BackupVo backupVo = new BackupVo();
        backupVo.setOrderid(datas.getOrderId());
        backupVo.setPaycardno(pan);
        // The amount is recorded as the page gave it, in yuan.
        backupVo.setTxnamt(datas.getMoney());
        backupVo.setUserid(userId);
        datas.setBackupVo(backupVo);
    }

    /** 支付任务的状态报文 */
    public void parseNfcHandlerData(String data) {
        // A null message is dropped without telling the page.
        if (data == null) {
            return;
        }
        int status;
        int detail;
        String memo;
        try {
            JSONObject json = new JSONObject(data);
            // getInt throws when resultStatus is missing, and the whole message is then dropped.
            // detailedCode defaults to 0 and memo to "" when absent.
            status = json.getInt("resultStatus");
            detail = json.optInt("detailedCode");
            memo = json.optString("memo");
        } catch (JSONException e) {
            return;
        }
        PbocDatas datas = PbocDatas.getInstance();
        BackupVo backupVo = datas.getBackupVo();
        // Any status other than the three constants sends nothing.
        if (status == STATUS_PROCESSING) {
            if (detail == NEED_PIN) {
                handler.sendEmptyMessage(1017);
            } else {
                datas.setRechagingMsg(memo);
                handler.sendEmptyMessage(1018);
            }
        } else if (status == STATUS_SUCCESS) {
            // The BackupVo is null when no card number was recorded; the result is still reported
            // as success.
            if (backupVo != null) {
                backupVo.setTxnstatus("0");
                backupVo.setTxnresult(memo);
            }
            // 写卡后的余额从卡上读出(分)，与页面的金额一样以元给出
            String balance = nfcCardManager.getCardOffLineInfoSimple(1);
            // A balance of "12345" fen becomes "123.45" yuan after movePointLeft(2). An error
            // string from the card gives an empty balance instead.
            datas.setReturnRechargeInfo(new ReturnRechargeInfo(datas.getOrderId(), memo,
                    NFCCardDef.ERR_STRARRAY.contains(balance) ? "" : new BigDecimal(balance).movePointLeft(2).toPlainString()));
            handler.sendEmptyMessage(1012);
        } else if (status == STATUS_FAIL) {
            datas.setFailMsg(memo);
            // A failure with no recorded card is shown as a read failure. failMsg is set from memo
            // first, so either message finds its text.
            if (backupVo == null) {
                handler.sendEmptyMessage(1016);
                return;
            }
            backupVo.setTxnstatus("1");
            backupVo.setTxnresult(memo);
            handler.sendEmptyMessage(1013);
        }
    }
}
