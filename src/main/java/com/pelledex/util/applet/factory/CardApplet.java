package com.pelledex.util.applet.factory;

import com.pelledex.util.nfcdrive.Iso7816_nfc;

import java.util.HashMap;

/**
 * 一类卡片应用(电子钱包)的读卡与联机交易
 */
public interface CardApplet {

	void initCache();

	String getCardOffLineInfo(Iso7816_nfc.Tag mTag, int type);

	HashMap<String, String> getMapForOnlineStartTrade(Iso7816_nfc.Tag mTag, String startTradeData);

	HashMap<String, String> getMapForHostTradeResponse(Iso7816_nfc.Tag mTag, String hostTradeData);
}
