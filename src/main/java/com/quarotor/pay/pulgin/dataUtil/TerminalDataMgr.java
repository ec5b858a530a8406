/*
 * Holds the payment plugin's session state in static fields and keeps a few user values on the
 * device. In-memory values live only for the process and have no synchronization, so every caller
 * reads the last value set. These cover the selected and bound card, the login and session flags,
 * the cookie, the payment result and the SE authorization times. The Context-taking methods
 * instead read and write string preferences through TerminalDataMgrTools under SharePreference*
 * keys.
 */
package com.quarotor.pay.pulgin.dataUtil;

import android.content.Context;

import com.quarotor.pay.pulgin.dataElement.ElementAppInfo;

import java.util.List;

/**
 * 数据接口访问
 */
public class TerminalDataMgr
{
	/** 渠道 */
	private static String Channel = "01";
	/** 终端设备id号 */
	private static String CardID = "0000000000000000";
	/** 当前选取的ETC卡 */
	private static String CardNo;
	/** 已绑定的ETC卡 */
	private static String BindCardNo;

	/** 用户在绑定时是选择新卡还是旧卡type=0新型 =1旧卡 */
	private static String InputType;
	/** applyid必须要在绑定时才设置 */
	private static String applyid;
	/** 公交OKSTATE标志 */
	private static String firstOkstate = "";
	/** 客户端Type */
	private static String CardType = "01";
	private static String CookieID = "";

	/** 付款结果 */
	private static Boolean payResult = false;

	/**
	 * The field is a Boolean, so after setPayResult(null) this returns null and any caller that
	 * unboxes it throws.
	 */
	public static Boolean getPayResult()
	{
		return payResult;
	}

	public static void setPayResult(Boolean payResult)
	{
		TerminalDataMgr.payResult = payResult;
	}

	/** 登录状态 */
	private static boolean loginSign = false;

	/**
	 * Starts false and changes only through setLoginSign. Nothing in this class resets it, so
	 * logout must clear it explicitly.
	 */
	public static boolean isLoginSign()
	{
		return loginSign;
	}

	public static void setLoginSign(boolean loginSign)
	{
		TerminalDataMgr.loginSign = loginSign;
	}

	/** 会话失败是否需要重新登录 */
	private static boolean sessionfail = false;

	/**
	 * Like loginSign, this stays set until setSessionfail is called again.
	 */
	public static boolean isSessionfail()
	{
		return sessionfail;
	}

	public static void setSessionfail(boolean sessionfail)
	{
		TerminalDataMgr.sessionfail = sessionfail;
	}

	public static String getCookieID()
	{
		return CookieID;
	}

	public static void setCookieID(String cookieID)
	{
		CookieID = cookieID;
	}

	/** 渠道 */
	public static String getChannel()
	{
		// The defaults equal the SumaConstants values but live in separate fields, so setChannel,
		// setCardID and setCardType never change those constants.
		return Channel;
	}

	public static void setChannel(String charnnelend)
	{
		Channel = charnnelend;
	}

	public static String getCardID()
	{
		return CardID;
	}

	public static void setCardID(String cardIDend)
	{
		CardID = cardIDend;
	}

	public static String getCardType()
	{
		return CardType;
	}

	public static void setCardType(String cardType)
	{
		CardType = cardType;
	}
	
	/**
	 * 获取保存在客户端的用户密码
	 * 
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getUserPinMD5(Context context) throws Exception
	{
		// Returns the stored MD5 digest, never the PIN itself, or "" when nothing is saved, so a
		// PIN must be hashed with AlgoManager.getMD5 before comparing. Unlike the other getters,
		// read failures propagate to the caller.
		return TerminalDataMgrTools.getPreferenceString(context, "SharePreferenceUserPinMD5");
	}

	/**
	 * 设置用户密码到客户端
	 * 
	 * @param context
	 * @param UserPin
	 * @throws Exception
	 */
	public static void setUserPinMd5(Context context, String UserPin) throws Exception
	{
		// The PIN is hashed before it is stored, so only a digest ever reaches the preferences.
		TerminalDataMgrTools.setPrefenceString(context, "SharePreferenceUserPinMD5", AlgoManager.getMD5(UserPin));
	}

