/*
 * Converts amounts given as numeric strings between fen (hundredths) and yuan, formatting the
 * result back as text.
 */
package com.draledor.util;

public class MoneyUtil {
    /**
     * 转换分金额到元
     *
     * @param costFen
     * @return
     */
    public static String fenToYuan(String costFen) {
        // Divides by 100 and keeps two decimals, so "150" becomes "1.50". Non-numeric input throws
        // NumberFormatException.
        return String.format("%.2f",Float.parseFloat(costFen)/100);
    }

    /**
     * 转换元金额到分
     * @param costYuan
     * @return
     */
    public static String yuanToFen(String costYuan){
        // Rounds after multiplying by 100, so "1.5" becomes "150" and float error such as 1.1f*100
        // still rounds to 110.
        return String.format("%d",Math.round( Float.parseFloat(costYuan)*100));
    }
}
