/*
 * Thin wrapper over SharedPreferences that writes String, Integer or Boolean values and reads them
 * back. It uses the private file "UserInfo" by default, and any named file through the overloads
 * that take spName. Every call looks up the preferences from the given Context, and every write is
 * committed synchronously. The singleton also holds a userid that this class keeps in memory only.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 保存小数据对象的
 */

public final class SpUtils {
	/**
	 * Held only in the singleton's memory, so it is lost when the process ends unless a caller
	 * also saves it.
	 */
	private String userid;
	public static SharedPreferences sp;
    public String getUserid() {
        return userid;
    }
 
    public void setUserid(String userid) {
        this.userid = userid;
    }
 
    private static SpUtils instance;
    
    /**
     * synchronized, so two threads calling at the same time cannot create two instances.
     */
    public static synchronized SpUtils getInstance(){
    	if(instance==null){
    		instance=new SpUtils();
    	}
    	return instance;
    }
    
    private String fileName="UserInfo";
    /**
     * Any other value type, such as Long, Float or null, matches no branch and is not saved, with
     * no error.
     */
    public void save(Context context,String key,Object v){
    	SharedPreferences sp=context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    	if(v instanceof String){
    		// commit writes to disk before it returns, so it blocks the calling thread; its
    		// boolean result is dropped.
    		sp.edit().putString(key, (String)v).commit();
    	}else if(v instanceof Integer){
    		sp.edit().putInt(key, (Integer)v ).commit();
    	}else if(v instanceof Boolean){
    		sp.edit().putBoolean(key, (Boolean)v).commit();
    	}
    }
    
    /**
     * Same as save above, but writes to the preferences file named spName instead of "UserInfo".
     */
    public void save(Context context,String spName,String key,Object v){
    	SharedPreferences sp=context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    	if(v instanceof String){
    		sp.edit().putString(key, (String)v).commit();
    	}else if(v instanceof Integer){
    		sp.edit().putInt(key, (Integer)v ).commit();
    	}else if(v instanceof Boolean){
    		sp.edit().putBoolean(key, (Boolean)v).commit();
    	}
    }
    /**
     * Returns defaultValue if the key is absent; a key that was saved as a non-String type makes
     * getString throw ClassCastException.
     */
    public String getString(Context context,String key,String defaultValue){
    	SharedPreferences sp=context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    	return sp.getString(key, defaultValue);
    }
    
    public String getString(Context context,String spName,String key,String defaultValue){
    	SharedPreferences sp=context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    	return sp.getString(key, defaultValue);
    }
    
    /**
     * Only "UserInfo" is read here and in getBoolean; values saved under a custom spName can be
     * read back only through the matching getString overload.
     */
    public int getInt(Context context,String key,int defaultValue){
    	SharedPreferences sp=context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    	return sp.getInt(key, defaultValue);
    }
    
    public boolean getBoolean(Context context,String key,boolean defaultValue){
    	SharedPreferences sp=context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    	return sp.getBoolean(key, defaultValue);
    }
    
    public void remove(Context context,String key){
    	SharedPreferences sp=context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    	sp.edit().remove(key).commit();
    }
}
