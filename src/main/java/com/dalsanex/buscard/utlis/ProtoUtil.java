/*
 * Wraps a payload for transport and unwraps it again. setCipher takes the text as UTF-8,
 * Base64-encodes it, encrypts it with two fresh random divisors, signs divisor1 + divisor2 +
 * ciphertext, and returns the four values as TxnInfo JSON. getDecipher parses that JSON, checks
 * the MAC over the same joined string, then decrypts and Base64-decodes. Both sides must build the
 * signed string in the same order.
 */
package com.dalsanex.buscard.utlis;

import android.util.Log;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.dalsanex.ecash.bean.TxnInfo;
import com.dalsanex.tsm.util.GsonTransUtils;

import java.io.UnsupportedEncodingException;

public class ProtoUtil {

    public static String getDecipher(String reqStr) {


        String result = "";
        byte[] by = new byte[0];
        TxnInfo txnInfo = GsonTransUtils.transToBean(reqStr, TxnInfo.class);
        if (txnInfo == null) {
            // Input that cannot be parsed returns null, which is a different result from a failed
            // MAC.
            return null;
        }
        String deDivisor1 = txnInfo.getDeDivisor1();
        String deDivisor2 = txnInfo.getDeDivisor2();
        String mac = txnInfo.getMac();
        String enData = txnInfo.getEnData();

        //数据签名验证
        String data = deDivisor1 + deDivisor2 + enData;
        // If the MAC does not match, by stays empty and the method returns an empty string rather
        // than null.
        if (CipherUtil.CheckMac(deDivisor1, deDivisor2, data, "", mac)) {
            result = CipherUtil.DeData(deDivisor1, deDivisor2, enData);
            try {
                by = Base64.decode(result);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        result = new String(by);

        Log.i("getDeciphering：", "解密后的数据" + by.toString());
        return result;
    }

    public static String setCipher(String enStr) throws Exception {
        // New divisors are drawn on every call, so encrypting the same text twice gives different
        // output.
        String divisor1 = TransUtil.GetRan(8);
        String divisor2 = TransUtil.GetRan(8);
        byte[] valueDecoded = enStr.getBytes("UTF-8");
        //对支付报文进行BASE64编码
        String base64Str = Base64.encode(valueDecoded);
        //计算加密
        String enData = CipherUtil.EnData(divisor1, divisor2, base64Str);
        //对完整性字段进行签名
        String plainStr = divisor1 + divisor2 + enData;
        //签名
        String mac = CipherUtil.CipherMac(divisor1, divisor2, plainStr, "");

        TxnInfo txnInfo = new TxnInfo();
        txnInfo.setDeDivisor1(divisor1);
        txnInfo.setDeDivisor2(divisor2);
        txnInfo.setEnData(enData);
        txnInfo.setMac(mac);

        Log.i("getEncryption：", "加密后的数据" + GsonTransUtils.transToJsonStr(txnInfo));
        return GsonTransUtils.transToJsonStr(txnInfo);
    }
}
