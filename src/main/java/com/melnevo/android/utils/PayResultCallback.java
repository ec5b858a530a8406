package com.melnevo.android.utils;

/**
 * 支付结果的view选择的接口
 *
 */
interface PayResultCallback {
	/**
	 * 返回选择页面
	 */
	public void backSelect();
	/**
	 * 确定到广告页面
	 */
	public void success();
	/**
	 * 稍后发送到通知栏
	 */
	public void notif();
}
