/*
 * Adapts HsmCmdInfo to GP secure-channel operations. Each method builds a fresh GP, passes the key
 * index, the card init data and whichever field that operation needs, and returns GP's string
 * result unchanged. The NoDiv variants call GP's NoDisp counterparts with the same arguments, and
 * no state is shared between calls.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.log.LogUtil;
import com.prineno.tsm.fw.common.script.GP;

//gp 脚本模块
public class GpModule {
	//外部认证
	public String ExtAuth(HsmCmdInfo hsmcmdinfo){
		GP auth = new GP();
		// Logs the key index, card init, IV and header before authenticating.
		LogUtil.info("key : " + hsmcmdinfo.GetDekKeyIndex(), "GpModule::ExtAuth");
		LogUtil.info("cardinit : " + hsmcmdinfo.GetCardInit(), "GpModule::ExtAuth" );
		LogUtil.info("trandom : " + hsmcmdinfo.GetIv(), "GpModule::ExtAuth"  );
		LogUtil.info("header : " + hsmcmdinfo.GetCmdHeader(), "GpModule::ExtAuth" );
		// Here the host random comes from GetIv, whereas ExtAuthNoDiv reads GetRandom, so callers
		// must fill the field that matches the variant they call.
		return auth.ExternalAuth(hsmcmdinfo.GetDekKeyIndex(),hsmcmdinfo.GetCardInit(),hsmcmdinfo.GetIv(),hsmcmdinfo.GetCmdHeader());
	}

	//外部认证,不分散
	public String ExtAuthNoDiv(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.ExternalAuthNoDisp(hsmcmdinfo.GetDekKeyIndex(),hsmcmdinfo.GetCardInit(),hsmcmdinfo.GetRandom(),hsmcmdinfo.GetCmdHeader());
	}

	//session key 加密
	public String SessionKeyEnData(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.SessionKeyEnData(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.GetData());
	}

	//session key 加密,不分散
	public String SessionKeyEnDataNoDiv(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.SessionKeyEnDataNoDisp(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.GetData());
	}

	//session key 加密密钥
	public String SessionKeyEnKey(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.SessionKeyEnKey(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.GetData());
	}

	//session key 加密，不分散
	public String SessionKeyEnKeyNoDiv(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.SessionKeyEnKeyNoDisp(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.GetData());
	}

	//session key mac
	public String SessionKeyMac(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.SessionKeyMac(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.GetData());
	}

	//session key mac,不分散
	public String SessionKeyMacNoDiv(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		return auth.SessionKeyMacNoDisp(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.GetData());
	}

	public String GetSubKey(HsmCmdInfo hsmcmdinfo) {
		GP auth = new GP();
		// The subkey type comes from kmcSubkeytype rather than from the data field.
		return auth.GetSubKey(hsmcmdinfo.GetDekKeyIndex(), hsmcmdinfo.GetCardInit(), hsmcmdinfo.getKmcSubkeytype());
	}
}
