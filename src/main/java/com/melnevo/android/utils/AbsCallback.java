package com.melnevo.android.utils;

/**
 * 继承该接口，以实现下面的方法，主要用在对该接口实现对话框的点击时间
 *
 */
interface AbsCallback {
	/**取消按钮的*/
	void cancelBut();
	/**确认按钮*/
	void sureBut();
}
