/*
 * On every broadcast it receives, creates an IWXAPI for the context and registers Constants.APP_ID
 * with it.
 */
package com.melnevo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnevo.android.utils.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信app注册广播类
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		
		api.registerApp(Constants.APP_ID);
	}
}
