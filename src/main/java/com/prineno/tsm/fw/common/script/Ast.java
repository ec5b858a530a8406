/*
 * Wraps an AstValue; GetType gives its runtime class, not its AstValueType.
 */
package com.prineno.tsm.fw.common.script;

public class Ast {
    protected AstValue m_Value;

    public Class<?> GetType() {
        return m_Value.getClass();
    }

    public AstValue GetValue() {
        return m_Value;
    }
}
