/*
 * Receives the result of a WeChat payment. onCreate shows a placeholder text view and passes the
 * launching intent to the SDK handle; onNewIntent does the same for an intent delivered to an
 * instance that is already running. onResp forwards the result code to the open GZTPayActivity,
 * shows a toast when that screen is gone, and always closes itself.
 */
package com.dalsanex.zunyi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.GZTPayActivity;
import com.melnevo.android.utils.Constants;
import com.dalsanex.tsm.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("自定义界面");
        text.setGravity(Gravity.CENTER);
        text.setTextSize(22);
    	setContentView(text);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
	}
 


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent that is about to be handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		try{
			LogUtils.logi(TAG, "onPayFinish, errCode = " + resp.errCode);
			// GZTPayActivity.activity is a static reference; while it is null the result cannot be
			// delivered, and only a generic error toast appears.
			if (GZTPayActivity.activity!=null) {
				if (resp!=null) {
					GZTPayActivity.activity.wxNotice(resp.errCode);
				} else {
					Toast.makeText(getApplicationContext(), "微信支付遇到了异常",Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "程序遇到了异常",Toast.LENGTH_SHORT).show();
			}	
		}catch (NullPointerException e) {
			Toast.makeText(getApplicationContext(), "微信支付遇到了异常",Toast.LENGTH_SHORT).show();
		}
		// finish runs after every outcome, including the caught exception, so this screen never
		// stays open once a result arrives.
		finish();
		
	}
}
