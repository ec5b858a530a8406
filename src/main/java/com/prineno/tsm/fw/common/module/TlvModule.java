/*
 * Builds a record of the form tag|bytes|value|, counting two hex characters as one byte, e.g.
 * "9F01","A1B2" gives "9F01|2|A1B2|".
 */
package com.prineno.tsm.fw.common.module;

public class TlvModule {
    public String Format(String tag, String value) {
        tag = new StringBuilder().append(tag).append("|").append(Integer.toString(value.length() / 2)).append("|").append(value).append("|").toString();
        return tag;
    }
}
