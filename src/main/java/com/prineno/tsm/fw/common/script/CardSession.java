/*
 * Lazily created singleton around one PC/SC card connection made through jpcsc. getReaders must
 * run first, since it opens the context that Connect uses. Connect opens the reader exclusively
 * over T0 or T1, cardTransmit exchanges hex-encoded APDUs, and disconnectCard leaves the card in
 * place and releases the context.
 */
package com.prineno.tsm.fw.common.script;

import com.linuxnet.jpcsc.Card;
import com.linuxnet.jpcsc.Context;
import com.linuxnet.jpcsc.PCSC;

public class CardSession {
    private static CardSession m_Instance = null;
    private Context m_CardContext;
    private Card m_CardManager;

    public static CardSession GetInstance() {
        if (m_Instance==null)
            m_Instance = new CardSession();
        return m_Instance;
    }

    /**
     * Drops only the reference; an open card or context stays open until disconnectCard is called.
     */
    public static void FreeInstance() {
        if (m_Instance!=null)
            m_Instance = null;
    }

    public String[] getReaders() {
        // The context made here stays open for Connect; disconnectCard releases it.
        m_CardContext = new Context();
        m_CardContext.EstablishContext(PCSC.SCOPE_SYSTEM, null, null);
        String[] readers = m_CardContext.ListReaders();
        return readers;
    }

    public String cardTransmit(String msg) {
        // Gives "" until Connect has succeeded.
        if (m_CardManager==null)
            return "";
        // The message is the APDU in hex, as the reply is given back.
        byte[] apdu = StrUtil.hexString2Bytes(msg);
        byte[] recv = m_CardManager.Transmit(apdu, 0, apdu.length);
        return StrUtil.bytes2HexString(recv);
    }

    public void disconnectCard() {
        // Any exception from either step is swallowed, so the context may stay unreleased if
        // Disconnect throws.
        try {
            m_CardManager.Disconnect(PCSC.LEAVE_CARD);
            m_CardContext.ReleaseContext();
        }
        catch (Exception e) {

        }
    }

    /**
     * Returns 0 on success and -1 on any exception; a failed attempt keeps the earlier card
     * handle.
     */
    public int Connect(String readerName) {
        try {
            m_CardManager = m_CardContext.Connect(readerName, PCSC.SHARE_EXCLUSIVE, PCSC.PROTOCOL_T0 | PCSC.PROTOCOL_T1);
            return 0;
        }
        catch (Exception e) {
            return -1;
        }
    }
}
