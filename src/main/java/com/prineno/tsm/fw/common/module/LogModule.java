/*
 * Writes a string or Integer to LogUtil.info under a fixed source tag; a null Integer throws on
 * toString.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.log.LogUtil;

public class LogModule {
	public void print(String msg) {
		LogUtil.info(msg, "LogModule::print");
	}
	
	public void print(Integer msg) {
		LogUtil.info(msg.toString(), "LogModule::print");
	}
}
