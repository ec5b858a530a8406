/*
 * Exposes TransUtil's ASCII conversions as instance methods, passing each string through and
 * returning its result.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.util.TransUtil;

public class TransModule {
    public String StrToAcsii(String str) {
    	return TransUtil.StrToAcsii(str);
    }
    
    public String AcsiiToStr(String str) {
    	return TransUtil.ascii2string(str);
    }
}
