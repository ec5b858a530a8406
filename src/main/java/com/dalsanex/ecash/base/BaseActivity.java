/*
 * Base Android activity that sets up NFC foreground dispatch for IsoDep card tags and opens or
 * closes a card connection through PbocCard. onCreate creates a dialog builder, fetches the shared
 * NFCState and runs initNFC, which records whether NFC is supported and switched on and publishes
 * that state to PbocDatas. onResume then enables dispatch with the static pending intent, filters
 * and tech lists, and onPause disables it. Subclasses pass a discovered tag to load before card
 * work and to close afterwards.
 */
package com.dalsanex.ecash.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.dalsanex.ecash.R;
import com.dalsanex.ecash.bean.NFCState;
import com.dalsanex.ecash.config.SumaConstants;
import com.dalsanex.ecash.utils.LogUtils;
import com.dalsanex.ecash.utils.PbocDatas;
import com.torsazo.sdlib.PbocCard;

public class BaseActivity extends Activity implements SumaConstants {
	private static final String TAG = BaseActivity.class.getSimpleName();
	public static final String RESPONSECODE_OK = "00";
	public AlertDialog.Builder builder;
	// Nfc适配器
	public static NfcAdapter mAdapter;
	/**
	 * These fields are static, so every subclass instance shares them, and each successful initNFC
	 * overwrites them.
	 */
	public static PendingIntent mPendingIntent;
	public static IntentFilter[] mFilters;
	public static String[][] mTechLists;

	/**
	 * Hold the last tag passed to load or close; each call replaces them.
	 */
	private Tag tag;
	private IsoDep isodep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		builder = new AlertDialog.Builder(this);
		Log.w(TAG, TAG + " onCreate()... " + this.getClass().getSimpleName());
		LogUtils.logi(TAG, "onCreate");
		// This is the same instance every activity gets, so the flags set here are seen by later
		// activities too.
		nfcState = NFCState.getInstance();

