/*
 * Stores named AstValue variables in a map and tracks the most recently named variable. Callers
 * record a name with PutVar first, and then PutValue(AstValue) or GetLastVar act on that name.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.Map;

public class StatVst extends Ast {
	protected Map<String, AstValue> m_GlobalVars = new HashMap<String, AstValue>();
	protected String m_sLastVarName = "";

	@Override
	public Class<?> GetType() {
		// Always reports Integer, whatever m_Value holds.
		return Integer.class;
	}

	@Override
	public AstValue GetValue() {
		return m_Value;
	}

	public AstValue GetValue(String key) {
		return m_GlobalVars.get(key);
	}

	public void SetValue(int val) {
		this.m_Value.SetValue(val);
	}

	public AstValue GetLastVar() {
		return m_GlobalVars.get(m_sLastVarName);
	}

	// 记录最后使用的变量名
	public void PutVar(String sName) {
		this.m_sLastVarName = sName;
	}

	// 将变量包装保存
	public void PutValue(AstValue valName) {
		// Stores the value under whatever name PutVar last recorded, replacing any earlier value
		// for it.
		m_GlobalVars.put(this.m_sLastVarName, valName);
	}

	// 将变量包装保存
	public void PutValue(String name, AstValue astValue) {
		m_GlobalVars.put(name, astValue);
	}

	public void TestMap() {
		for (Map.Entry<String, AstValue> entry : this.m_GlobalVars.entrySet()) {

			String key = entry.getKey().toString();
			String value = "";
			AstValue vsV = entry.getValue();
			// Only INT and STR values are rendered; any other type prints an empty value.
			switch (vsV.GetValueType()) {
			case INT: {
				value = String.valueOf(vsV.GetIntValue());
				break;
			}
			case STR: {
				value = vsV.GetStrValue();
				break;
			}
			default:
				break;
			}

			System.out.println("key = " + key + " value = " + value);
		}
	}
}
