/*
 * Handles the merchant check-in flow. dealYmf queries the server on a worker thread and reports
 * back through the given Handler or by opening YmfMerchatActivity, while dealYmfQueryResult
 * interprets a response that was already fetched. signState stores the seller number, and when the
 * status is "1" the pay code, through SpUtils, then opens the merchant screen. In both entry
 * points a response of exactly "01" is treated as a network failure, and parsing goes through
 * TransUtils.transToBean, which gives null when it cannot parse the text.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.StringUtils;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.activity.YmfMerchatActivity;
import com.dalsanex.zunyi.bean.VerifyYmfResult;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.interactjs.GztInteractJs;

public class YmfUtil{
	
	/**
	 *isMerchantSign 入驻状态
	 *sellernumber   入驻请求参数seller
	 */
	public static void signState(Context context,VerifyYmfResult.VerifyYmfDetailResult detailResult){
        String isMerchantSign;
        // A null detailResult and one without a seller number both take the failure path below.
        String sellerNumber = detailResult == null ? null : detailResult.getSellernumber();
        if (sellerNumber == null){
            //请求失败
            ToastUtils.showShort(context, "网络异常，请稍后再试！");
            return;
        }
        // Saved to the default "UserInfo" preferences under "sellNumber" before the status check,
        // so it is stored even when the status is not "1".
        SpUtils.getInstance().save(context,"sellNumber",sellerNumber);
        isMerchantSign = detailResult.getSellerNature();
        // The pay code is stored only when the status equals "1"; otherwise any earlier "paycode"
        // value is left untouched.
        if(StringUtils.equeal(detailResult.getStatus(),"1")){
            String paycode = detailResult.getPaycode();
            SpUtils.getInstance().save(context,"paycode",paycode);
        }
        Intent intent = new Intent();
        // The seller nature is passed on as the sign state, and it may be null if the server left
        // it out.
        intent.putExtra("isMerchantSign", isMerchantSign);
        intent.setClass(context, YmfMerchatActivity.class);
        context.startActivity(intent);
    }

    public static void dealYmf(final String url, final Handler mHandler, final Context context){
    	// The request runs off the calling thread, and results reach the UI through mHandler
    	// messages, except on success, where the activity is started directly from this worker
    	// thread.
    	new Thread(new Runnable(){
			@Override
			public void run() {
				 String userName = ContextUtil.getInstance().getUserId_2();
				 LogUtils.logi("YmfUtil:dealYmf ", "userName: " + userName);
			     // url must already carry a query string, because the user id is appended with "&"
			     // rather than "?".
			     String params = "&userid=" + userName;
			     String result_des;
			     String result = HttpsPostHandler.sendGet(url + params);
                if (StringUtils.equeal(result, "01")) {
                    mHandler.obtainMessage(MsgIntent.NETERRO).sendToTarget();
                    return;
                }
                LogUtils.logi("CaptureActivity","result: " + result);
                // An empty result sends no message, so the caller gets no callback in that case.
                if (!StringUtils.isEmpty(result)) {
                    VerifyYmfResult ymfResult = TransUtils.transToBean(result, VerifyYmfResult.class);
                    if (ymfResult == null) {
                        mHandler.obtainMessage(MsgIntent.QRCODEERRO).sendToTarget();
                        return;
                    }
                    // A missing result_des is reported like an unparseable response.
                    VerifyYmfResult.VerifyYmfDetailResult detailResult = ymfResult.getResult_des();
                    if (detailResult == null) {
                        mHandler.obtainMessage(MsgIntent.QRCODEERRO).sendToTarget();
                        return;
                    }
                    String state = ymfResult.getResult_code();
                    // On SUCCESS, the merchant screen opens with isMerchantSign "4"; any other
                    // result code sends the server's msg text with ISQRCODEUSED.
                    if (StringUtils.equeal(state,"SUCCESS")) {
                        String sellerNumber = detailResult.getSellernumber();
                        SpUtils.getInstance().save(context,"sellNumber",sellerNumber);
                        Intent intent = new Intent(context, YmfMerchatActivity.class);
                        intent.putExtra("isMerchantSign", "4");
                        context.startActivity(intent);
                    }else{
                        result_des=detailResult.getMsg();
                        mHandler.obtainMessage(MsgIntent.ISQRCODEUSED,result_des).sendToTarget();
                    }
                }
			}
    	}).start();
    }

    
    public static void dealYmfQueryResult(Handler mHandler,Context context,String result,GztInteractJs js){
    	 // Runs on the caller's thread, because it shows a toast directly.
    	 if (StringUtils.equeal(result, "01")) {
             ToastUtils.showShort(context, "网络故障，请检查您的网络情况！");
             return;
         }

         /* 对结果进行处理 */
         if (!StringUtils.isEmpty(result)) {
             VerifyYmfResult ymfResult = TransUtils.transToBean(result, VerifyYmfResult.class);
             // A null parse result, from text that cannot be parsed, is ignored with no feedback.
             if (ymfResult != null) {
                 String state = ymfResult.getResult_code();
                 VerifyYmfResult.VerifyYmfDetailResult detailResult = ymfResult.getResult_des();
                 LogUtils.logi("SlectpayActivity::handler", "result_code:" + state);
                 LogUtils.logi("SlectpayActivity::handler", "detailResult:" + detailResult);
                 // FAIL records "YMF" as the scan type in ConfigMsg and asks the handler to start
                 // a scan. Any other code, including a null result_code, goes to signState, which
                 // shows the network toast when detailResult or its seller number is missing.
                 if (StringUtils.equeal(state, "FAIL")) {
                     ConfigMsg.getInstance().setScanType("YMF");
                     mHandler.obtainMessage(MsgIntent.STARTSCAN).sendToTarget();
                 } else {
                     signState(context,detailResult);
                 }
             }
         }
    }
}
