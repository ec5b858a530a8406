/*
 * Wraps a server reply of a header plus an encrypted data string, parsed from JSON in the String
 * constructor. deData reverses Req.enData: it derives the data session key from the reply header's
 * salt, handshake and imei, decrypts data, and maps the plaintext JSON to Content or any given
 * class. Decryption failure yields null.
 */
package com.draledor.proto;

import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.util.JsonUtil;
import com.draledor.util.StrUtil;
import com.draledor.util.TransUtil;
import com.dalsanex.tsm.util.LogUtils;

public class Resp {
    protected Header head;

    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    protected String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Resp() {
    }

    /**
     * Parses content into a temporary Resp and copies its head and data into this one. A parse
     * that returns null makes the copy throw.
     */
    public Resp(String content) {
        Resp m = new Resp();
        JsonUtil<Resp> tJsonUtil = new JsonUtil<Resp>();
        m = tJsonUtil.toObject(content, Resp.class);
        this.setData(m.getData());
        this.setHead(m.getHead());
    }

    /**
     * 解密返回值中的data字段，并获取data数据
     */
    public Content deData() {
        // Head must be present and carry the same salt, handshake and imei used to encrypt,
        // otherwise the derived key differs and decryption fails.
        String tmp = new WalletAlg().DeData(new ProtectKeyEntity(1, head.getSalt(),
                        head.getHandshake(), head.getImei()),
                SessionKeyEnum.SESSION_DATA_KEY_E, getData());
        LogUtils.loge("Resp::deData", "deData: " + tmp);
        if (StrUtil.isEmpty(tmp)) {
            LogUtils.loge("Resp::deData", "解密获得的数据为空，解析出错！");
            return null;
        }
        JsonUtil<Content> tJsonUtil = new JsonUtil<Content>();
        return tJsonUtil.toObject(tmp, Content.class);
    }

    /**
     * 解密返回值中的data字段，并获取data数据
     */
    public <T> T deData(Class<T> tClass) {
        String tmp = new WalletAlg().DeData(new ProtectKeyEntity(1, head.getSalt(),
                        head.getHandshake(), head.getImei()),
                SessionKeyEnum.SESSION_DATA_KEY_E, getData());
        LogUtils.loge("Resp::deData", "deData: " + tmp);
        if (StrUtil.isEmpty(tmp)) {
            LogUtils.loge("Resp::deData", "解密获得的数据为空，解析出错！");
            return null;
        }

        // Unlike deData() this maps with TransUtil.transToBean instead of JsonUtil, so the target
        // can be any bean class.
        return TransUtil.transToBean(tmp, tClass);
    }
}
