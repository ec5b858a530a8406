/*
 * Wraps user data in an encrypted, MAC-protected JSON envelope and unwraps it again. setCipher
 * UTF-8 encodes the text, Base64-encodes it and encrypts it with two fresh random divisors. It
 * then computes a MAC over the divisors plus the ciphertext and serialises all four values into a
 * TxnInfo JSON string. getDecipher parses that JSON, verifies the MAC over the same concatenation,
 * then decrypts and Base64-decodes the payload.
 */
package com.lannenex.buscard.utils;

import android.util.Log;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.dalsanex.ecash.bean.TxnInfo;
import com.dalsanex.tsm.util.GsonTransUtils;

import java.io.UnsupportedEncodingException;

/**
 * @description 该类的功能：字符串加解密
 */
public class ProtoUtils {

    /**
     * 获取 加密后的User_data
     * @param NeedCipher 需要加密的字符串
     * @return 加密数据、Mac和解密因子组成的JSON字符串
     */
    public static String setCipher(String NeedCipher) {
        //DeData_1 和 DeData_2 加密因子
        String DeData_1 = TransUtil.GetRan(8);
        // A new pair of random divisors on each call means the same input encrypts differently
        // every time. Both divisors travel in the envelope so the receiver can decrypt.
        String DeData_2 = TransUtil.GetRan(8);
        String base64UserData = null;
        try {
            //UTF-8 Base64编码
            base64UserData = Base64.encode(NeedCipher.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //得到加密后的字符串
        String data_EncodeBase64 = CipherUtil.EnData(DeData_1, DeData_2, base64UserData);

        //密文计算MAC
        String Mac = CipherUtil.CipherMac (DeData_1, DeData_2, (DeData_1+DeData_2+data_EncodeBase64), "");
       //将数据打包
        TxnInfo info = new TxnInfo();
        info.setDeDivisor1 (DeData_1);
        info.setDeDivisor2 (DeData_2);
        info.setEnData (data_EncodeBase64);
        info.setMac (Mac);
        Log.i("getEncryption：","加密后的数据"+GsonTransUtils.transToJsonStr (info));
        return GsonTransUtils.transToJsonStr (info);
    }

    /**
     * 获取 解密后的User_data
     * @param NeedDecipher 需要解密的bean字符串
     * @return 解密并Base64解码后的字符串
     */
    public static String getDecipher(String NeedDecipher) {
        // Stays empty when the MAC check fails, so a tampered or mismatched envelope yields an
        // empty string instead of decrypted data.
        byte [] data = new byte [0];
        TxnInfo info = GsonTransUtils.transToBean (NeedDecipher, TxnInfo.class);
        String DeData_1 = info.getDeDivisor1 ();
        String DeData_2 = info.getDeDivisor2 ();
        String Mac = info.getMac ();
        String EnData = info.getEnData ();
        String result;
        // The MAC input must be built in exactly the order setCipher used: divisor 1, then divisor
        // 2, then the ciphertext.
        Boolean checkmacResult = CipherUtil.CheckMac(DeData_1, DeData_2, DeData_1+DeData_2+EnData, "", Mac);
        if (checkmacResult) {
            //解密后的值
            String decipherData = CipherUtil.DeData (DeData_1, DeData_2, EnData);
            //解密后的值 解码Base64
            try {
                result  = decipherData;
                data = Base64.decode(result);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String data_1 = new String(data);
        Log.i("getDeciphering：","解密后的数据"+data.toString());
        return data_1;
    }
}
