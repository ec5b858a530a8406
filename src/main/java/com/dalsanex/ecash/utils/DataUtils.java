/*
 * Wraps and unwraps the JSON envelope exchanged with the e-cash page. getEncryption Base64-encodes
 * the text, encrypts it with two fresh random factors and adds a MAC over the factors plus the
 * ciphertext. getDeciphering reverses this: it checks that MAC, decrypts and Base64-decodes. Both
 * sides must apply these steps in mirrored order with the same empty extra argument to CipherUtil.
 */
package com.dalsanex.ecash.utils;

import com.dalsanex.ecash.bean.TxnInfo;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.prineno.tsm.fw.common.util.TransUtil;

import java.io.UnsupportedEncodingException;

/**
 * 与电子现金页面交换的数据加解密：报文为随机因子、密文、MAC 与状态
 */
public class DataUtils {

    /** 加密 requestData，status 标明结果(0 成功，1 失败) */
    public static String getEncryption(String requestData, String status) {
        // New factors are drawn on every call and travel inside the message, so the receiver can
        // rebuild the same key material.
        String keyC = TransUtil.GetRan(8);
        String keyS = TransUtil.GetRan(8);
        String enData;
        try {
            enData = CipherUtil.EnData(keyC, keyS, Base64.encode(requestData.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        TxnInfo txnInfo = new TxnInfo();
        txnInfo.setStatus(status);
        txnInfo.setDeDivisor1(keyC);
        txnInfo.setDeDivisor2(keyS);
        txnInfo.setEnData(enData);
        txnInfo.setMac(CipherUtil.CipherMac(keyC, keyS, keyC + keyS + enData, ""));
        return GsonTransUtils.transToJsonStr(txnInfo);
    }

    /** 解密；MAC 不符或报文有误时为空串 */
    public static String getDeciphering(String data) {
        TxnInfo txnInfo = GsonTransUtils.transToBean(data, TxnInfo.class);
        if (txnInfo == null) {
            return "";
        }
        String d1 = txnInfo.getDeDivisor1();
        String d2 = txnInfo.getDeDivisor2();
        String enData = txnInfo.getEnData();
        // The MAC is checked before decryption, so a message whose MAC does not match yields ""
        // without being decrypted.
        if (!CipherUtil.CheckMac(d1, d2, d1 + d2 + enData, "", txnInfo.getMac())) {
            return "";
        }
        try {
            return new String(Base64.decode(CipherUtil.DeData(d1, d2, enData)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
