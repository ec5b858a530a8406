/*
 * Three padding modes with codes 0, 1 and 2; valueOf(int) turns those codes back into constants
 * and returns null for any other value.
 */
package com.prineno.tsm.fw.common.script;

/**
* 类名称： PADDING   
* 类描述：  padding类型         
*/
public enum PADDING {
	NOPADDING(0), PADDING(1), ALLPADDING(2);
	// 定义私有变量
	private int value = 0;

	// 构造函数，枚举类型只能为私有
	private PADDING(int _value) {
		this.value = _value;
	}

	public int value() {
		return this.value;
	}

	public static PADDING valueOf(int value) { // 手写的从int到enum的转换函数
		switch (value) {
		case 0:
			return NOPADDING;
		case 1:
			return PADDING;
		case 2:
			return ALLPADDING;
		default:
			return null;
		}
	}

}
