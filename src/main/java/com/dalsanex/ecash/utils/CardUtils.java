/*
 * Looks up the issuing bank name and its service phone through BankCardInfo for the card number it
 * already holds.
 */
package com.dalsanex.ecash.utils;

import com.dalsanex.ecash.pboc.BankCardInfo;

/**
 * 按读到的银行卡号查发卡行与客服电话
 */
public class CardUtils {

    public static String getCardType() {
        return BankCardInfo.transformBankNumbertoBankName();
    }

    public static String getBankPhone() {
        // Calls getCardType again, so each phone lookup repeats the bank-name lookup.
        return BankCardInfo.getCustomer_Service_PhoneeString(getCardType());
    }
}
