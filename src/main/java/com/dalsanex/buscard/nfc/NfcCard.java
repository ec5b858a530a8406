/*
 * The operations every card handler offers: read card data from a tag, run a command on it, and
 * set a type flag.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;
import android.os.Handler;

import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;

public interface  NfcCard {
	Card getCardInfo(Tag tag);

	Boolean execCmd(Cmd cmd,Tag tag,Handler handler);
	void setCardFlag(String flag);
}
