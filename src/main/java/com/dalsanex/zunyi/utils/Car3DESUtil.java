/*
 * Encrypts "userName,mobileTel" with a fixed Triple DES key and returns the cipher text as Base64
 * on one line.
 */
package com.dalsanex.zunyi.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 约车平台的用户令牌：“用户名,手机号”以 3DES(ECB，PKCS5 填充)加密后的 Base64 文本
 */
public class Car3DESUtil {
    private static final String KEY = "YOUR_CAR_PLATFORM_3DESKEY";

    public static String genCarToken(String userName, String mobileTel) throws UnsupportedEncodingException {
        // The key is forced to 24 bytes: shorter key text is padded with zero bytes, and longer
        // text is cut at 24.
        byte[] key = new byte[24];
        byte[] given = KEY.getBytes("UTF-8");
        System.arraycopy(given, 0, key, 0, Math.min(given.length, key.length));
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            byte[] token = cipher.doFinal((userName + "," + mobileTel).getBytes("UTF-8"));
            return Base64.encodeToString(token, Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            // A cipher failure yields "" rather than an exception; only an unsupported encoding
            // reaches the caller.
            return "";
        }
    }
}
