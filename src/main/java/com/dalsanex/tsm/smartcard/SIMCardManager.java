/*
 * Wraps an Open Mobile API SEService and publishes itself as a static singleton. Reader setup, AID
 * selection, APDU exchange and teardown are all passed on to the SmartCardOpenmobile singleton.
 * Constructing it starts the service binding, and getInstance returns null until a constructor has
 * run. init asks the service for readers, so it is meant to follow serviceConnected.
 * closeSEService releases the session before it shuts the service down.
 */
package com.dalsanex.tsm.smartcard;

import android.content.Context;

import org.simalliance.openmobileapi.SEService;

/**
 * SIM卡管理类
 * 
 */
public class SIMCardManager implements SEService.CallBack {

	private static SIMCardManager instance;
	// SEService--------begin
	private SEService mSmartCardSim = null;
	private Context context;

	public SIMCardManager(Context context) {
		super();
		try {
			mSmartCardSim = new SEService(context, this);
			this.context = context;
			SIMCardManager.instance = this;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized SIMCardManager getInstance() {
		return instance;
	}

	@Override
	public void serviceConnected(SEService seService) {
		SIMCardManager.instance = this;
	}

	/**
	 * SE初始化
	 * 
	 * @return 0 成功，1 失败
	 */
	public int init() {

		// Any nonzero code from initReader collapses to 1, so callers cannot tell which setup step
		// failed.
		int ret = SmartCardOpenmobile.getInstance().initReader(mSmartCardSim);
		if (ret != 0) {
			return 1;
		}

		return 0;
	}

	public String select(String aid) {

		return SmartCardOpenmobile.getInstance().select(aid);
	}

	/**
	 * 发送apdu指令
	 * 
	 * @param apdu
	 */
	public String sendAPDU(String apdu) {
		return SmartCardOpenmobile.getInstance().sendAPDU(apdu);
	}

	public void closeChannel() {
		SmartCardOpenmobile.getInstance().closeChannels();
	}

	public void closeSEService() {
		SmartCardOpenmobile.getInstance().uninit();
		mSmartCardSim.shutdown();
	}
}
