/*
 * Gives host code one shared instance for pushing endpoints, switches and payment-channel IDs into
 * the static fields of Comms, Constants and GZTAlipay. The instance itself stores nothing, so each
 * setter takes effect globally, at once, for every later request.
 */
package com.melnevo.android.utils;

import com.melnevo.android.paytype.GZTAlipay;

public class ConfigureUrl
{

	private static ConfigureUrl config;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static ConfigureUrl getConfig()
	{
		if (config == null)
		{
			config = new ConfigureUrl();
		}
		return config;
	}

	/**
	 * Writes each argument into the matching static field of Comms, then calls Comms.setUrl as its
	 * last step.
	 */
	public void setConfigureUrl(String mosp, String gzt, String refund,
			String coup, String budget, String push, String zfbpush,
			String yzfpush, String notify, String organ,boolean debug,boolean isUseYhj,boolean isShowAllCard,
								String ZJ_ALL_CARD,String ZL_ALL_CARD)
	{

		Comms.mospUrl = mosp;
		Comms.URL = gzt;//广银通域名
		Comms.REFUND_URL = refund;
		Comms.coupURl = coup;
		Comms.budgetOder = budget; //预算添加支付接口
		Comms.NEW_WX_PUSH = push;
		Comms.NEW_ZFP_PUSH = zfbpush;
		Comms.NEW_YZF_PUSH = yzfpush;
		Comms.noteUrl = notify;
		Comms.organCode = organ;
		Comms.flag=debug;//调试日志开关
		Comms.isUseYhj =isUseYhj;
		Comms.isShowAllCard = isShowAllCard;
		Comms.ZJ_ALL_CARD = ZJ_ALL_CARD;
		Comms.ZL_ALL_CARD = ZL_ALL_CARD;

		// setUrl rebuilds mospUrl, URL, REFUND_URL, coupURl, budgetOder, the three push addresses
		// and noteUrl from Comms.YM_URL, replacing the values just assigned. organCode, flag,
		// isUseYhj, isShowAllCard and the two all-card pages keep the values passed in.
		Comms.setUrl();

	}


	/**
	 * 设置微信支付配置信息
	 * @param appid
	 * @param partnerid
	 */
	public void setWXPayParameter(String appid,String partnerid){
		// Sets the WeChat app and partner IDs in Constants, which affects all later payments.
		Constants.APP_ID = appid;
		Constants.PARTNER_ID = partnerid;
	}

	/**
	 * 设置支付宝支付配置信息
	 * @param sellerID
	 * @param partnerID
	 */
	public void setAliPayParameter(String sellerID,String partnerID){
		// Note the argument order: partnerID goes to PARTNER and sellerID goes to SELLER.
		GZTAlipay.PARTNER = partnerID;
		GZTAlipay.SELLER = sellerID;
	}


}
