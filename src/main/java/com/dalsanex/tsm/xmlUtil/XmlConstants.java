/*
 * Message-type identifiers that callers pass to TsmXmlHeaderBuild as the MsgID of the header, one
 * per TSM operation. The Chinese comments name each operation. Most values are gztsm followed by
 * three dot-separated numeric groups. Classes implementing this interface, such as XmlBuild, use
 * the names without qualification.
 */
package com.dalsanex.tsm.xmlUtil;

public interface XmlConstants {
	/**
	 * XmlBuild passes this value as msgId for both of its sample messages.
	 */
	public static final String TSM_KEY_UPDATE = "gztsm.001.001.02";//密钥更新
	public static final String TSM_INIT_SE = "gztsm.002.001.01";//注册初始化
	public static final String TSM_PERSIONAL = "gztsm.003.002.01";//用户实名登记
	public static final String TSM_PERSIONAL_RET_NOTICE = "gztsm.003.003.01";//实名登记结果通知
	public static final String TSM_USER_AUTH = "gztsm.003.001.01";//用户认证
	public static final String TSM_SE_SCRIPT_RESULT_NOTICE= "gztsm.002.002.01";//脚本执行结果通知
	public static final String TSM_IC_LOAD = "gztsm.004.002.01";//电子现金圈存（消费、圈存）
	public static final String TSM_FINANCIAL_TRANS_RET_NOTIFICATION  = "gztsm.004.003.01";//电子现金圈存结果通知（消费、圈存）
	public static final String TSM_PAY_REQUEST  = "~~~~~~~~~~~~~~";//金融支付服务化接口
	public static final String TSM_GET_APPLIST  = "gztsm.002.005.01";//获取终端SE中应用列表
	public static final String TSM_SE_APP_GET_SEID  = "gztsm.002.010.01";//获取终端SEID
	public static final String TSM_SE_APP_DOWNLOAD  = "gztsm.002.006.01";//SE应用下载
	public static final String TSM_SE_APP_DELETE  = "gztsm.002.007.01";//SE应用删除
	public static final String TSM_SE_APP_INFO_SYN  = "gztsm.002.008.01";//SE应用信息同步
	public static final String TSM_SE_APP_INFO_GET  = "gztsm.002.009.01";//获取SE应用信息
	public static final String TSM_NO_CARD_APP_DOWNLOAD_NOTICE  = "gztsm.002.011.01";//非联网类应用下载完成通知
	
	public static final String TSM_FUND_INQUIRY  = "gztsm.004.001.01";//余额查询
	public static final String TSM_SE_INFO_SEARCH  = "gztsm.002.004.01";//SE信息查询
}
