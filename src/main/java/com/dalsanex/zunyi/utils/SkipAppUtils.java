/*
 * Maps a string skip type to the screen it opens. Each recognised value builds an explicit Intent
 * for one activity, adds any extras that activity needs and starts it from the given context.
 * Three cases read current values at call time: LocationUtils for the city, and ConfigMsg for the
 * bank card number and the pay URL. "Buscard" and any unknown value open nothing, and the shared
 * instance from getInstance holds no state.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.content.Intent;

import com.draledor.buscardhce.FictitiousActivity;
import com.draledor.buscardhce.RetransactActivity;
import com.lanbetia.realtimebs.ui.RealTimeHomeActivity;
import com.dalsanex.ecash.activity.EcashMainActivity;
import com.dalsanex.zunyi.activity.BankCardActivity;
import com.dalsanex.zunyi.activity.BankOpenActivity;
import com.dalsanex.zunyi.activity.CloudSignActivity;
import com.dalsanex.zunyi.activity.DidaActivity;
import com.dalsanex.zunyi.activity.LoadHtmlNoProtogenicTitleActivity;
import com.dalsanex.zunyi.activity.OtherHtmlActivity;
import com.dalsanex.zunyi.activity.QingYanActivity;
import com.dalsanex.zunyi.activity.QuanLianActivity;
import com.dalsanex.zunyi.activity.QueryBusActivity;
import com.dalsanex.zunyi.activity.YMFActivity;
import com.dalsanex.zunyi.activity.YmfMerchatActivity;
import com.dalsanex.zunyi.config.ConfigMsg;

/**
 * 功能描述：跳转应用工具类
 */
public class SkipAppUtils {
	/**
	 * Created on the first getInstance call; the constructor is also public, so separate instances
	 * can exist, and they behave the same because the class has no other fields.
	 */
	private static  SkipAppUtils skipAppUtils;
	
	public SkipAppUtils() {
		
	}
	
	public static SkipAppUtils getInstance(){
		
		if(skipAppUtils==null){
			skipAppUtils=new SkipAppUtils();
		}
		return skipAppUtils;
	}
	
	
	/**
	 * 功能描述：根据跳转类型跳转
	 * @param context
	 * @param skipType
	 */
	public void skipApp(Context context,String skipType){
		// No new-task flag is added, so context must be one that can start activities directly,
		// such as an Activity.
		Intent intent;
		// A switch on a String calls its hashCode, so a null skipType throws NullPointerException;
		// matching is case-sensitive, so "bankcard" and "bankCardOpen" are distinct values.
		switch(skipType){
		
		// Recognised, but opens nothing, the same outcome as an unknown type.
		case "Buscard":
			break;
	    
		case "Ecash":
			intent = new Intent(context, EcashMainActivity.class);
			context.startActivity(intent);
			break;
	
			
		case "queryBus":
			intent=new Intent(context,QueryBusActivity.class);
			context.startActivity(intent);
			break;
			
		case "RealtimeBus":
			intent=new Intent(context, RealTimeHomeActivity.class);
			// The city is read from LocationUtils.CITY_NAME as it stands when this case runs.
			intent.putExtra("city", LocationUtils.CITY_NAME);
			context.startActivity(intent);
			break;
			
		case "didaSudai":
			intent=new Intent(context,DidaActivity.class);
			context.startActivity(intent);
			break;
		case "otherHtml":
			intent=new Intent(context, OtherHtmlActivity.class);
			context.startActivity(intent);
			break;
			
		case "loadhtmlnoprotogenictitle":
			intent=new Intent(context, LoadHtmlNoProtogenicTitleActivity.class);
			context.startActivity(intent);
			break;
			
		case "cloudSign":
			intent=new Intent(context, CloudSignActivity.class);
			context.startActivity(intent);
			break;
			
		case "zaocaima":
			intent=new Intent(context, YmfMerchatActivity.class);
			context.startActivity(intent);
			break;
			
		case "bankcard":
			intent=new Intent(context, BankCardActivity.class);
			context.startActivity(intent);
			break;
		
		case "bankCardOpen":
			intent=new Intent(context, BankOpenActivity.class);
			// The value from getBankCardNumber is passed under the extra key "temp", and
			// BankOpenActivity must read that key.
			String telphone=ConfigMsg.getInstance().getBankCardNumber();
			intent.putExtra("temp",telphone);
			context.startActivity(intent);
			break;
			
		case "zcmPay":
			intent=new Intent(context, YMFActivity.class);
			// The URL is read and logged on every call, so a change stored in ConfigMsg takes
			// effect on the next call.
			String zcmUrl = ConfigMsg.getInstance().getZcmUrl();
			LogUtils.logi("SkipAppUtils", "zcmUrl: " + zcmUrl);
			intent.putExtra("url",zcmUrl);
			context.startActivity(intent);
			break;
			
		case "quanLianzhengxin":
			intent=new Intent(context, QuanLianActivity.class);
			context.startActivity(intent);
			break;
			
		case "qingyanguzhen":
			intent=new Intent(context, QingYanActivity.class);
			context.startActivity(intent);
			break;
		case "hceCardAudit":
			intent=new Intent(context, RetransactActivity.class);
			context.startActivity(intent);
			break;
		case "yunBusCard":    //云巴士卡
			// This case and hceCardOpenCard both open FictitiousActivity; only the openCardway
			// extra, "myBusCloudCard" or "certificatByWeb", tells that activity which flow to run.
			intent=new Intent(context, FictitiousActivity.class);
			intent.putExtra("openCardway", "myBusCloudCard");
			context.startActivity(intent);
			break;
		case "hceCardOpenCard":
			intent=new Intent(context, FictitiousActivity.class);
			intent.putExtra("openCardway", "certificatByWeb");
			context.startActivity(intent);
			break;
		default :
			break;
		}
		
	}
}
