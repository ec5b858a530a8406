/*
 * The card kinds NfcFactory tells apart and maps to a card handler.
 */
package com.dalsanex.buscard.nfc;

public enum  CardType{
    /**
     *  M1卡
     */
    M1_CARD,
    /**
     * IC卡
     */
    IC_CARD,
    UNION_CARD
}
