// Stand-in for the JPCSC PC/SC wrapper (com.linuxnet.jpcsc), a desktop smart-card reader library: its constants.
package com.linuxnet.jpcsc;

public class PCSC {
    public static final int SCOPE_USER = 0;
    public static final int SCOPE_SYSTEM = 2;
    public static final int SHARE_EXCLUSIVE = 1;
    public static final int PROTOCOL_T0 = 1;
    public static final int PROTOCOL_T1 = 2;
    public static final int LEAVE_CARD = 0;
}
