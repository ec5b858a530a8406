/*
 * Keeps one static ProgressDialog that static calls show, hide and release. The dialog keeps the
 * context it was first built with until setProgressNull clears the field, after which the next
 * show builds a new one.
 */
package com.dalsanex.ecash.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDigHelper {
	private static ProgressDialog m_pProgressDialog = null;
	
	public static void showProgressDig(Context context, String szData)
	{
		LogUtils.logi("MainActivity::showProgressDig", "szData:  " + szData);
		if (m_pProgressDialog != null) 
		{
			m_pProgressDialog.dismiss();
		}
		if (m_pProgressDialog == null) 
		{
			m_pProgressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_TRADITIONAL);
			m_pProgressDialog.setCanceledOnTouchOutside(false);
		}

		m_pProgressDialog.setMessage(szData);
		// The context must be an Activity, or the cast throws; nothing is shown while that
		// activity is finishing.
		if(!((Activity) context).isFinishing()){
			m_pProgressDialog.show(); // 显示"进度对话框"
		}
	}

	public static void hideProgress() 
	{
		if (m_pProgressDialog != null){
			m_pProgressDialog.dismiss();
		}
	}

	public static void setProgressNull() 
	{
		if (m_pProgressDialog != null){
			m_pProgressDialog = null;
		}
	}
}
