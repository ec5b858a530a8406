package com.dalsanex.tsm.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (ECB, PKCS#5 padding) of the secure-element messages. A 16-byte key is taken as K1 K2 K1.
 */
public class DESedeCoder {
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        byte[] k = key;
        if (key.length == 16) {
            k = new byte[24];
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher c = Cipher.getInstance(ALGORITHM);
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k)));
        return c;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    /** Enciphers hex data with a hex key; the result as hex. */
    public static String encryptStr(String dataHex, String keyHex) throws Exception {
        byte[] out = encrypt(Hex.decodeHex(dataHex.toCharArray()), Hex.decodeHex(keyHex.toCharArray()));
        return ConversionTools.ByteArrayToString(out, out.length);
    }
}
