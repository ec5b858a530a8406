/*
 * Maps numeric script error codes to messages in a static map. GetErrorString fills the map lazily
 * by constructing an Error, and unknown codes get a generic message.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.Map;

public class Error {
	
	static Map<Long,String> m_map = null;
	public Error()
	{
		this.m_map = new HashMap();
		LoadScriptError();
	}
    public void LoadScriptError()
    {
    	if (this.m_map == null)
    	{
    		return;
    	}
    	
    	Long id_od = 10001000L;
    	this.m_map.put(id_od, "Load Script error!");
    	
    	id_od = 10001001L;
    	this.m_map.put(id_od, "Script Parse error!");
    	
    	id_od = 10001002L;
    	this.m_map.put(id_od, "Can not find Script!");
    	
    	id_od = 10001003L;
    	this.m_map.put(id_od, "Script name is empty!");

    }
    
    /**
     * A null id, or any id missing from the map, gives "unKnown error!".
     */
    public static String GetErrorString(Long ErrorID)
    {
    	if (m_map == null)
    	{
    		new Error();
    	}
    	String result = m_map.get(ErrorID);
    	if (result == null || result.isEmpty())
    	{
    		return "unKnown error!";
    	}
    	
    	return result;
    }
}
