/*
 * Loads every class found in a jar file through a class loader over that jar, and returns a map
 * from dotted class name to Class. Classes that fail to load are skipped, while an unreadable jar
 * yields null rather than an empty map.
 */
package com.prineno.tsm.fw.common.jar;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarManager {
	//获取jar文件的所有类，并加载
	public static Map<String,Class> GetClassFromJar(String jarfile){
		Map<String,Class> classes = new HashMap<String,Class>();
		
		JarFile jar;
		try {
			jar = new JarFile(jarfile);
			// The parent is JarManager's own loader, so classes in the jar can resolve types
			// already visible to it.
			ClassLoader loader = new URLClassLoader(new URL[]{ new File(jarfile).toURI().toURL() }, JarManager.class.getClassLoader());
			Enumeration<JarEntry> enums = jar.entries();
			while(enums.hasMoreElements()){
				JarEntry entry = enums.nextElement();
				// Any entry whose name contains ".class" counts, not only names that end in it.
				if(entry.getName().indexOf(".class") == -1){
					continue;
				}
				
				String classname = GetClassName(entry.getName());
				System.out.println("classname : " + classname);
				Class class1 = GetClass(classname, loader);
				System.out.println("class : " + class1);
				if(class1 != null){
					classes.put(classname, class1);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return classes;
	}
	
	//转换className
	public static String GetClassName(String classname){
	        // For example "com/a/B$C.class" becomes "com.a.B$C", the binary name that forName
	        // expects.
	        return classname.replace(".class", "").replaceAll("/", ".");
	}
	
	//获取类
	public static Class<?> GetClass(String classname){
		Class<?> clazz = null;
		try {
			// Resolves against the class loader of JarManager, not against a jar's loader.
			clazz = Class.forName(classname);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return clazz;
	}
	
	//从指定的类加载器获取类
	private static Class<?> GetClass(String classname, ClassLoader loader){
		try {
			// initialize is true, so each class's static initializers run while it loads.
			return Class.forName(classname, true, loader);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
