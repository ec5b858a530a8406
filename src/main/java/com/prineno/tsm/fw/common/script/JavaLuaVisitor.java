/*
 * Walks an ANTLR Lua parse tree and turns it into numbered instruction lists, one per function,
 * kept in m_FunctionMap under the function name. Code read before the first function definition is
 * filed under "gVar". Operands are emitted before their operator: ldc for numeric or string
 * operands, ldv for names, asn for assignments and call for calls. The jz and jmp instructions get
 * their targets patched once the destination's sequence number is known. The fields carry state
 * shared across the visit methods, and Complier hands the finished map to AbstractMachine.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.misc.NotNull;

public class JavaLuaVisitor extends LuaBaseVisitor<String> {
	
	protected StatVst m_StatVst = new StatVst();
	/**
	 * Maps each function name to its instruction list. A list is stored when its function starts,
	 * so later appends through m_gVar show up in it.
	 */
	protected Map<String,List<Instruction>> m_FunctionMap = new HashMap<String,List<Instruction>>();
	/**
	 * The next instruction number in the current function. visitCustomfunc restarts it at 0, and
	 * jz/jmp operands hold these numbers.
	 */
	protected int m_nSeqNum = 0;
	/**
	 * The function whose body is being visited. An empty name or "gVar" means top level, which
	 * SetVar and SetGloalInstruction test for.
	 */
	protected String m_sFunctionName = "";
	/**
	 * This count and m_sFuncName describe the call being visited; visitMobj reads them to emit
	 * that call early.
	 */
	protected int m_nParamSize = 0;
	protected String m_sFuncName = "";
	/**
	 * A pending operator instruction, set before an operand is visited and emitted by visitParam
	 * right after that operand is loaded.
	 */
	protected String m_sOperFlag = "";
	protected int m_sFuncDepth = 0;
	protected List <Instruction> m_gVar = new LinkedList<Instruction>();
	protected int m_nStep = 0;
	protected boolean m_bJz = false;
	protected int m_nDepth = 0;
	protected int m_nMexpSize = 0; 
	/**
	 * Variables assigned at top level, holding their literal text or a created object.
	 */
	protected List <KeyValue> m_gloalVarList = new LinkedList<KeyValue>();
	/**
	 * The current function's known variables, cleared at each function definition. Globals copied
	 * in are added here so each is copied only once.
	 */
	protected List <KeyValue> m_localVarList = new LinkedList<KeyValue>();

	/**
	 * Both getters return the live list, not a copy.
	 */
	public List<KeyValue> getM_gloalVarList()
	{
		return m_gloalVarList;
	}

	public List<KeyValue> GetGloalVar()
	{
		return m_gloalVarList;
	}
	
	/**
	 * Walks back from the end of m_gVar to the latest jz and points it at the next sequence
	 * number, so the jump lands just past the code emitted so far.
	 */
	protected void SetJz()
	{
		
		for(int i = (m_gVar.size() - 1); i > 0 ; i--)
		{
			Instruction Ins = m_gVar.listIterator(i).next();
			
			if(Ins.getNam() == "jz")
			{
				Ins.oprand1 = String.valueOf(m_nSeqNum) ;
				break;
			}
				
		}
	}
	
	/**
	 * Always emits a constant load; it is used for global values held as objects.
	 */
	protected Instruction SetInstruction(Object obj)
	{
		return new Instruction(m_nSeqNum++, "ldc" ,obj);
	}
	
	/**
	 * Numeric and string literals load as constants (ldc); anything else is treated as a variable
	 * name (ldv).
	 */
	protected Instruction SetInstruction(String oprand)
	{
		if(CheckType.isNumeric(oprand))
		{
			return new Instruction( m_nSeqNum++, "ldc", oprand);
		}
		else if(CheckType.isString(oprand))
			return new Instruction(m_nSeqNum++, "ldc" , oprand);
		else
			return new Instruction(m_nSeqNum++, "ldv" , oprand);
	}
	
	/**
	 * Runs the instruction map, so the parse tree must already have been visited.
	 */
	public void Complier()
	{
		AbstractMachine m = new AbstractMachine(m_FunctionMap);
		m.compute();
	}
	
	public Map<String,List<Instruction>> GetFunctionMap()
	{
		return m_FunctionMap;
	}
	
	@Override 
	public String visitChunk(@NotNull LuaParser.ChunkContext ctx) 
	{
		 return visitChildren(ctx);
	}
	
	@Override
	public String visitStat(@NotNull LuaParser.StatContext ctx){ 
		//1. 处理for while if表达式
		//判断表达式是否结束
		if(m_bJz)
		{
			// If a jz is open and this statement sits shallower than the recorded depth, the
			// guarded block has ended, so the jz is patched here.
			if(ctx.depth() < m_nDepth)
			{
				m_nStep = 0;
				
				m_bJz = false;
				
				SetJz();
			}
		}
		
		return visitChildren(ctx);
	}
	
	 //提交上来的是变量名字
	@Override 
	public String visitVar(@NotNull LuaParser.VarContext ctx) { 
		return visitChildren(ctx);
	}
	
	//提交上来的是常量 
	@Override 
	public String visitNumber(@NotNull LuaParser.NumberContext ctx) { 
		return visitChildren(ctx);
	}

	@Override 
	public String visitPrefixexp(@NotNull LuaParser.PrefixexpContext ctx) { 
		return visitChildren(ctx);
	}

	@Override 
	public String visitMparam(@NotNull LuaParser.MparamContext ctx) {
		// Saves the value computed so far into eax and reloads it, then sets the operator so
		// visitParam emits it after the right operand. For example, "+ 1" gives asn eax, ldv eax,
		// ldc 1, then the operator instruction.
		Instruction ins = new Instruction(m_nSeqNum++, "asn", "eax");
		m_gVar.add(ins);
		ins = new Instruction(m_nSeqNum++, "ldv", "eax");
		m_gVar.add(ins);
		m_sOperFlag =  CheckType.Getinstruction(ctx.binop().getText());
		visitParam(ctx.param());
		
		m_sOperFlag =  "";
		return "";
	}

	@Override 
	public String visitParam(@NotNull LuaParser.ParamContext ctx) {
		// If more than one of NAME, INT and string is present, the later check wins.
		String Oprand = "";
		if (ctx.NAME() != null) {
			Oprand = ctx.NAME().getText();
		}  
		if (ctx.INT() != null) {
			Oprand = ctx.INT().getText();
		}  
		if	(ctx.string() != null) {
			Oprand = ctx.string().getText();
		}
		if(!Oprand.isEmpty())
		{
			// Inside a function, a global referenced here is first copied into the function's
			// scope.
			SetGloalInstruction(Oprand);
			m_gVar.add(SetInstruction(Oprand));
			//是否需要执行的操作
			if(m_sOperFlag != null)
			{
				if(!m_sOperFlag.equals(""))
				{
					// The pending operator is emitted once and then cleared, so it follows only
					// this operand.
					Instruction ins = new Instruction(m_nSeqNum++, m_sOperFlag, "");
					m_gVar.add(ins);
					m_sOperFlag = "";
				}
			}
		}
		//visit是否有深度
		if (ctx.func() != null) {
			visitFunc(ctx.func());
		}
		// a bracketed value, or both operands of an operator and then the operator
		for (int j = 0; j < ctx.param().size(); j++) {
			visitParam(ctx.param(j));
		}
		// For example, a*2 becomes ldv a, ldc 2, then the operator instruction.
		if (ctx.op != null) {
			m_gVar.add(new Instruction(m_nSeqNum++, CheckType.Getinstruction(ctx.op.getText()), ""));
		}
		return "";
	}

	/**
	 * Names an "obj:method" call by both parts. The pending operator is held back while the
	 * arguments are visited, so it applies to the call's result rather than to the first argument.
	 */
	@Override 
	public String visitFunc(LuaParser.FuncContext ctx) {
		String FunctionName = "";
		m_sFuncDepth ++;
		String call = ctx.NAME(0).getText();
		if( ctx.NAME(1) != null)
		{
			String rcall = ctx.NAME(1).getText();
			FunctionName = call + ":" + rcall;
		}
		else
			FunctionName = call;
		
		m_sFuncName = FunctionName;
		m_nParamSize = ctx.paramList().param().size();
		String operFlag = m_sOperFlag;
		m_sOperFlag = "";
		//先查看是否为预知的几个工具类之一
		//判断参数
		int paramsize = ctx.paramList().param().size();
		// Arguments are loaded left to right before the call.
		for (int i = 0; i < paramsize; i++) {
		     visitParam(ctx.paramList().param(i));
		} 
		if(call.equals("StringUtil"))
		{
		}
		else {
			// For a method call, the receiver variable is loaded after the arguments; StringUtil
			// calls load no receiver.
			if(!call.equals(FunctionName))
			{
				Instruction ins = new Instruction(m_nSeqNum++, "ldv" , call);
				m_gVar.add(ins);
			}
			else 
			{
				Script script = Script.GetInstance();
				script.GetObj(FunctionName);
				//从动态库中去找
			}
		}
		//调用
		Instruction ins = new Instruction(m_nSeqNum ++ ,"call", FunctionName, String.valueOf(ctx.paramList().param().size()));
		 
		// The call instruction carries the name and argument count; for example, obj:get(x, y)
		// gives "obj:get" with 2.
		m_gVar.add(ins);
		 
		if(!operFlag.equals(""))
		{
			ins = new Instruction(m_nSeqNum++, operFlag, "");
			m_gVar.add(ins);
			m_sOperFlag = "";    
		}
		
		m_sFuncName = "";
		m_nParamSize = 0;
		// The depth is reset to 0 rather than decremented, so a nested call leaves it at 0.
		m_sFuncDepth = 0;
		return "";
	}

	/**
	 * Top level (an empty name or "gVar") goes to the global list; anything else goes to the
	 * current function's locals.
	 */
	protected void SetVar(KeyValue kv, String function)
	{
		if( !function.equals("gVar") && function.length() !=0)
			m_localVarList.add(kv);
		else
			m_gloalVarList.add(kv);
	}
	
	/**
	 * Copies a global into the current function the first time it is referenced there. For
	 * example, with global x assigned 5, the first use of x in f emits ldc 5 and then asn x. x
	 * then joins the local list, so later uses skip the copy. Nothing happens at top level or for
	 * names already local.
	 */
	protected void SetGloalInstruction(String parm)
	{
		System.out.println("set g ins : " + parm);
		if(m_sFunctionName.equals("gVar") || m_sFunctionName.length() == 0)
			return;
		for(int i = 0; i < m_localVarList.size();i++)
		{
			if(parm.equals(m_localVarList.get(i).GetName()))
				return;
		}
		for(int i = 0;i < m_gloalVarList.size();i++)
		{
			KeyValue kv = m_gloalVarList.get(i);
			System.out.println("Gloal : " + kv.GetName());
			if(parm .equals(kv.GetName()))
			{
				Instruction ins;
				if( !kv.GetValue().isEmpty())
					ins = SetInstruction(kv.GetValue());
				else
					ins = SetInstruction(kv.getObj());
				Instruction asn = new Instruction(m_nSeqNum++, "asn", kv.GetName());
				m_gVar.add(ins);
				m_gVar.add(asn);
				m_localVarList.add(kv);
				break;
				
			}
		}
	}
	
	/**
	 * Records the variable through SetVar, using its literal text. If the value is a call made
	 * before any function was defined, it records an instance of the class Script.GetObj returns
	 * for the call's first name instead. An instantiation failure is printed and the variable is
	 * left unrecorded.
	 */
	@Override 
	public String visitAssign(@NotNull LuaParser.AssignContext ctx) { 
		String var = ctx.NAME().getText(); 
		
		if(ctx.param() != null)
		{
			if(ctx.param().INT() != null)
				SetVar(new KeyValue(var ,ctx.param().INT().getText()), m_sFunctionName);	
			if(ctx.param().string() != null)
				SetVar(new KeyValue(var ,ctx.param().string().getText()), m_sFunctionName);
			if(ctx.param().func() != null)
			{
				if(m_FunctionMap.size() == 0)
				{
					System.out.println("funcname : " + m_sFuncName);
					Script script = Script.GetInstance();
					String obj = ctx.param().func().NAME(0).toString();
					if(script.GetObj(obj) != null)
					{
						try {
							Object object = script.GetObj(obj).newInstance();
							SetVar(new KeyValue(var ,object), m_sFunctionName);	
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// The right-hand side's instructions come first, so the value is ready when asn stores it.
		visitChildren(ctx);
		Instruction ins = new Instruction(m_nSeqNum++, "asn", var);
		m_gVar.add(ins);
		
		return "";
	}
	
	/**
	 * Like visitMparam, this saves and reloads eax. If a call is still being collected, it emits
	 * that call (with a receiver load unless the call is StringUtil) and clears it, so the
	 * operator lands after the call.
	 */
	@Override 
	public String visitMobj(@NotNull LuaParser.MobjContext ctx) { 
		Instruction ins = new Instruction(m_nSeqNum++, "asn", "eax");
		m_gVar.add(ins);
		ins = new Instruction(m_nSeqNum++, "ldv", "eax");
		m_gVar.add(ins);
		if(!m_sFuncName.equals(""))
		{
			String type[] = m_sFuncName.split(":");
			if(type[0].equals("StringUtil"))
			{
			}
			else 
			{
				ins = new Instruction(m_nSeqNum++, "ldv", type[0]);
				m_gVar.add(ins);
			}
			ins = new Instruction(m_nSeqNum ++ ,"call", m_sFuncName, String.valueOf(m_nParamSize));
			m_gVar.add(ins);
			m_sFuncName = "";   
			m_nParamSize = 0;   
		}
		
		m_sOperFlag =  CheckType.Getinstruction(ctx.binop().getText());
		visitChildren(ctx);
		m_sOperFlag = "";
		
		return "";
	}

	/**
	 * Files the current list, with top level becoming "gVar", then starts a fresh list for the new
	 * function, numbered from 0 with an empty local scope.
	 */
	@Override public String visitCustomfunc(@NotNull LuaParser.CustomfuncContext ctx) { 
		m_nSeqNum = 0;
		m_localVarList.clear();
		if(m_sFunctionName.isEmpty())
			m_sFunctionName = "gVar";
		
		m_FunctionMap.put(m_sFunctionName, m_gVar);
		
		m_gVar = new LinkedList<Instruction>();
		m_sFunctionName = ctx.NAME().getText();
		m_FunctionMap.put(m_sFunctionName, m_gVar);
		
		//注入参数
		int nParamSize = ctx.funcbody().paramList().param().size();
		// Each parameter becomes an ldc with an empty operand followed by asn of its name, in
		// declaration order.
		for(int i = 0 ; i < nParamSize ; i ++)
		{
			String param = ctx.funcbody().paramList().param(i).NAME().toString();
			Instruction ins = new Instruction(m_nSeqNum ++ ,"ldc","");
			m_gVar.add(ins);
			ins = new Instruction(m_nSeqNum ++ ,"asn",param);
			m_gVar.add(ins);
		}
		
		return visitChildren(ctx);
	}
	
	@Override 
	public String visitLaststat(@NotNull LuaParser.LaststatContext ctx) { 
		String value = ""; 
		visitChildren(ctx);
		// ret always carries an empty operand; the children emit any returned expression before
		// it.
		Instruction ins   = new  Instruction(m_nSeqNum++, "ret", value);
		m_gVar.add(ins);
		return "";
	}

	/**
	 * Emits the condition, jz, block and jmp for the if, then the same four for each elseif, then
	 * the else block. Each jz is patched to the start of the next branch, and every jmp to the
	 * end.
	 */
	@Override 
	public String visitIfexp(@NotNull LuaParser.IfexpContext ctx) { 
		visitMexp(ctx.mexp());
		
		
		// The target stays open until the then-block and its jmp have been emitted.
		Instruction jz = new  Instruction(m_nSeqNum++, "jz");
		
		m_gVar.add(jz);
		
		visitBlock(ctx.block());
		Instruction jmp = new  Instruction(m_nSeqNum++, "jmp");
		
		m_gVar.add(jmp);
		//对jz进行赋值
		String Str = String.valueOf(m_nSeqNum);
		// Example: condition at 0, jz at 1, then-block at 2 and jmp at 3 give the jz a target of
		// 4, the start of the next branch or the end.
		jz.oprand1 = Str;
		
		Instruction[] jzs;
		Instruction[] jmp_s;
		
		
		int ese = ctx.elseifexp().size();
		jzs = new Instruction[ese];
		jmp_s = new Instruction[ese];
		
		for(int i = 0; i < ese; i++)
		{
			//对前一个jz进行赋值
			if(i != 0)
			{ 
				// Each elseif's jz is patched when the next elseif condition starts.
				Str = String.valueOf(m_nSeqNum);
				jzs[i - 1].oprand1 = Str;
			}
			
			visitMexp(ctx.elseifexp(i).mexp());
			jzs[i] = new Instruction(m_nSeqNum++, "jz");
			m_gVar.add(jzs[i]);
			
			visitBlock(ctx.elseifexp(i).block());
			jmp_s[i] = new  Instruction(m_nSeqNum++, "jmp");
			m_gVar.add(jmp_s[i]);
		}
		
		// the last elseif's jz goes on to the else block (or past the if)
		if(ese > 0)
			jzs[ese - 1].oprand1 = String.valueOf(m_nSeqNum);
		if(ctx.elseexp() != null)
			visitBlock(ctx.elseexp().block());
		 
		//赋值
		for( int i = 0 ; i < ese; i++)
		{
			// Every jmp, including the first, lands just past the else block.
			Str = String.valueOf(m_nSeqNum);
			jmp_s[i].oprand1 = Str;
		}
		
		Str = String.valueOf(m_nSeqNum);
		jmp.oprand1 = Str; 
		
		return "";
	}
	
	
	@Override 
	public String visitMexp(@NotNull LuaParser.MexpContext ctx) { 
		visitChildren(ctx);
		return "";
	}
	
	
	public void TestMap()
	{
		TestFuncMap();
	}
	/**
	 * Prints each function name followed by its instructions, in HashMap order.
	 */
	public void TestFuncMap()
	{
		for(Map.Entry<String, List<Instruction>> entry : m_FunctionMap.entrySet())
		{
			System.out.println(entry.getKey());
			List<Instruction> ins = entry.getValue();
			for(Instruction s : ins)
			{
				System.out.println(s.toString());
			}
		}
	}
}
