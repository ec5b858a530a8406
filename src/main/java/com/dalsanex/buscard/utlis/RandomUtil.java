/*
 * Two helpers for numeric strings: getRandom18 joins a 14-digit timestamp to the second with four
 * random digits from 1000 to 9999, and randomNumber returns the requested count of independent
 * random digits.
 */
package com.dalsanex.buscard.utlis;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomUtil {

    /**
     * 获如18位随机数的方法
     */
    public static String getRandom18() throws IOException {

        int ran = (int) ((Math.random() * 9 + 1) * 1000);//生成四位数的随机数
        Date data = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String randomNum = dateFormat.format(data);//当前系统时间，精确到秒

        return randomNum.concat(String.valueOf(ran));
    }

    /**
     * 获取随机数字生成相应位数的随机数
     */
    public static String randomNumber(int length) {
        String newtimestamp1 = "0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each digit is drawn separately from 0 to 9, so leading zeros can occur; a length of
            // 0 returns an empty string.
            sb.append(newtimestamp1.charAt(new java.util.Random().nextInt(newtimestamp1.length())));
        }
        return sb.toString();
    }
}
