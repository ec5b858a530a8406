/*
 * Keeps compiled Groovy HSM scripts in a static map keyed by integer type, reached through a
 * lazily created singleton. GetScript compiles and instantiates the text of a ScriptEntity, and
 * the AddScript overloads register the result. The HsmScript* methods apply list, add, delete and
 * update events to the map, and GetStript looks up a type for callers.
 */
package com.prineno.tsm.fw.common.hsm;

import com.prineno.tsm.fw.common.domain.IDomainService;
import com.prineno.tsm.fw.common.util.CheckUtil;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//hsm脚本操作
public class HsmScriptService implements IDomainService {
	protected static HsmScriptService hsmscript = null;
	/**
	 * Static, so registered scripts outlive FreeInstance and a later GetInstance sees the same
	 * map; each type holds one script, and a later put replaces the earlier one.
	 */
	protected static Map<Integer,GroovyObject> hsmscripts = new HashMap<Integer,GroovyObject>();
	
	//获取hsmscript服务实例
	public static HsmScriptService GetInstance(){
		if(null == hsmscript){
			hsmscript = new HsmScriptService();
		}
		return hsmscript;
	}
	
	public static void FreeInstance(){
		if(null != hsmscript){
			hsmscript = null;
		}
	}
	
	//hsmscript初始化
	public boolean HsmScriptInited(List<HsmScriptAggRoot> hsmInfo){
		// An empty list reports false. A non-empty one reports true even if some scripts fail to
		// instantiate, because AddScript skips those.
		if(hsmInfo.isEmpty()){
			return false;
		}
		
		for (HsmScriptAggRoot hsm : hsmInfo) {
			AddScript(hsm);
		}
		
		return true;
	}
	
	//加载hsmscript
	public void AddScript(GroovyObject script ,int type){
		hsmscripts.put(type, script);
	}
	
	public void AddScript(HsmScriptAggRoot hsm ){
		GroovyObject script = GetScript(hsm.getScript());
		// A script that fails to instantiate is not stored, and any earlier script of that type
		// stays in place.
		if(!CheckUtil.IsNull(script)){
			hsmscripts.put(hsm.getType(), script);
		}
	}
	
	//获取hsmscript
	public synchronized GroovyObject GetStript(Integer hsmtype){
		if(!hsmscripts.containsKey(hsmtype)){
			return null;
		}
		return hsmscripts.get(hsmtype);
	} 
	
	//获取脚本
	public GroovyObject GetScript(ScriptEntity script){
		// Each call makes a new class loader. Only instantiation errors are caught and give null;
		// a failure inside parseClass propagates to the caller.
		GroovyClassLoader classLoader = new GroovyClassLoader();
        Class groovyClass = classLoader.parseClass(script.getContent());
        
        GroovyObject obj = null;
		try {
			obj = (GroovyObject) groovyClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        return obj;
	}

	//增加hsmscript
	public boolean HsmScriptAdded(HsmScriptAggRoot hsminfo){
		if(null == hsminfo){
			return false;
		}
		AddScript(hsminfo);
		return true;
	}
	
	//删除hsmscript
	public boolean HsmScriptDeleted(HsmScriptAggRoot hsminfo){
		if(!hsmscripts.containsKey(hsminfo.getType())){
			return false;
		}
		hsmscripts.remove(hsminfo.getType());
		return true;
	}
	
	//更新hsmscript
	public boolean HsmScriptUpdated(HsmScriptAggRoot hsminfo){
		// The new script is compiled before the old one is deleted. A bad script or an
		// unregistered type therefore leaves the map untouched, and the old entry is swapped out
		// only when both steps succeed.
		GroovyObject script = GetScript(hsminfo.getScript());
		if(null == script || !HsmScriptDeleted(hsminfo)){
			return false;
		}else{
			AddScript(script, hsminfo.getType());
			return true;
		}
		
	}
}
