/*
 * Generates order numbers as prefix, then a millisecond timestamp, then a three-digit counter. The
 * shared counter is guarded by a lock so that concurrent callers get different suffixes within the
 * same millisecond.
 */
package com.dalsanex.buscard.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MakeOrderNum {
    private static Object lockObj = "lockerOrder";
    private static long orderNumCount = 0;
    private static int maxPerMSECSize = 1000;

    public static String makeOrderNum(String orderProfix) {
        String strTime;
        String strRandom;
        String orderNo = "";
        try {
            synchronized (lockObj) {
                strTime = (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date());
                if (orderNumCount > maxPerMSECSize)
                    orderNumCount = 0;
                // Adding 1000 and dropping the first digit pads the counter to three digits: count
                // 7 gives "1007" and then "007", and count 1000 gives "2000" and then "000". The
                // reset only happens above 1000, so counts 0 through 1000 all occur.
                strRandom = maxPerMSECSize + orderNumCount + "";
                strRandom = strRandom.substring(1);
                orderNo = strTime + strRandom;
                orderNumCount = orderNumCount + 1;
            }
            return orderProfix + orderNo;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields an empty string instead of an order number.
            return "";
        }
    }

}
