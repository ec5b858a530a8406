// Stand-in for the JPCSC PC/SC wrapper (com.linuxnet.jpcsc): the error a PC/SC call raises.
package com.linuxnet.jpcsc;

public class PCSCException extends RuntimeException {
    public PCSCException(String message) {
        super(message);
    }
}
