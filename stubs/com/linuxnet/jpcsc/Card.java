// Stand-in for the JPCSC PC/SC wrapper (com.linuxnet.jpcsc) Card: a connected card. Context.Connect never
// gives one here (no readers), so its calls only report that no card is present.
package com.linuxnet.jpcsc;

public class Card {
    public byte[] Transmit(byte[] buf, int off, int len) {
        throw new PCSCException("SCARD_E_NO_SMARTCARD");
    }

    public void Disconnect(int disposition) {
    }
}
