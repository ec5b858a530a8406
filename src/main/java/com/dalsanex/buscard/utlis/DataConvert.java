/*
 * Reformats eight-digit card dates by inserting dashes.
 */
package com.dalsanex.buscard.utlis;

/**
 * 卡片日期格式转换
 */
public class DataConvert {

    /**
     * 卡片有效期 yyyyMMdd 转为 yyyy-MM-dd；不是8位数字的值原样返回
     */
    public static String dataCont(String date) {
        // null and anything other than exactly eight digits come back unchanged. The digits are
        // split 4-2-2 without checking that they form a real date.
        if (date == null || !date.matches("\\d{8}")) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }
}
