/*
 * Holds one tag-length-value item whose tag and value are hex strings, whose length counts bytes,
 * and whose flag tells kinds of item apart. One constructor takes the length as given and sets
 * flag 0; the other derives the length from the value. setValue leaves len unchanged, so callers
 * must keep it in step with setLen.
 */
package com.prineno.tsm.fw.common.module.impl;

import com.prineno.tsm.fw.common.util.TransUtil;

public class TLV {
    protected String tag = "";
    protected String value = "";
    protected Integer len;
    protected Integer flag;//不同类型的TLV

    public TLV(Integer len, String Tag, String Value) {
        this.tag = Tag;
        this.value = Value;
        this.len = len;
        flag = 0;
    }

    public TLV(String tag, String value, Integer flag) {
        this.tag = tag;
        this.value = value;
        this.flag = flag;
        // Two hex characters make one byte, so "AABBCC" gives 3.
        this.len = value.length() / 2;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public Integer getLen() {
        return len;
    }

    public String getHexLen() {
        // A length of 128 or more gets an "81" prefix; for example, 200 returns "81" followed by
        // TransUtil.ToHexString(200).
        if (len>=128)
            return "81" + TransUtil.ToHexString(len);
        else
            return TransUtil.ToHexString(len);
    }

    public void setLen(Integer len) {
        this.len = len;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
