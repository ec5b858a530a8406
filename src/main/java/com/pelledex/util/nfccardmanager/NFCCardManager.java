package com.pelledex.util.nfccardmanager;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.pelledex.minipaynfc.direction.UnionPayMiniPay;
import com.pelledex.util.applet.pboc.PBOCApplet;
import com.pelledex.util.jwbaseutil.JWLog;
import com.pelledex.util.nfcdrive.Iso7816_nfc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * 卡片管理：持有最近一次贴卡(NFC)的卡片，读卡与联机交易交给 PBOC 应用，主机指令交给
 * 银联 MiniPay 的处理(setHost 选定)。
 */
public class NFCCardManager {

	/** 最近一次贴卡得到的卡片 */
	private static Iso7816_nfc.Tag sTag;

	private final Applet applet = new Applet();
	private Direction direction;

	/** @param cardType 卡片应用类型，1 为 PBOC 借贷记/电子现金 */
	public NFCCardManager(int cardType) {
	}

	/** 取 NFC 意图中的卡片并连接：0 成功，1 没有卡片，2 不是 ISO-DEP 卡，3 连接失败 */
	public static int initNfcEnvironment(Intent intent) {
		android.nfc.Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) {
			return 1;
		}
		IsoDep isoDep = IsoDep.get(tag);
		if (isoDep == null) {
			return 2;
		}
		sTag = new Iso7816_nfc.Tag(isoDep);
		return sTag.connect() ? 0 : 3;
	}

	/** 卡片的脱机信息：1 电子现金余额，2 卡号，3 有效期 …；没有卡片时为 ERR_NOTAG */
	public String getCardOffLineInfoSimple(int type) {
		if (sTag == null) {
			return "ERR_NOTAG";
		}
		return applet.offLineInfo(sTag, type);
	}

	public HashMap<String, String> getMapForOnlineStartTrade(String data) {
		if (sTag == null) {
			return NFCCardManagerUtil.getHashMapError("ERR_NOTAG");
		}
		return applet.startTrade(sTag, data);
	}

	public HashMap<String, String> getMapForHostTradeResponse(String data) {
		if (sTag == null) {
			return NFCCardManagerUtil.getHashMapError("ERR_NOTAG");
		}
		return applet.hostResponse(sTag, data);
	}

	/** 选定联机主机；目前的主机按银联 MiniPay 处理 */
	public void setHost(int host) {
		direction = new Direction();
	}

	private Direction direction() {
		if (direction == null) {
			direction = new Direction();
		}
		return direction;
	}

	public String getHostInfo(String key) {
		return direction().getHostInfo(key);
	}

	public String startTrade(String param, int hostType) {
		setHost(hostType);
		return direction.start(param);
	}

	public String setPin(String pinBlock) {
		return direction().setPin(pinBlock);
	}

	public String getUserConFirm() {
		return direction().UserConfirm();
	}

	public String tradeProcess(String apdu) {
		return direction().process(apdu);
	}

	/** PBOC 应用：默认借记卡 AID */
	private static class Applet extends PBOCApplet {
		Applet() {
			m_szAID = "A000000333010101";
		}

		String offLineInfo(Iso7816_nfc.Tag tag, int type) {
			return getCardOffLineInfo(tag, type);
		}

		HashMap<String, String> startTrade(Iso7816_nfc.Tag tag, String data) {
			return getMapForOnlineStartTrade(tag, data);
		}

		HashMap<String, String> hostResponse(Iso7816_nfc.Tag tag, String data) {
			return getMapForHostTradeResponse(tag, data);
		}
	}

	/** 银联 MiniPay 主机指令，终端配置取自应用设置 assets/minipay.properties */
	private class Direction extends UnionPayMiniPay {
		Direction() {
			super(NFCCardManager.this);
			Properties settings = new Properties();
			try (InputStream in = ContextUtil.getContextObject().getAssets().open("minipay.properties")) {
				settings.load(new InputStreamReader(in, "UTF-8"));
			} catch (IOException e) {
				JWLog.i("nfc", "minipay settings: " + e);
			}
			m_szTerminalData = settings.getProperty("terminalId");
			m_szUserId = settings.getProperty("userId");
			m_szTerminalVersion = settings.getProperty("terminalVersion");
			m_szPubkeyVersion = settings.getProperty("pubkeyVersion");
			m_szCorrectionFlag = settings.getProperty("correctionFlag");
			m_szTerminalModel = settings.getProperty("terminalModel");
			m_szPinCertSerialIdHex = settings.getProperty("pinCertSerialId");
			m_szCACertSerialIdHex = settings.getProperty("caCertSerialId");
		}

		String start(String param) {
			return startTrade(param);
		}

		String process(String apdu) {
			return tradeProcess(apdu);
		}
	}
}
