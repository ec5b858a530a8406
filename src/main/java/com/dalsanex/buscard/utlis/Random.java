/*
 * Returns an 18-digit string: a 14-digit timestamp to the second followed by four random digits.
 */
package com.dalsanex.buscard.utlis;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Random {

    /**
     * 获如18位随机数的方法
     */
    public static String getRandom18() throws IOException {

        // Math.random() is in [0, 1), so ran is 1000 to 9999 and always has four digits.
        int ran = (int) ((Math.random() * 9 + 1) * 1000);//生成四位数的随机数
        Date data = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String randomNum = dateFormat.format(data);//当前系统时间，精确到秒

        return randomNum.concat(String.valueOf(ran));
    }

}
