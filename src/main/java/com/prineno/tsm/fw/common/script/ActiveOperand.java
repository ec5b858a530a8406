/*
 * Pairs a value with a Class. Both are fixed at construction, and toString needs both to be
 * non-null.
 */
package com.prineno.tsm.fw.common.script;

public class ActiveOperand {
	private Class<?> clazz;
	private Object value;

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(clazz.toString());
		builder.append(" ");
		builder.append(value.toString());

		return builder.toString();
	}

	public ActiveOperand(Class<?> clazz, Object value) {
		this.clazz = clazz;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public Class<?> getClazz() {
		return clazz;
	}
}