	/**
	 * 获取保存在客户端的用户手机号
	 * 
	 * @param context
	 * @return
	 */
	public static String getCellphone(Context context)
	{
		// Read failures are printed and turned into "". That is the same value an unset key
		// returns, so callers cannot tell the two apart.
		try
		{
			return TerminalDataMgrTools.getPreferenceString(context, "SharePreferenceCellphone");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 存储用户手机号到客户端
	 * 
	 * @param cellphone
	 * @throws Exception
	 */
	public static void setCellphone(Context context, String cellphone) throws Exception
	{
		// The setters let storage exceptions propagate. The write is synchronous because
		// TerminalDataMgrTools uses commit.
		TerminalDataMgrTools.setPrefenceString(context, "SharePreferenceCellphone", cellphone);
	}

	/**
	 * 获取用户头像存放的地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getHeaderUrl(Context context)
	{
		try
		{
			return TerminalDataMgrTools.getPreferenceString(context, "SharePreferenceHeaderUrl");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 存储头像地址
	 * 
	 * @param HeaderUrl
	 * @throws Exception
	 */
	public static void setHeaderUrl(Context context, String HeaderUrl) throws Exception
	{
		TerminalDataMgrTools.setPrefenceString(context, "SharePreferenceHeaderUrl", HeaderUrl);
	}

	/**
	 * 获取头像名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getPicName(Context context)
	{
		try
		{
			return TerminalDataMgrTools.getPreferenceString(context, "SharePreferencePicName");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 存储头像名称
	 * 
	 * @param picName
	 * @throws Exception
	 */
	public static void setPicName(Context context, String picName) throws Exception
	{
		TerminalDataMgrTools.setPrefenceString(context, "SharePreferencePicName", picName);
	}

	/**
	 * 获取停车APP第一次加载的标志,不是"" 说明不是第一次加载
	 * 
	 * @param context
	 * @return
	 */
	public static String getParkAPPLoadstaus(Context context)
	{
		// An empty result means first load, but it also covers a failed read.
		try
		{
			return TerminalDataMgrTools.getPreferenceString(context, "SharePreferenceParkAPPLoadstaus");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 存储停车APP第一次加载的标志,不是"" 说明不是第一次加载
	 * 
	 * @param Loadstaus
	 * @throws Exception
	 */
	public static void setParkAPPLoadstaus(Context context, String Loadstaus) throws Exception
	{
		// Store any non-empty value after the first load. Storing "" makes the next read look like
		// a first load again.
		TerminalDataMgrTools.setPrefenceString(context, "SharePreferenceParkAPPLoadstaus", Loadstaus);
	}

	/**
	 * 获取缴费停车APP第一次加载的标志,不是"" 说明不是第一次加载
	 * 
	 * @param context
	 * @return
	 */
	public static String getJiaoFeiAPPLoadstaus(Context context)
	{
		try
		{
			return TerminalDataMgrTools.getPreferenceString(context, "SharePreferenceJiaoFeiAPPLoadstaus");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 存储缴费停车APP第一次加载的标志,不是"" 说明不是第一次加载
	 * 
	 * @param Loadstaus
	 * @throws Exception
	 */
	public static void setJiaoFeiAPPLoadstaus(Context context, String Loadstaus) throws Exception
	{
		TerminalDataMgrTools.setPrefenceString(context, "SharePreferenceJiaoFeiAPPLoadstaus", Loadstaus);
	}

	/**
	 * The list is kept by reference, so later changes to the caller's list show through the
	 * getter. It is null until set.
	 */
	private static List<ElementAppInfo> elementAppInfo;

	public static List<ElementAppInfo> getElementAppInfo()
	{
		return elementAppInfo;
	}

	public static void setElementAppInfo(List<ElementAppInfo> elementAppInfoend)
	{
		TerminalDataMgr.elementAppInfo = elementAppInfoend;
	}

	/**
	 * Stays null until setApplyid runs, so read it only after the binding step has set it.
	 */
	public static String getApplyid()
	{
		return applyid;
	}

	public static void setApplyid(String applyid)
	{
		TerminalDataMgr.applyid = applyid;
	}

	/** 当前选取的ETC卡 */
	public static String getCardNo()
	{
		return CardNo;
	}

	public static void setCardNo(String cardNo)
	{
		// CardNo and BindCardNo are independent, so selecting a card does not change the bound
		// card.
		TerminalDataMgr.CardNo = cardNo;
	}

	/** 已绑定的ETC卡 */
	public static String getBindCardNo()
	{
		return BindCardNo;
	}

	public static void setBindCardNo(String bindCardNo)
	{
		TerminalDataMgr.BindCardNo = bindCardNo;
	}

	/** 用户在绑定时是选择新卡还是旧卡type=0新型 =1旧卡 */
	public static String getInputType()
	{
		return InputType;
	}

	public static void setInputType(String inputType)
	{
		InputType = inputType;
	}

	/** 公交OKSTATE标志 */
	public static String getFirstOkstate()
	{
		return firstOkstate;
	}

	public static void setFirstOkstate(String firstOkstate)
	{
		TerminalDataMgr.firstOkstate = firstOkstate;
	}
	
	//云闪付用到
	private static String pboc_aid="A0000003330101010004437010010000";
	
	public static String getPboc_aid()
	{
		return pboc_aid;
	}

	public static void setPboc_aid(String pboc_aid)
	{
		TerminalDataMgr.pboc_aid = pboc_aid;
	}

	//云闪付 清除 遗留交易所用到的，要求清除交易的密钥类型
	private static int pbocLibTransRecallCardType;

	/**
	 * As an int field, this reads 0 until it is set.
	 */
	public static int getPbocLibTransRecallCardType()
	{
		return pbocLibTransRecallCardType;
	}

	public static void setPbocLibTransRecallCardType(int pbocLibTransRecallCardType)
	{
		TerminalDataMgr.pbocLibTransRecallCardType = pbocLibTransRecallCardType;
	}
	
	
	//se授权时用
	private static String SEID="";

	/**
	 * SEID, beginTime and endTime start as "" and take any string, with no format check when set.
	 */
	public static String getSEID()
	{
		return SEID;
	}

	public static void setSEID(String sEID)
	{
		SEID = sEID;
	}
	
	//se授权时用
	private static String endTime="";

	public static String getEndTime()
	{
		return endTime;
	}

	public static void setEndTime(String endTime)
	{
		TerminalDataMgr.endTime = endTime;
	}

	//se授权时用
	private static String beginTime="";

	public static String getBeginTime()
	{
		return beginTime;
	}

	public static void setBeginTime(String beginTime)
	{
		TerminalDataMgr.beginTime = beginTime;
	}
	
}
