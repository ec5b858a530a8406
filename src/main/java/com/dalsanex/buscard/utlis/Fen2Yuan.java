/*
 * Turns amounts in fen into yuan text.
 */
package com.dalsanex.buscard.utlis;

import java.math.BigDecimal;

/**
 * 分转元
 */
public class Fen2Yuan {

    /**
     * 金额(分)转为元，保留两位小数，如 1250 -> 12.50
     */
    public static String ToMoney(Integer fen) {
        // An exact decimal shift with no rounding: 5 gives "0.05" and -150 gives "-1.50".
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
