/*
 * GetInstr returns null for every argument.
 */
package com.prineno.tsm.fw.common.script;

public class ObjectInr {
	public static Instruction[] GetInstr(Object op) {
		return null;
	}
}
