/*
 * Maps a few city names to six-digit postal codes, builds the table lazily on the first lookup,
 * and falls back to 550000 for any name not in it.
 */
package com.dalsanex.tsm.util;

import java.util.HashMap;

public class PostCodeUtils {
    private static HashMap<String, String> postCodeMap;

    public static void setPostCode() {
        postCodeMap = new HashMap<String, String>();
        postCodeMap.put("贵阳市", "550000");
        postCodeMap.put("六盘水市", "553000");
        postCodeMap.put("遵义市", "563000");
        postCodeMap.put("安顺市", "561000");
        postCodeMap.put("铜仁市", "554300");
        postCodeMap.put("都匀市", "558000");
        postCodeMap.put("凯里市", "556000");
        postCodeMap.put("兴义市", "562400");
        postCodeMap.put("贵安新区市", "550003");
        postCodeMap.put("北京市","100000");
    }

    public static String getPostCode(String city) {
        if (postCodeMap == null) {
            setPostCode();
        }

        String postCode = postCodeMap.get(city);

        // For example, 遵义市 yields 563000, while null or an unknown city yields 550000, the same
        // code as 贵阳市.
        return postCode != null ? postCode : "550000";
    }

}
