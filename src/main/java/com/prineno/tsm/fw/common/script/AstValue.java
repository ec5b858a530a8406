/*
 * Tagged value holding an int, a String or another Object, with m_ValueType marking which one is
 * current. Setting one kind does not clear the others, so readers should check GetValueType before
 * calling a getter.
 */
package com.prineno.tsm.fw.common.script;

public class AstValue {
    protected int m_nValue;
    protected String m_sValue;
    protected Object m_Obj;
    protected AstValueType m_ValueType;

    public void SetValue(int nValue) {
        m_ValueType = AstValueType.INT;
        m_nValue = nValue;
    }

    public void SetValue(String sValue) {
        m_ValueType = AstValueType.STR;
        m_sValue = sValue;
    }

    /**
     * Sorts by runtime type: an Integer is unboxed as INT, a String is STR, and anything else,
     * null included, is OBJ.
     */
    public void SetValue(Object nValue) {
        if (nValue instanceof Integer) {
            m_ValueType = AstValueType.INT;
            m_nValue = (Integer)nValue;
        } else if (nValue instanceof String) {
            m_ValueType = AstValueType.STR;
            m_sValue = (String)nValue;
        } else {
            m_ValueType = AstValueType.OBJ;
            m_Obj = nValue;
        }
    }

    public int GetIntValue() {
        return m_nValue;
    }

    public String GetStrValue() {
        return m_sValue;
    }

    public Object GetObjValue() {
        return m_Obj;
    }

    public AstValueType GetValueType() {
        return m_ValueType;
    }
}
