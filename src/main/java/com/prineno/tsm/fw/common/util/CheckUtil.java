/*
 * Null checks in which a json-lib JSONObject that is a null object counts as null, plus a string
 * check built on that test.
 */
package com.prineno.tsm.fw.common.util;

import net.sf.json.JSONObject;

public class CheckUtil {
	
	
	/**
	 * 是否为空，JSONObject的空对象也认为是空
	 * @param object
	 * @return
	 */
	public static boolean IsNull(Object object){
		if(object == null){
			return true;
		}else if(object instanceof JSONObject){
			JSONObject json = (JSONObject) object;
			return json.isNullObject();
		}
		return false;
	}
	
	public static boolean IsEmpty(String string) {
		if (IsNull(string)){
			return true;
		}else{
			// Reached only for non-null strings, so isEmpty cannot throw here.
			return string.isEmpty();
		}
		
	}

}
