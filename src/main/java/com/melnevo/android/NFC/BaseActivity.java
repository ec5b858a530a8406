/*
 * Gives the plugin's screens shared toast and dialog helpers, and foreground NFC dispatch for
 * IsoDep cards. onCreate gets the adapter and builds the filters. onResume enables dispatch and
 * onPause disables it, so tags go to whichever subclass is in front. connect() opens an IsoDep
 * link to a tag that was passed in.
 */
package com.melnevo.android.NFC;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.melnevo.android.utils.ProgressDialogView;

/**
 * 支付插件各页面的基类：提示、等待框，以及拍卡页面用的 NFC 前台调度(IsoDep 卡)
 */
public class BaseActivity extends Activity {
	/**
	 * These are static, so all subclasses share them, and each onCreate or onResume overwrites
	 * them for the current screen.
	 */
	public static NfcAdapter mAdapter;
	public static PendingIntent mPendingIntent;
	public static IntentFilter[] mFilters;
	public static String[][] mTechLists;

	/** 最近一次贴卡的 Tag 与其 IsoDep 连接 */
	protected Parcelable parcelableExtra;
	protected IsoDep isodep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mAdapter != null) {
			// Relaunches this same class with SINGLE_TOP, so a tapped card reaches the running
			// instance as a new intent rather than a new screen.
			mPendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
			mFilters = new IntentFilter[] { new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED) };
			mTechLists = new String[][] { new String[] { IsoDep.class.getName() } };
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdapter != null && mAdapter.isEnabled()) {
			mPendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
			// Dispatch must be enabled only while resumed and disabled again in onPause.
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter != null && mAdapter.isEnabled()) {
			mAdapter.disableForegroundDispatch(this);
		}
	}

	/** 连接贴上的卡，不是 IsoDep 卡或连接失败时返回 false */
	protected boolean connect(Parcelable nfcTag) {
		if (!(nfcTag instanceof Tag)) {
			return false;
		}
		// IsoDep.get returns null for tags that do not support IsoDep, which is reported as false.
		isodep = IsoDep.get((Tag) nfcTag);
		if (isodep == null) {
			return false;
		}
		try {
			// An existing connection is reused, and any exception from connect() turns into false.
			if (!isodep.isConnected()) {
				isodep.connect();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 关闭支付插件的等待框 */
	public void CloseProDialog(Activity activity) {
		// The activity argument is not used; the shared progress dialog is dismissed either way.
		ProgressDialogView.dismiss();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
