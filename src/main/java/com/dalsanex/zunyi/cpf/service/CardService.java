/*
 * Keeps one SIMCardManager alive while the service runs. onStartCommand creates it only on the
 * first start and records the running instance in a static field. onDestroy calls closeSEService,
 * closes everything held by SmartCardMgr.getInstance(0), and clears both. Binding is not offered,
 * since onBind returns null.
 */
package com.dalsanex.zunyi.cpf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalsanex.tsm.smartcard.SIMCardManager;
import com.dalsanex.tsm.smartcard.SmartCardMgr;

public class CardService extends Service {
	public static boolean bSupportOpenMobile = true;
	private static CardService mCardService = null;

	public static CardService getInstance() {
		return mCardService;
	}

	SIMCardManager sm = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (sm == null) {
			sm = new SIMCardManager(CardService.this);
			System.out.println("启动service");
		} else {
			System.out.println("已启动service");
		}
		mCardService = CardService.this;

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		sm.closeSEService();
		sm = null;
		SmartCardMgr.getInstance(0).closeAll();
		mCardService = null;

		System.out.println("已经停止service");
	}

	/**
	 * Does nothing when no instance is recorded, since mCardService is set only between
	 * onStartCommand and onDestroy.
	 */
	public static void stopSelfService() {
		if (mCardService != null)
			mCardService.stopSelf();
	}

}
