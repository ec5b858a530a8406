/*
 * When any broadcast arrives, creates a WeChat SDK handle for the receiving context and registers
 * Constants.APP_ID with it, so the app is known to WeChat.
 */
package com.dalsanex.zunyi.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnevo.android.utils.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp(Constants.APP_ID);
	}
}
