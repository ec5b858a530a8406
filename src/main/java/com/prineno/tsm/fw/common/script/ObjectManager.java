/*
 * Keeps a name-to-class registry behind a lazily created shared instance.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部对象管理器，用于脚本语言回调
 */
public class ObjectManager {
  public static ObjectManager m_Instance;
  public Map<String, Class<?>> m_Object = new HashMap<String, Class<?>>();

  /**
   * 外部对象管理器
   */
  public static ObjectManager GetInstance() {
    if (m_Instance == null)
      m_Instance = new ObjectManager();
    return m_Instance;
  }

  /**
   * 释放外部对象管理器资源
   */
  public static void FreeInstance() {
    // The next GetInstance call then builds a new, empty registry.
    if (m_Instance != null)
      m_Instance = null;
  }

  /**
   * 注册外部对象类
   */
  public boolean RegiterObject(String name, Class<?> clas) {
    // Putting an existing name replaces its class, and the method returns true in every case.
    m_Object.put(name, clas);
    return true;
  }

  /**
   * 获取对象
   */
  public Class<?> GetObject(String name) {
    // An unregistered name gives null.
    return m_Object.get(name);
  }

}
