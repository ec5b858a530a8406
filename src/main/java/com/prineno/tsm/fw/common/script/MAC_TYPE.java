/*
 * Two MAC algorithm kinds, each with an int code; valueOf(int) maps 1 and 3 back to constants and
 * gives null for any other code.
 */
package com.prineno.tsm.fw.common.script;

/**
 * 类名称： MAC_TYPE
 * 类描述： mac类型 
 */
public enum MAC_TYPE {
	ALG1(1), ALG3(3);
	private int value = 0;

	private MAC_TYPE(int value) { // 必须是private的，否则编译错误
		this.value = value;
	}

	public int value() {
		return this.value;
	}

	public static MAC_TYPE valueOf(int value) { // 手写的从int到enum的转换函数
		switch (value) {
		case 1:
			return ALG1;
		case 3:
			return ALG3;
		default:
			return null;
		}
	}
}