		// 初始化NFC适配器Tag接收
		initNFC();
	}

	private NFCState nfcState;
	/**
	 * This flag belongs to each instance, so a new activity starts false and onCreate always takes
	 * the full setup path. Only a repeat call on the same instance after a success takes the
	 * shortcut.
	 */
	private boolean adapterInitialed = false;

	/**
	 * Called in onCreate; initializes the NFC adapter, pending intent, filters and tech lists
	 * once and publishes the resulting NFC state.
	 */
	public boolean initNFC() {
		// Already set up: skip the adapter checks and only republish the current state.
		if (adapterInitialed == true) {
			PbocDatas.getInstance().setNfcState(nfcState);
			return true;
		}

		mAdapter = NfcAdapter.getDefaultAdapter(this);
		// getDefaultAdapter returns null on a device without NFC; nothing else is set up, so
		// onResume and onPause skip dispatch.
		if (mAdapter == null) {
			DisplayToast(R.string.NFCNotSupported);
			nfcState.setIfSupportNfc("1");
			PbocDatas.getInstance().setNfcState(nfcState);

			return false;
		}

		nfcState.setIfSupportNfc("0");
		// NFC is present but switched off: adapterInitialed stays false, so the next call checks
		// again.
		if (!mAdapter.isEnabled()) {
			// 提示开启nfc功能
			DisplayToast(R.string.NFCOpenTips);
			nfcState.setIfOpenNfc("1");
			adapterInitialed = false;
			PbocDatas.getInstance().setNfcState(nfcState);

			return false;
		}

		// FLAG_ACTIVITY_SINGLE_TOP makes a tag that arrives while this activity is on top go to
		// onNewIntent on the same instance instead of starting a new one.
		mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
				0);

		IntentFilter mIntentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			// The checked exception from the wildcard MIME type cannot be handled here, so it is
			// rethrown unchecked.
			mIntentFilter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		mFilters = new IntentFilter[] { mIntentFilter, };

		// Only tags that expose IsoDep match this tech list.
		mTechLists = new String[][] { new String[] { IsoDep.class.getName() } };

		adapterInitialed = true;
		nfcState.setIfOpenNfc("0");
		PbocDatas.getInstance().setNfcState(nfcState);

		return true;
	}

	/**
	 * Runs the same steps as initNFC() without the already-initialized shortcut, and hands the
	 * shared NFCState to the listener once before each return. For example, a device without NFC
	 * reports ifSupportNfc "1" with ifOpenNfc still at its earlier value.
	 */
	public boolean initNFC(final OnNFCListenser listenser) {

		mAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mAdapter == null) {
			DisplayToast(R.string.NFCNotSupported);
			nfcState.setIfSupportNfc("1");
			PbocDatas.getInstance().setNfcState(nfcState);
			listenser.getNFCState(nfcState);

			return false;
		}

		nfcState.setIfSupportNfc("0");
		if (!mAdapter.isEnabled()) {
			// 提示开启nfc功能
			DisplayToast(R.string.NFCOpenTips);
			nfcState.setIfOpenNfc("1");
			adapterInitialed = false;
			PbocDatas.getInstance().setNfcState(nfcState);
			listenser.getNFCState(nfcState);

			return false;
		}

		mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
				0);

		IntentFilter mIntentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			mIntentFilter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		mFilters = new IntentFilter[] { mIntentFilter, };

		mTechLists = new String[][] { new String[] { IsoDep.class.getName() } };

		adapterInitialed = true;
		nfcState.setIfOpenNfc("0");
		PbocDatas.getInstance().setNfcState(nfcState);
		listenser.getNFCState(nfcState);

		return true;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.logi(TAG, "onResume");

		// Receiving the stamp of the Tag Discovered
		if (mAdapter != null && mAdapter.isEnabled()) {
			// The pending intent is rebuilt on each resume so it targets the class being resumed,
			// since the static one may have been created by another subclass.
			mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.logi(TAG, "onPause");

		// Foreground dispatch has to be turned off before the activity leaves the foreground; this
		// guard matches the one in onResume.
		if (mAdapter != null && mAdapter.isEnabled()) {
			// 禁止前台调度系统
			mAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onDestroy() {
		LogUtils.logi(TAG, "onDestroy");
		super.onDestroy();
		Log.w(TAG, TAG + " onDestroy()... " + this.getClass().getSimpleName());
	}

	/**
	 * Casts the parcelable to Tag, which throws ClassCastException for any other type, wraps it as
	 * IsoDep and returns the result of ConncetPbocCard. It returns 1 when IsoDep.get gives null
	 * because the tag lacks IsoDep support.
	 */
	public int load(Parcelable nfcTag) {
		LogUtils.logi(TAG, "load");
		tag = (Tag) nfcTag;
		isodep = IsoDep.get(tag);
		if (isodep != null) {
			return PbocCard.ConncetPbocCard(isodep);
		}
		// tag does not support IsoDep
		return 1;
	}

	/**
	 * Repeats load's lookup from the tag given rather than reusing the IsoDep kept by load, then
	 * ends the card session through ClosePbocCard.
	 */
	public int close(Parcelable nfcTag) {
		LogUtils.logi(TAG, "close");
		tag = (Tag) nfcTag;
		isodep = IsoDep.get(tag);
		if (isodep != null) {
			return PbocCard.ClosePbocCard(isodep);
		}
		// tag does not support IsoDep
		return 1;
	}

	/**
	 * Shows a short toast for the given string resource, e.g. DisplayToast(R.string.toast)
	 * 
	 * @param msg string resource id
	 */
	public void DisplayToast(int msg) {
		LogUtils.logi(TAG, "DisplayToast");
		// getString throws Resources.NotFoundException if the id is not a string resource.
		Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
	}

	/**
	 * initNFC(OnNFCListenser) calls back through this to hand over the NFC state.
	 */
	public interface OnNFCListenser {
		void getNFCState(NFCState state);
	}

}
