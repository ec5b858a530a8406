/*
 * A named variable record holding either a string value or an object; each constructor fills one
 * and leaves the other at "" or null. SetGloalInstruction uses the string when it is non-empty.
 */
package com.prineno.tsm.fw.common.script;

public class KeyValue {
	protected String m_sName = "";
	protected String m_sValue = "";
	protected Object obj = null;
	
	public KeyValue(String name, String value)
	{
		m_sName = name;
		m_sValue = value;
	}
	
	public KeyValue(String name, Object obj)
	{
		m_sName = name;
		this.obj = obj;
	}
	public void setObj(Object obj)
	{
		this.obj = obj;
	}
	
	public Object getObj()
	{
		return obj;
	}

	public String GetName()
	{
		return m_sName;
	}
	
	public String GetValue()
	{
		return m_sValue;
	}
}
