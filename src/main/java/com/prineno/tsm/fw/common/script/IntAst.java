/*
 * An integer syntax-tree node that reports Integer.class and reads or writes the inherited
 * m_Value.
 */
package com.prineno.tsm.fw.common.script;

public class IntAst extends Ast {

	@Override
	public Class<?> GetType() {
		return Integer.class;
	};

	@Override
	public AstValue GetValue() {
		return m_Value;
	};

	public void SetValue(int n) {
		m_Value.SetValue(n);
	};
}
