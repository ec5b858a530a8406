/*
 * Integer result codes: the 100x values tag which card operation a reply belongs to, and ZLpay
 * passes ZLCARD_PAY_SENDMSG to its callback after the SMS request.
 */
package com.melnevo.android.paytype;

public interface MsgCode {

	int ZLCARD_SELECT = 1001;//查询已绑卡信息
	int ZLCARD_BOUND_SENDMSG = 1002;//绑卡时获取短信验证码
	int ZLCARD_BOUND = 1003;//绑卡
	int ZLCARD_PAY_SENDMSG = 1004;//快捷支付获取短信验证码
	int ZLCARD_PAY = 1005;//快捷支付
	int ZLCARD_DELETE = 1006;//解绑快捷卡
	int ZLCARD_SELECTNAME = 1007;//查询姓名，用于绑卡的检查是否该执行信息绑定，不存在先根据该信息绑，反之跳过这步
	int BEST_YZPAY_GET_REP = 1008;   //翼支付获取订单返回值
	int EXCEP_DATA_CODE = 1100;   //异常
	int XPZF_DATA_CODE = 1101;   //信用支付数据异常
	int YK_PAY_SUCCESS_CODE =1032;		//记录游客支付成功时的标志位;
	int YK_PAY_FAIL_CODE =1034;		//记录游客支付失败的标志位;
	int SCORE_PAY_CODE =1029;		//查询游客积分
	int YHQ_BACK_CODE=2001;		//查询券返回的标志位;
}
