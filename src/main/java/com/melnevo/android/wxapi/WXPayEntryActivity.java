/*
 * Receives payment results from the WeChat Open SDK. onCreate and onNewIntent pass the incoming
 * intent to an IWXAPI built with Constants.APP_ID, which calls back onResp. onResp forwards the
 * error code to the static GZTPayActivity.activity when it is set, otherwise shows a toast, and
 * finishes this activity in every case.
 */
package com.melnevo.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.GZTPayActivity;
import com.melnevo.android.utils.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView view = new TextView(this);
		view.setText("自定义界面");
		view.setGravity(Gravity.CENTER);
		view.setTextSize(22);
		setContentView(view);

        // Created here before handleIntent; onNewIntent reuses this instance.
        api = WXAPIFactory.createWXAPI(this,Constants.APP_ID);

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    private IWXAPI api;


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        Log.d(TAG, "onPayFinish, errStr = " + resp.errStr);
		 try {
			  if (GZTPayActivity.activity!=null){
			  if(resp!=null){
				  System.out.println("resp.errStr---"+resp.errStr);
					// Only errCode is passed on; errStr is just printed.
					GZTPayActivity.activity.wxNotice(resp.errCode);
			  }else {
				  Toast.makeText(getApplicationContext(),"微信支付遇到了异常",Toast.LENGTH_SHORT).show();
			  }
			  }else {
				  Toast.makeText(getApplicationContext(),"程序遇到了异常",Toast.LENGTH_SHORT).show();

			  }
		 }catch (NullPointerException e){
			 Toast.makeText(getApplicationContext(),"微信支付遇到了异常",Toast.LENGTH_SHORT).show();

		 }
        // Runs after every response, so this placeholder screen closes as soon as the result is
        // handled.
        finish();
	}
}
