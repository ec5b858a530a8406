/*
 * Parses script source into a ChunkContext tree with the ANTLR lexer and parser, then walks it
 * with a JavaLuaVisitor that collects global variables and a function map. Each InvokeFunc
 * overload or compute builds a fresh AbstractMachine from that function map, runs it, and wraps
 * the result in a Vector through GetResult. LoadFile or LoadMemory must succeed before any lookup
 * or invocation, because until then m_Visitor is null. The class registry m_Obj is static, so
 * every Script shares it, and it is separate from ObjectManager.GetInstance().
 */
package com.prineno.tsm.fw.common.script;

import java.io.InputStream;
import java.util.Vector;

import org.antlr.v4.runtime.ANTLRFileStream;
import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;

public class Script {
  static Script m_Script = null;
  /**
   * Not cleared by FreeInstance, so registrations outlive the dropped Script. A later GetInstance
   * registers the four names again, which replaces the same entries.
   */
  static ObjectManager m_Obj = new ObjectManager();
  protected String m_sFileName = "";
  protected JavaLuaVisitor m_Visitor = null;

  /**
   * 脚本类
   * 
   * @return Script
   */
  public static Script GetInstance() {
    if (m_Script == null) {
      m_Script = new Script();
      m_Script.RegitorObj("Vector", Vector.class);
      m_Script.RegitorObj("GP", GP.class);
      m_Script.RegitorObj("DesUtil", DesUtil.class);
      m_Script.RegitorObj("StringUtil", StringUtil.class);
    }
    return m_Script;
  }

  public static void FreeInstance() {
    m_Script = null;
  }

  /**
   * 注册对象
   * 
   * @param name
   * @param clas
   * @return boolean
   */
  public boolean RegitorObj(String name, Class<?> clas) {
    return m_Obj.RegiterObject(name, clas);
  }

  public Class<?> GetObj(String name) {
    return m_Obj.GetObject(name);
  }

  public int GetIntNode(String nodename) {
    String strVal = GetStrNode(nodename);
    // Both an empty or missing value and a non-numeric value give -1. For example "12" gives 12,
    // while "" and "abc" both give -1.
    if (strVal.isEmpty())
      return -1;
    try {
      return Integer.parseInt(strVal);
    } catch (Exception e) {
      return -1;
    }
  }

  public String GetStrNode(String nodename) {
    // Linear scan where the first global with a matching name wins. An unknown name returns "".
    for (KeyValue keyValue : m_Visitor.GetGloalVar()) {
      if (keyValue.GetName().equals(nodename)) {
        return keyValue.GetValue();
      }
    }
    return "";
  }

  /**
   * 读取到内存
   * 
   * @param is
   * @return boolean
   */
  public boolean LoadMemory(InputStream is) {
    // 如果传入文件错误
    if (is == null)
      return false;
    try {

      // The input is only read here. The old visitor is replaced only after chunk() returns, so if
      // the lexer or parser throws, the earlier parse stays in place.
      ANTLRInputStream ints = new ANTLRInputStream(is);
      LuaLexer lex = new LuaLexer(ints);
      CommonTokenStream cts = new CommonTokenStream(lex);
      LuaParser parser = new LuaParser(cts);
      // ANTLR's default handling reports syntax errors and recovers, so a malformed script can
      // still reach the visitor and return true.
      LuaParser.ChunkContext tree = parser.chunk();

      // 创建AST
      if (m_Visitor != null)
        m_Visitor = null;
      m_Visitor = new JavaLuaVisitor();
      m_Visitor.visit(tree);
      return true;
    } catch (Exception e) {
      // Every failure is reduced to a printed stack trace and a false result. If visit throws,
      // m_Visitor keeps the partly filled new visitor.
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 文件编译
   * 
   * @param filename
   * @return boolean
   */
  public boolean LoadFile(String filename) {
    // 如果传入文件错误
    if (filename.isEmpty())
      return false;
    try {

      ANTLRFileStream input = new ANTLRFileStream(filename);

      LuaLexer lex = new LuaLexer(input);

      CommonTokenStream cts = new CommonTokenStream(lex);

      LuaParser parser = new LuaParser(cts);

      LuaParser.ChunkContext tree = parser.chunk();

      // 创建AST
      if (m_Visitor != null)
        m_Visitor = null;
      m_Visitor = new JavaLuaVisitor();
      m_Visitor.visit(tree);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 打印IR
   */
  public void PrintIR() {
    // 打印指令
    m_Visitor.TestFuncMap();
  }

  // 调用运算机
  public Vector InvokeFunc(String Funcname, String args) {
    m_Obj.GetObject("Vector");
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, args);
    // Only this overload hands globals to the machine. It passes those whose string value is
    // empty, with the object stored on each entry.
    for (KeyValue key : m_Visitor.getM_gloalVarList()) {
      if (key.GetValue().isEmpty()) {
        machine.AddGloabObject(key.GetName(), key.getObj());
      }
    }
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

  // 调用运算机
  public Vector InvokeFunc(String Funcname, Object args) {
    m_Obj.GetObject("Vector");
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, args);
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

  // 调用运算机
  public Vector InvokeFunc(String Funcname, Object arg1, Integer arg2, Integer arg3) {
    m_Obj.GetObject("Vector");
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, arg1, arg2, arg3);
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

  // 返回脚本执行结果
  protected Vector GetResult(Object obj) {
    Vector resVec = null;
    // 返回运算结果
    if (obj instanceof Vector) {
      // A Vector result is returned as-is, not copied.
      resVec = (Vector) obj;
    }
    else if (obj instanceof String) {
      String sTemp = (String) obj;
      resVec = new Vector(1);
      resVec.add(sTemp);
    }
    else if (obj instanceof Integer) {
      Integer iTemp = (Integer) obj;
      // An Integer becomes its decimal text, for example 42 gives a one-element Vector holding
      // "42".
      String sTemp = String.format("%d", iTemp.intValue());
      resVec = new Vector(1);
      resVec.add(sTemp);
    }
    else if (obj != null) {
      resVec = new Vector(1);
      resVec.add(obj);
    }

    // A null machine result gives null, not an empty Vector.
    return resVec;
  }

  // 调用运算机，参数为字符串数组
  public Vector InvokeFunc(String Funcname, String[] params) {
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, params);
    machine.compute();

    return GetResult(machine.GetReuslt());
  }

  // 调用运算机，参数为字符串
  public Vector InvokeFunc(String Funcname, String param1, String param2) {
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, param1, param2);
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

  public Vector InvokeFunc(String Funcname, String param1, String param2, Vector param3) {
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, param1, param2, param3);
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

  public Vector InvokeFunc(String Funcname, String param1, String param2, String param3) {
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap(), Funcname, param1, param2, param3);
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

  // 运算
  public Vector compute() {
    // Runs the machine without naming a function or passing arguments.
    AbstractMachine machine = new AbstractMachine(m_Visitor.GetFunctionMap());
    machine.compute();
    return GetResult(machine.GetReuslt());
  }

}
