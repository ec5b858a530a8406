/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two digits per byte, 32
 * characters in all.
 */
package com.quarotor.pay.pulgin.dataUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法：密码在发往服务器前取 MD5（32 位小写十六进制）。
 */
public class AlgoManager {

    public static String getMD5(String val) {
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(val.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
