/*
 * Numeric selectors passed to the card library's Pboc_App_Get_Info call to choose which item it
 * reads from the card.
 */
package com.quarotor.pay.pulgin.cardApplet;

public interface PBOCInferface {
    public static final long PBOC_APP_TAG_INFO = 1;
    public static final long PBOC_APP_BANK_ACCOUNT_INFO = 2;
    public static final long PBOC_APP_CARD_SERIAL = 3;
    public static final long PBOC_APP_TERMINAL_CHIP_SERIAL = 4;
    public static final long PBOC_APP_EC_BALANCE = 5;
}
