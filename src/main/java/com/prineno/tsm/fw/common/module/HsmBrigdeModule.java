/*
 * Forwards an HsmCmdInfo to the Groovy HSM script registered under type 0, calling the method
 * named by GetHsmFuncs.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.hsm.HsmScriptService;
import com.prineno.tsm.fw.common.log.LogUtil;

import groovy.lang.GroovyObject;

//hsm 接口桥
public class HsmBrigdeModule {
	public String CallHsm(HsmCmdInfo hsminfo){
		HsmScriptService hsmService = HsmScriptService.GetInstance();
		GroovyObject obj = hsmService.GetStript(0);
		if(obj == null){
			LogUtil.error("get hsm script is null ", "HsmBrigdeModule::CallHsm");
			return "";
		}
		LogUtil.info("call hsm method : " + hsminfo.GetHsmFuncs(), "HsmBrigdeModule::CallHsm");
		// The script method receives the info and must return a String; an empty result is logged
		// and returned as "".
		String result = (String) obj.invokeMethod(hsminfo.GetHsmFuncs(), hsminfo);
		
		if(result.isEmpty()){
			LogUtil.error("invokeMethod " + hsminfo.GetHsmFuncs() + " is error! ", "HsmBrigdeModule::CallHsm");
			return "";
		}
		
		LogUtil.info("call hsm result : " + result, "HsmBrigdeModule::CallHsm");
		return result;
	}
}
