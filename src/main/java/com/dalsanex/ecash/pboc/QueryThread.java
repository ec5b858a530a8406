/*
 * Reads a card on a background thread. It fetches the balance and transaction log through
 * CardMessage, stores them with card-type and bank-phone text in the PbocDatas singleton, and
 * reports to the caller's Handler with message code 1005 when done or 1003 on failure.
 */
package com.dalsanex.ecash.pboc;

import android.content.Context;
import com.torsazo.load.AcquiringData;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.dalsanex.ecash.bean.ReadCardInfor;
import com.dalsanex.ecash.utils.CardUtils;
import com.dalsanex.ecash.utils.LogUtils;
import com.dalsanex.ecash.utils.PbocDatas;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

public class QueryThread extends Thread {
    private Handler mHandler;
    private Parcelable parcelableExtra;
    private Context context;
    private String balance;
    private ArrayList<Map<String, String>> result;

    public QueryThread(Handler mHandler, Parcelable parcelableExtra, Context context) {
        this.mHandler = mHandler;
        this.parcelableExtra = parcelableExtra;
        this.context = context;
    }


    @Override
    public void run() {
        super.run();
    	try {
			balance = CardMessage.getBalanceWithoutSD(parcelableExtra);
    		LogUtils.logi("",	"BANKCARD_NUMBER: " + AcquiringData.BANKCARD_NUMBER);
			LogUtils.logi("QueryThread ", "balance:  " + balance);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			LogUtils.loge("QueryThread ", "balance:  " + "获取金额异常了");
		}

    	// A missing balance posts 1003, but the log is still read, so the handler can receive 1003
    	// followed by 1005. The empty string keeps initCardInfo from storing null.
    	if(balance == null){
            sendMessage(1003);
    		balance = "";
    	}
        try {
			result = new ArrayList<>();
			result.addAll(CardMessage.pboc_app_get_log(parcelableExtra));

			LogUtils.logi("QueryThread", "result： " + result.toString());
			initCardInfo();
			PbocDatas.close(parcelableExtra);

		} catch (Exception e) {
        	// Any failure while reading the log posts 1003 and returns before both 1005 and the
        	// close call that follows it.
        	e.printStackTrace();
			LogUtils.logi("QueryThread", "");
            sendMessage(1003);
            return;
        }
        sendMessage(1005);
        PbocDatas.close(parcelableExtra);
    }

	/**
	 * Posts a Message whose what field is the only payload.
	 */
	private void sendMessage(int readComplete) {
		Message message = new Message();
		message.what = readComplete;
		mHandler.sendMessage(message);
	}

	/**
	 * Must run after balance and result are set, since it copies both into a new ReadCardInfor.
	 * The card type is left empty while the bank type comes from CardUtils.
	 */
	private void initCardInfo() {
		PbocDatas pbocDatas = PbocDatas.getInstance();
		ReadCardInfor readCardInfor = new ReadCardInfor();
		readCardInfor.setMoney(balance);
		readCardInfor.setResult(result);
		String cardType = CardUtils.getCardType();
		String bankPhone = CardUtils.getBankPhone();
		readCardInfor.setBankType(cardType);
		readCardInfor.setPhone(bankPhone);
		readCardInfor.setCardType("");
		pbocDatas.setReadCardInfor(readCardInfor);
	}

}
