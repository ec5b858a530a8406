/*
 * Builds and parses an encrypted message envelope using 3DES and keys held by KeyManager.
 * assembleMessage and decryptMessage are a matching pair: the Base64 package holds a 4-byte
 * length, one index character, one version character, 8 random bytes and the ciphertext. The
 * session key in both is derived from the random bytes and a stored key, the way assembleKey does
 * it. assembleMessageXml builds a hex-text variant with a different field order and a fixed key
 * index. The remaining methods are small helpers for random hex, bit inversion, Base64 and hex
 * conversion, and time formatting.
 */
package com.dalsanex.tsm.util;

import com.dalsanex.buscard.utlis.ContextUtil;
import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class GztMsgUtils {
    /**
     * Shared by getRandomHexString and by the random key-index choice in assembleMessage.
     */
    private static Random random = new SecureRandom();

    /**
     * @param encMsg
     * @return 解密后的安全域xml消息
     */
    public static String decryptMessage(String encMsg) {
        try {
            // An empty input is rejected by throwing, and the catch below turns that into a null
            // return like any other failure.
            if (encMsg == null || "".equals(encMsg)) {
                throw new IllegalArgumentException("encMsg格式不允许为空");
            }
            // base64 位到字节数组
            byte[] bytes = Base64.decode(encMsg, Base64.DEFAULT);
            // 取长度位(前4位)
            byte[] msgLenBytes = new byte[4];
            System.arraycopy(bytes, 0, msgLenBytes, 0, 4);
            // The length counts what follows it: 1 + 1 + 8 header bytes plus the ciphertext. A
            // 32-byte ciphertext therefore gives msgLen 42, and msgLen - 10 recovers 32.
            int msgLen = DigitUtils.bytes2Int(msgLenBytes);
            // keyIndex字段 (第5位)
            byte[] keyIndexBytes = new byte[1];
            System.arraycopy(bytes, 4, keyIndexBytes, 0, 1);
            // The index is a single digit character, such as '3', and Integer.parseInt turns it
            // back into the KeyManager index below.
            String keyIndex = new String(keyIndexBytes, "UTF-8");
            // keyVersion 字段(第6位)
            byte[] keyVersionBytes = new byte[1];
            System.arraycopy(bytes, 5, keyVersionBytes, 0, 1);
            String keyVersion = new String(keyVersionBytes, "UTF-8");
            // 随机密钥 (7-14位)
            byte[] randomKeyBytes = new byte[8];
            System.arraycopy(bytes, 6, randomKeyBytes, 0, 8);
            // 加密内容 (第15位起)
            byte[] encMsgBytes = new byte[msgLen - 10];
            System.arraycopy(bytes, 6 + 8, encMsgBytes, 0, encMsgBytes.length);

            // Rebuilds the session key exactly as assembleKey does: the inverted random bytes,
            // then the random bytes 3DES-encrypted under the stored key, then the inverted bytes
            // again. If no key is stored for the index, getKey returns null and the chain throws,
            // which ends in a null return.
            byte[] encryptKeyBytes = DESedeCoder.encrypt(randomKeyBytes, Hex.decodeHex(KeyManager.getKey(ContextUtil.getInstance(), Integer.parseInt(keyIndex)).toCharArray()));// 密钥
            byte[] data = not(randomKeyBytes);

            byte[] key = new byte[24]; // 解密用的3DES密钥
            System.arraycopy(data, 0, key, 0, 8);
            System.arraycopy(encryptKeyBytes, 0, key, 8, 8);
            System.arraycopy(data, 0, key, 16, 8);

            byte[] decryptByte = DESedeCoder.decrypt(encMsgBytes, key);
            return new String(decryptByte, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * assembleMessageXml(方法描述) Description:拼装安全域报文格式
     */
    public static String assembleMessageXml(String msg, Context context) {
        try {
            // A missing key version or a missing key at index 1 returns null before anything is
            // encrypted.
            String keyVersion = KeyManager.getKeyVersion(context);
            if (keyVersion == null) {
                return null;
            }
            String oriKey = KeyManager.getKey(context, Integer.parseInt("01"));
            if (oriKey == null) {
                return null;
            }
            // 16 hex characters make 8 random bytes, one 3DES block, which is the size assembleKey
            // works on.
            String randomKey = getRandomHexString(16);
            msg = ConversionTools.string2UTF8(msg);
            byte[] bt = assembleKey(ConversionTools.stringToByteArr(randomKey), ConversionTools.stringToByteArr(oriKey));
            String encKey = DESedeCoder.encryptStr(msg, ConversionTools.ByteArrayToString(bt, bt.length));
            // encKey is hex text, so its length divided by 2 is the ciphertext byte count. Unlike
            // assembleMessage, this length does not include header bytes.
            byte[] msgLenBytes = DigitUtils.int2Bytes(encKey.length() / 2);
            // The fields are joined as hex text in this order: length, stored key version, the
            // fixed "01", random key, ciphertext. The text is then turned into bytes and
            // Base64-encoded without line breaks.
            byte[] pkg = ConversionTools.stringToByteArr(ConversionTools.ByteArrayToString(msgLenBytes, msgLenBytes.length) + keyVersion + "01" + randomKey + encKey);
            return Base64.encodeToString(pkg, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * disAssembleMessageXml(方法描述) Description:解析安全域报文格式
     *
     * @param encryMsg
     * @return String
     */
    public static String disAssembleMessageXml(String encryMsg) {
        try {
            // Nothing is decrypted here. The result is Base64-decoded, turned into a string with
            // ByteArrayToString, and then passed through UTF82String.
            byte[] byteTmp = Base64.decode(encryMsg, Base64.NO_WRAP);
            return ConversionTools.UTF82String(ConversionTools.ByteArrayToString(byteTmp, byteTmp.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param msg
     * @return 加密后的安全域字节流
     */
    public static String assembleMessage(String msg) {
        ByteArrayOutputStream outStream = null;
        try {
            byte[] randomKey = Hex.decodeHex(getRandomHexString(16).toCharArray());// 随机密钥
            // nextInt(4) yields 0..3, so the index is 1 to 4 and index 5 is never chosen here.
            String keyIndex = String.valueOf(1 + random.nextInt(4));
            byte[] encryKey = Hex.decodeHex(KeyManager.getKey(ContextUtil.getInstance(), Integer.parseInt(keyIndex)).toCharArray());// 密钥
            byte[] key = assembleKey(randomKey, encryKey);

            byte[] encrypt = DESedeCoder.encrypt(msg.getBytes("UTF-8"), key);// 加密内容
            // The +10 covers the index, version and 8 random bytes that follow the length, and
            // matches the msgLen - 10 in decryptMessage.
            byte[] lengthByte = DigitUtils.int2Bytes(encrypt.length + 10);// 长度位
            // The index digit is written twice, filling both the index byte and the version byte;
            // index 3 gives "33".
            String keyIndexMsg = keyIndex + keyIndex;
            outStream = new ByteArrayOutputStream();
            outStream.write(lengthByte);// 长度位
            outStream.write(keyIndexMsg.getBytes("UTF-8"));// keyIndex,keyV
            outStream.write(randomKey);// 随机数
            outStream.write(encrypt);// 加密数据

            // Base64.DEFAULT may insert line breaks, and the DEFAULT decode in decryptMessage
            // accepts them.
            return Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Builds a 24-byte 3DES key from an 8-byte block: K1 = K3 = bitwise NOT of data, and K2 = the
     * first 8 bytes of data encrypted under key.
     */
    public static byte[] assembleKey(byte[] data, byte[] key) throws Exception {
        byte[] not = not(data);
        byte[] encrypt = DESedeCoder.encrypt(data, key);
        byte[] out = new byte[24];
        System.arraycopy(not, 0, out, 0, 8);
        System.arraycopy(encrypt, 0, out, 8, 8);
        System.arraycopy(not, 0, out, 16, 8);
        return out;
    }

    private static byte[] not(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Each byte is inverted bit by bit; 0x0F becomes 0xF0.
            out[i] = (byte) ~data[i];
        }
        return out;
    }

    public static String getRandomHexString(int length) {
        String HEXSTRING = "0123456789ABCDEF"; // 16进制
        String rhs = "";
        for (int i = 0; i < length; i++) {
            // Each character is one of the 16 hex digits, chosen uniformly by the shared
            // SecureRandom.
            rhs += HEXSTRING.charAt(random.nextInt(16));
        }
        return rhs;
    }

    public static String getMsgType(String retStr) {
        final String flag = "gztsm.";
        // Returns the 16 characters starting at the marker, so "..gztsm.abcdefghij.." yields
        // "gztsm.abcdefghij". If the marker is absent, idx is -1 and substring throws.
        int idx = retStr.indexOf(flag);
        return retStr.substring(idx, idx + 16);
    }

    public static String decodeBase64(String content) {
        byte[] encMsgBytes = Base64.decode(content, Base64.DEFAULT);
        content = ConversionTools.ByteArrayToString(encMsgBytes, encMsgBytes.length);
        return content;
    }

    public static String transNumPlusOne(String str) {
        try {
            // Converts the hex text to bytes and then to an int, adds one, and converts the result
            // back to hex text; any failure returns null.
            int num = DigitUtils.bytes2Int(ConversionTools.stringToByteArr(str));
            byte[] bt = DigitUtils.int2Bytes(num + 1);
            return ConversionTools.ByteArrayToString(bt, bt.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSystemTime(String timeFormat) {
        // A new formatter is created on each call, using the default locale and time zone. An
        // invalid pattern throws IllegalArgumentException to the caller.
        SimpleDateFormat simpleDate = new SimpleDateFormat(timeFormat);
        Date systemCurDate = new Date();
        String systemdate = simpleDate.format(systemCurDate);

        return systemdate;
    }


}
