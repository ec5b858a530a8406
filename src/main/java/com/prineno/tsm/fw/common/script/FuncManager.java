/*
 * Creates objects and calls their methods by reflection. CreateObj looks up a class by name
 * through the Script singleton and calls the constructor that matches parameterTypes, and
 * InvokeObjMethod calls a named method on an object. Both print any failure and return null.
 */
package com.prineno.tsm.fw.common.script;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class FuncManager {
	public Object CreateObj(Class<?>[] parameterTypes, Object[] args, String Name)
	{
		Object resultObj = null;

		Script pScript = Script.GetInstance();
		if (pScript == null)
		{
			return resultObj;
		}
		
		Class pObjClass = pScript.GetObj(Name);
		if (pObjClass == null)
		{
			return resultObj;
		}
		
		try
		{
			Constructor construct = pObjClass.getConstructor(parameterTypes);
			resultObj = construct.newInstance(args);
			return resultObj;
		}
		catch(Exception  e)
		{
			e.printStackTrace();
			return resultObj;
		}
	}
	
	public Object InvokeObjMethod(Object obj, String FuncName, Class<?>[] parameterTypes, Object[] args)
	{
		Object result = null;
		try
		{
			// getDeclaredMethod finds only methods declared on the object's own runtime class, not
			// inherited ones. A void method also returns null here.
			Method m = obj.getClass().getDeclaredMethod(FuncName, parameterTypes);
			if (m == null)
			{
				return result;
			}
			
			result = m.invoke(obj, args);
			return result;
		}
		catch(Exception  e)
		{
			e.printStackTrace();
			return result;
		}
	}
}
