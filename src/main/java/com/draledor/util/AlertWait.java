/*
 * Shows a titled wait dialog inflated from alert_view and later closes it. alert and alertDiss
 * share the dialog field, so alertDiss closes only the dialog from the latest alert call.
 */
package com.draledor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.buscard.R;

public class AlertWait {
	
	private AlertDialog dia;
	private View layout;
	
	public void alert(Activity activity,String title){
		
		LayoutInflater inflater = activity.getLayoutInflater();
		layout = inflater.inflate(R.layout.alert_view, (ViewGroup) activity.findViewById(R.id.rl_lyout));
		dia = new AlertDialog.Builder(activity)
		.setTitle(title)
		.setView(layout)
		.show();
		
		// The user cannot cancel the dialog by touching outside it or by pressing back, so it
		// stays up until alertDiss runs.
		dia.setCanceledOnTouchOutside(false);
		dia.setCancelable(false);
		dia.show();
	}
	
	public void alertDiss(){
		
		if(dia!=null&&dia.isShowing()){
			
			dia.dismiss();
		}
	}

}
