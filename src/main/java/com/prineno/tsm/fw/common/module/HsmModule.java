/*
 * Forwards hex or binary HSM invocations to a fresh HsmModuleImpl created per call and returns its
 * output string unchanged, so no state is kept between calls.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.module.impl.HsmModuleImpl;

public class HsmModule {
	
	public String InvokeHsmHex(String data, Integer nData, Integer nDataType, Integer hsmtype) {
		String out = new HsmModuleImpl().InvokeHsmHex(data, nData, nDataType, hsmtype);
		
        return out;
	}
	
	public String InvokeHsmBin(String data, Integer nData, Integer nDataType, Integer hsmtype) {
		String out = new HsmModuleImpl().InvokeHsmBin(data, nData, nDataType, hsmtype);
		
		return out;
	}
	
}
