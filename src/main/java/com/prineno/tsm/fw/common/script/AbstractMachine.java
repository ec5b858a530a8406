/*
 * Interprets compiled script functions as a stack machine: each Frame holds one function's
 * instruction list, its operand stack, its named variables and an instruction register. A
 * constructor picks an entry function from the map of instruction lists and writes its arguments
 * into the even slots (0, 2, 4, ...) as ldc or rem instructions. These edits go into the list held
 * by the map, so they stay there after the machine ends. compute then runs the top frame,
 * dispatching each instruction by name, while call pushes frames or invokes Java methods and ret
 * pops frames. A halt saves the top operand in m_Obj, which GetReuslt returns after compute.
 */
package com.prineno.tsm.fw.common.script;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

/**
 * 基于栈帧执行脚本指令的虚拟机
 * 
 */
public class AbstractMachine
{
    /**
     * Sorted by name; each name's position is its case number in compute's switch, so adding a
     * name shifts the case numbers of every name after it.
     */
    private static String[] instructions={"add","and","asn","call","div","dup","eq","ge","gt","halt","jmp","jz",
        "ldc","ldv","le","lt","mul","neq","not","or","rem","ret","sub"};
    /**
     * The top frame is the one being executed; call pushes a frame for a script function and ret
     * pops it, so the caller resumes where call left its register.
     */
    private Stack<Frame> stack = new Stack<Frame>();
    protected Instruction[] GetInstruction(String m_InstructionMethodName){
    	return new Instruction[2];
    	


    }
    /**
     * Named objects that a call of the form receiver:method uses as its receiver in place of the
     * popped operand.
     */
    private Map<String,Object> gVar=new HashMap<String,Object>();

    /**
     * HashMap.put replaces any earlier object under the same name; it must run before compute
     * reaches a call that names it.
     */
    public void AddGloabObject(String name,Object Obj)
    {
    	gVar.put(name, Obj);
    }

    /**
     * Function name to instruction list; call reads it to start script functions and rewrites
     * their argument slots in place.
     */
    private Map<String,List<Instruction>> m_InstructionMethodName = null;
    /**
     * Runs the list stored under the key gVar as it stands, with no argument slots written and no
     * halt appended.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName)
    {
        List<Instruction> tmp = m_InstructionMethodName.get("gVar");
        Frame f = new Frame("gVar");
        f.setInslist(tmp);
        this.stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }
    /**
     * Slot 0 becomes a rem carrying obj, so the compiled list must have a placeholder there. A
     * halt is appended only when the last instruction is not already halt, so execution ends by
     * recording the top operand.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName,String MethodName, Object obj)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        tmp.set(0,new Instruction(0, "rem", obj));
        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }
    /**
     * Writes obj into slot 0 and the two integers as ldc text into slots 2 and 4, leaving the odd
     * slots as compiled. The list must therefore have at least five entries.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName,String MethodName, Object obj, Integer a, Integer b)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        tmp.set(0,new Instruction(0, "rem", obj));
        // Written as decimal text, so ldc later classifies and parses it back into an Integer
        // operand; a null a or b throws NullPointerException here.
        tmp.set(2,new Instruction(2, "ldc", a.toString()));
        tmp.set(4, new Instruction(4, "ldc", b.toString()));
        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }
    /**
     * The argument is wrapped in double quotes because ldc's STR case drops the first and last
     * character. For example, abc is stored as "abc" and pushed as abc.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName,String MethodName, String a)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        String tt = "\"" + a + "\"";
        tmp.set(0,new Instruction(0, "ldc", tt));

        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }

    /**
     * Same as the one-string form, but the second argument goes into slot 2.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName,String MethodName, String a, String b)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        String ta = "\"" + a + "\"";
        String tb = "\"" + b + "\"";

        tmp.set(0,new Instruction(0, "ldc", ta));

        tmp.set(2,new Instruction(0, "ldc", tb));


        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }
    /**
     * Three quoted string arguments go into slots 0, 2 and 4.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName,String MethodName, String a, String b, String c)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        String ta = "\"" + a + "\"";
        String tb = "\"" + b + "\"";
        String tc = "\"" + c + "\"";

        tmp.set(0,new Instruction(0, "ldc", ta));

        tmp.set(2,new Instruction(0, "ldc", tb));

        tmp.set(4,new Instruction(0, "ldc", tc));

        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }
    /**
     * The Vector's elements are joined by their string forms with no separator. For example,
     * elements 1, x, 2 become the single string argument 1x2 in slot 4.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName, String MethodName, String a, String b, Vector<?> c)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        String ta = "\"" + a + "\"";
        String tb = "\"" + b + "\"";
        String tc = "";
        for (int i = 0; i < c.size(); i++)
        {
            tc += c.get(i);
        }
        tc = "\"" + tc + "\"";
        tmp.set(0,new Instruction(0, "ldc", ta));

        tmp.set(2,new Instruction(0, "ldc", tb));

        tmp.set(4, new Instruction(0, "ldc", tc));
        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }

    /**
     * Element k goes to slot 2k, so {a, b, c} fills slots 0, 2 and 4. An array longer than half
     * the list makes set throw IndexOutOfBoundsException.
     */
    public AbstractMachine(Map<String,List<Instruction>> m_InstructionMethodName,String MethodName, String[] a)
    {
        List<Instruction> tmp = m_InstructionMethodName.get(MethodName);
        Frame f = new Frame(MethodName);
        f.setInslist(tmp);
        int cnt = 0;
        for (String item : a)
        {
            String tt = "\"" + item + "\"";
            tmp.set(cnt * 2,new Instruction(0,"ldc", tt));
            cnt++;
        }

        if (!tmp.get(tmp.size() - 1).nam.equals("halt"))
        {
            tmp.add(new Instruction(tmp.size() + 1, "halt"));
        }
        stack.push(f);
        this.m_InstructionMethodName = m_InstructionMethodName;
    }

    /**
     * Returns the value saved by the last halt that found an operand, or null if compute has not
     * reached such a halt.
     */
    public Object GetReuslt()
    {
        return m_Obj;
    }
    private Object m_Obj = null;
    /**
     * Each handler moves the register itself (incIr, setIr or a new frame), so the loop must not
     * advance it. The loop tests only the top frame. A frame pushed by call runs on the next pass,
     * and a halt inside any frame ends the whole run even if caller frames remain. The return
     * value is always null; read the result through GetReuslt.
     */
    public Object compute()
    {
         while (this.currentFrame().isNotEndOfInstructions())
         {
              Instruction ist = this.currentFrame().getInstruction();
              // Prints every executed instruction name to standard output as a trace.
              System.out.println(ist.getNam());
              // Arrays.binarySearch needs the table sorted; ldo is kept out of the table and given
              // index 23, and any other name that is not in it stops execution with an exception.
              int i=Arrays.binarySearch(instructions, ist.getNam());
              if (i < 0 && "ldo".equals(ist.getNam())) { i = 23; }
              switch(i){
              case 0:
                 add(ist); break;
              case 1:
                  and(ist);break;
              case 2:
                  asn(ist);break;
              case 3:
                  call(ist);
                  break;
              case 4:
                  div(ist);break;
              case 5:
                  dup(ist);break;
              case 6:
                  eq(ist);break;
              case 7:
                  ge(ist);break;
              case 8:
                  gt(ist);break;
              case 9:
                  halt(ist);
                  break;
              case 10:
                  jmp(ist);break;
              case 11:
                  jz(ist);break;
              case 12:
                  ldc(ist);break;
              case 13:
                  ldv(ist);break;
              case 14:
                  le(ist);break;
              case 15:
                  lt(ist);break;
              case 16:
                  mul(ist);break;
              case 17:
                  neq(ist);break;
              case 18:
                  not(ist);break;
              case 19:
                  or(ist);break;
              case 20:
                  rem(ist);break;
              case 21:
                  ret(ist);break;
              case 22:
                  sub(ist);break;
              // Index 23 is past the end of the 23-entry table, so binary search never returns it;
              // ldo is mapped to it above.
              case 23:
                  ldo(ist);break;
              default:
                  throw new IllegalStateException("unknown instruction: " + ist.getNam());
              }
         }
         return null;
        }

    /**
     * Stack.peek throws EmptyStackException on an empty stack, which is why ret puts a fallback
     * frame back when it pops the last one.
     */
    private Frame currentFrame()
    {
	return stack.peek();
    }

    /**
     * A variable not set in this frame is read from the nearest calling frame that set it. An
     * unknown variable gets a random Integer from 0 to 9, which is stored in the frame, so later
     * loads of the same name see the same value.
     */
    private void ldv(Instruction ist)
    {
	    String nam = ist.getOprand1();
	    ActiveOperand ado = this.currentFrame().getActiveOperand(nam);
	    // Index 0 is the first frame pushed, so the walk goes from the direct caller down to the
	    // entry frame.
	    for (int i = this.stack.size() - 2; ado == null && i >= 0; i--)
	    {
		    ado = this.stack.get(i).getActiveOperand(nam);
	    }
	    if (ado == null)
	    {
	    	@SuppressWarnings("rawtypes")
			Class cls = Integer.class;
	    	Random rd=new Random();
		    ado = new ActiveOperand(cls, rd.nextInt(10));
		    // Only the random fallback is stored locally. A value found in an outer frame is
		    // pushed without being copied into this frame.
		    this.currentFrame().putActiveOperand(nam, ado);
	    }
		    this.currentFrame().pushActiveOperand(ado);
		    this.currentFrame().incIr();
	    }
    /**
     * Pushes the object carried by the instruction, tagged with its runtime class; a null object
     * makes getClass throw NullPointerException.
     */
    private void ldo(Instruction ist)
    {
        Object o =  ist.obj;
        ActiveOperand ado = new ActiveOperand(o.getClass(), o);
        this.currentFrame().pushActiveOperand(ado);
        this.currentFrame().incIr();
    }
    /**
     * Turns operand text into a typed operand. INT gives an Integer and STR strips the surrounding
     * quotes. FLOAT gives a Float tagged float.class, so arithmetic takes the Double path: 3.5
     * plus Integer 2 yields Double 5.5. Any other classification pushes null.
     */
    private void ldc(Instruction ist)
    {
	    String oprand = ist.getOprand1();
	    AstValueType vt = new CheckType().CheckTypeAst(oprand);
	    ActiveOperand ado;
	    switch (vt)
	    {
	    case INT:
		    ado = new ActiveOperand(Integer.class, Integer.parseInt(oprand));
		    break;
	    case STR:
		    ado = new ActiveOperand(String.class, oprand.substring(1, oprand.length() - 1));
		    break;
	    case FLOAT:
		    ado = new ActiveOperand(float.class, Float.parseFloat(oprand));
		    break;
	    default:
		    ado = null; break;
	    }
	    this.currentFrame().pushActiveOperand(ado);
	    this.currentFrame().incIr();
	}

    /**
     * If no operand can be popped, the frame just moves to its next instruction and nothing is
     * recorded. Otherwise the register is parked at Integer.MAX_VALUE, past any list index, so
     * compute's loop leaves the frame. The return value is ignored by compute; m_Obj carries the
     * result.
     */
    private Object halt(Instruction ist)
    { 
	    ActiveOperand ado;
	    try
	    {
		    ado = this.currentFrame().popActiveOperand();
	    }
	    catch (Exception ex)
	    {
		    this.currentFrame().incIr(); 
		    return null;
	    }
	    this.currentFrame().setIr(Integer.MAX_VALUE);
	    this.m_Obj = ado.getValue();
	    return ado.getValue();
    }

    /**
     * Sets the register to the absolute index in the operand, with no increment, so "jmp 7" runs
     * the instruction at index 7 next.
     */
    private void jmp(Instruction ist)
    {
	    String o = ist.getOprand1();
	    this.currentFrame().setIr(Integer.parseInt(o));
    }
    /**
     * Branches on a Boolean, not a number: true falls through and false jumps to the operand
     * index. A non-Boolean operand throws ClassCastException.
     */
    private void jz(Instruction ist)
    {
	    String o = ist.getOprand1();
	    ActiveOperand ado = this.currentFrame().popActiveOperand();
	    boolean b = (boolean)ado.getValue();
	    if (b)
	    {
		    this.currentFrame().incIr();
	    }
	    else
	    {
		    this.currentFrame().setIr(Integer.parseInt(o));
	    }
    }

    /**
     * Operand 1 is the target and operand 2 is the argument count as decimal text. A name with a
     * colon calls receiver:method by reflection. Any other name either builds an object of a class
     * registered with Script or starts a script function in a new frame.
     */
    private void call(Instruction ist)
    {
	    // Advanced before anything else, so after a new frame returns through ret the caller
	    // continues after this call.
	    this.currentFrame().incIr();
	    String nam = ist.getOprand1();
	    String np = ist.getOprand2();
	    System.out.println("call : " + nam);
	    int i_np = Integer.parseInt(np);
	    @SuppressWarnings("rawtypes")
		Class[] clsList = new Class[i_np];
	    Object[] args = new Object[i_np];
	    // With no colon, indexOf gives -1 and mname becomes the whole name; only the colon branch
	    // uses it.
	    String mname = nam.substring(nam.indexOf(":") + 1);
	    String methodName = "";
	    if (nam.indexOf(":") != -1)
	    {
		    methodName = nam.substring(0, nam.indexOf(":"));
	    }
	    if (nam.indexOf(":") != -1)
	    {
	    	Object obj ;
		    @SuppressWarnings("rawtypes")
			Class cls ;
		    	// Any name containing StringUtil calls a fresh StringUtil instance, and no
		    	// receiver is popped for it.
		    	if (nam.indexOf("StringUtil") == -1)
			    {
    			   if (gVar.containsKey(methodName) == false)
    			    {
			            // The receiver is popped before the arguments, so it must be the last
			            // operand pushed, sitting above them.
			            ActiveOperand mobj = this.currentFrame().popActiveOperand();
			            obj = mobj.getValue();
			            cls = mobj.getClazz();
    			    }
    			    else 
        			{
    				    // A receiver operand is still popped and discarded, so the stack layout
    				    // matches the non-global case.
    				    ActiveOperand mobj =this.currentFrame().popActiveOperand();
    				    obj = gVar.get(methodName);
        			    cls = gVar.get(methodName).getClass();
        			}
			   }
			   else
			   {
				    try
				    {
						    cls = StringUtil.class;
						    //获取StringUtil类新实例
						    obj = StringUtil.class.newInstance();
					}
					catch (Exception ex)
					{
					    ex.printStackTrace();
					    // Returns with the register already advanced and no arguments popped.
					    return;
				    }
			    }
			// Arguments are popped last-first into slot i-1, so args keeps push order. For
			// example, pushes x then 5 with count 2 give args = [x, 5].
			for (int i = i_np; i >= 1; i--)
			{
				ActiveOperand ado = this.currentFrame().popActiveOperand();
				if (mname.equals("addElement"))
				{
					// Every parameter type is set to Object so that a method declared with Object
					// parameters, such as Vector.addElement, can be found for any operand class.
					clsList[i - 1] = Object.class;
				}
				else
				{
					clsList[i - 1] = ado.getClazz();
				}
				args[i - 1] = ado.getValue();
			}
			try
			{
				// getDeclaredMethod matches exact declared types on cls itself. An Integer operand
				// does not match an int parameter, and inherited methods are not found.
				Method mu = cls.getDeclaredMethod(mname, clsList);//获取其方法
				if (mu == null)
				{
		   			return;
				}
				Object ret = mu.invoke(obj, args);//反射执行方法，获取返回值
				// A void or null result pushes nothing, so the script must not expect a value from
				// such calls.
				if (ret != null)
				{
				    ActiveOperand ado = new ActiveOperand(ret.getClass(), ret);
				    this.currentFrame().pushActiveOperand(ado);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw new RuntimeException(ex);
		    }
	    }
	    else
	    {
		    // Pops the arguments last-first, keeping push order in args and clsList.
		    int idx = 0;
		    for (idx = i_np - 1; idx >= 0; idx--)
		    {
		    	ActiveOperand ado = this.currentFrame().popActiveOperand();
			    clsList[idx] = ado.getClazz();
			    args[idx] = ado.getValue();
		    }
		    Script scr = Script.GetInstance();
		    if (scr == null) 
		    {
		    	return;
		    }
		    @SuppressWarnings("rawtypes")
			Class cls = scr.GetObj(nam);
		    if (cls == null)
		    {
		    	// The callee's argument slots are rewritten from the actual values. A String
		    	// becomes a quoted ldc, an Integer becomes a plain ldc, and anything else becomes
		    	// a rem. For example, args x, 5 set slot 0 to ldc "x" and slot 2 to ldc 5.
		    	List<Instruction> ins = m_InstructionMethodName.get(nam);
			    for (idx = i_np - 1; idx >= 0; idx--)
			    {
				    ActiveOperand ado = new ActiveOperand(clsList[idx], args[idx]);
				    this.currentFrame().pushActiveOperand(ado);
				    if (args[idx].getClass() == String.class)
			    	{
					    ins.set(idx * 2,new Instruction(idx * 2, "ldc", "\""+args[idx].toString()+"\""));
				    }
				    else if (args[idx].getClass() == Integer.class)
				    {
					    ins.set(idx * 2, new Instruction(idx * 2, "ldc", args[idx].toString()));
				    }
				    else
				    {
					    ins.set(idx * 2,new Instruction(idx * 2, "rem", args[idx]));
				    }
			    }
		    	Frame f = new Frame(nam);
			    f.setInslist(ins);
			    // The arguments were re-pushed with args[0] on top, so t0 gets the last argument:
			    // for args x then 5, t1 = x and t0 = 5.
			    for (int z = Integer.parseInt(np) - 1; z >= 0; z--)
			    {
			    	ActiveOperand ado = this.currentFrame().popActiveOperand();
			    	f.putActiveOperand("t" + z, ado);
			    }
			    stack.push(f);
		    }
		    else
		    {
		    	try
		    	{

				    // Needs a public constructor whose parameter types equal the operand classes
				    // exactly; the new object is pushed tagged with the registered class.
				    Constructor<?> co = cls.getConstructor(clsList);//获取构造方法
				    Object obj = co.newInstance(args);
				    ActiveOperand ado = new ActiveOperand(cls, obj);
				    this.currentFrame().pushActiveOperand(ado);
			    }
			    catch (Exception ex)
			    {
				    ex.printStackTrace();
				    throw new RuntimeException(ex);
			    }
		     }
	    }        
    }
    /**
     * Moves the top operand of the returning frame onto the caller's operand stack. It does not
     * touch the caller's register, since call already advanced it.
     */
    private void ret(Instruction ist)
    {
	    ActiveOperand ado = this.currentFrame().popActiveOperand();
	    this.stack.pop();
	    // When the entry frame itself returns, a one-instruction halt frame is pushed so the value
	    // lands there and the next pass records it in m_Obj.
	    if (this.stack.size() == 0)
	    {
		    Frame F = new Frame("result");
		    List<Instruction> lst = new LinkedList<Instruction>();
		    lst.add(new Instruction(0, "halt"));
		    F.setInslist(lst);
		    this.stack.add(F);
	    }
	    this.currentFrame().pushActiveOperand(ado);
    }
    /**
     * Pushes the object carried by the instruction; the constructors and call use it for arguments
     * that cannot be written as ldc text.
     */
    private void rem(Instruction ist)
    {
	    Object o = ist.obj;
	    ActiveOperand ado = new ActiveOperand(o.getClass(), o);
	    this.currentFrame().pushActiveOperand(ado);
	    this.currentFrame().incIr();
    }
  
    /**
     * If the operands are not both numbers or both String, the pushed result is null.
     */
    private void add(Instruction ist)
    {
        // The operand popped first is the right-hand side.
        ActiveOperand result = null;
        ActiveOperand ado2 = this.currentFrame().popActiveOperand();
        ActiveOperand ado1 = this.currentFrame().popActiveOperand();
        if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
        {
            // int addition, so overflow wraps around as Java int arithmetic does.
            result = new ActiveOperand(Integer.class, (int)ado1.getValue() + (int)ado2.getValue());
        }
        else if (ado2.getValue() instanceof Number && ado1.getValue() instanceof Number)
        {
            // Mixed numbers go through their decimal text, so Integer 2 plus Float 3.5 yields
            // Double 5.5.
            result = new ActiveOperand(Double.class, Double.parseDouble(ado1.getValue().toString()) + Double.parseDouble(ado2.getValue().toString()));
        }
        if (ado2.getClazz() == String.class && ado1.getClazz() == String.class)
        {
            result = new ActiveOperand(String.class, ado1.getValue().toString() + ado2.getValue().toString());
        }
        this.currentFrame().pushActiveOperand(result);
        this.currentFrame().incIr();
    }
    /**
     * Right operand is popped first: ldc 7, ldc 2, sub pushes Integer 5. A non-Integer pair goes
     * through Double.parseDouble on the text, so a non-numeric String throws
     * NumberFormatException.
     */
    private void sub(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Integer.class, (int)ado1.getValue() - (int)ado2.getValue());
	    }
	    else
	    {
		    result = new ActiveOperand(Double.class, Double.parseDouble(ado1.getValue().toString()) - Double.parseDouble(ado2.getValue().toString()));
	    }

	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
      /**
       * Two Integers multiply as int and wrap on overflow; any other pair multiplies as doubles,
       * so Integer 3 times Float 2.5 yields Double 7.5.
       */
      private void mul(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Integer.class, (int)ado1.getValue() * (int)ado2.getValue());
	    }
	    else
	    {
		    result = new ActiveOperand(Double.class, Double.parseDouble(ado1.getValue().toString()) * Double.parseDouble(ado2.getValue().toString()));

	    }

	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
    /**
     * Integer division truncates toward zero (7 / 2 = 3, -7 / 2 = -3) and throws
     * ArithmeticException for a zero divisor. The double path gives Infinity or NaN instead.
     */
    private void div(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 =this. currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Integer.class, (int)ado1.getValue() / (int)ado2.getValue());


	    }
	    else
	    {
		    result = new ActiveOperand(Double.class, Double.parseDouble(ado1.getValue().toString()) / Double.parseDouble(ado2.getValue().toString()));
	    }

	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
    /**
     * Pushes Boolean ado1 > ado2; pairs that are not both Integer are compared as doubles parsed
     * from their text.
     */
    private void gt(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Boolean.class, (int)ado1.getValue() > (int)ado2.getValue());
	    }
	    else
	    {
		    result = new ActiveOperand(Boolean.class, Double.parseDouble(ado1.getValue().toString()) > Double.parseDouble(ado2.getValue().toString()));
	    }
	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
     /**
      * Pushes Boolean ado1 >= ado2, comparing as int or through parsed doubles.
      */
     private void ge(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Boolean.class, (int)ado1.getValue() >= (int)ado2.getValue());
	    }
	    else
	    {
		    result = new ActiveOperand(Boolean.class, Double.parseDouble(ado1.getValue().toString()) >= Double.parseDouble(ado2.getValue().toString()));
	    }
	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }

    /**
     * Pushes Boolean ado1 < ado2, comparing as int or through parsed doubles.
     */
    private void lt(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Boolean.class, (int)ado1.getValue() < (int)ado2.getValue());
	    }
	    else
	    {
		    result = new ActiveOperand(Boolean.class, Double.parseDouble(ado1.getValue().toString()) < Double.parseDouble(ado2.getValue().toString()));
	    }
	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
    /**
     * Pushes Boolean ado1 <= ado2, comparing as int or through parsed doubles.
     */
    private void le(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Boolean.class, (int)ado1.getValue() <= (int)ado2.getValue());

	    }
	    else
	    {
		    result = new ActiveOperand(Boolean.class, Double.parseDouble(ado1.getValue().toString()) <= Double.parseDouble(ado2.getValue().toString()));
	    }

	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
    /**
     * The Double branch needs both operands tagged Double.class, as arithmetic results are. A
     * Float from ldc is tagged float.class and falls to the last branch, where Float 1.0 and
     * Double 1.0 are not equal.
     */
    private void eq(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Boolean.class, ((Integer)ado1.getValue()).equals((Integer)ado2.getValue()));


	    }
	    else if (ado2.getClazz() == Double.class && ado1.getClazz() == Double.class)
	    {
		    result = new ActiveOperand(Boolean.class, Double.parseDouble(ado1.getValue().toString()) == Double.parseDouble(ado2.getValue().toString()));
	    }
	    else if (ado2.getClazz() == String.class && ado1.getClazz() == String.class)
	    {
	    	result = new ActiveOperand(Boolean.class, ado1.getValue().equals(ado2.getValue()));
	    }
	    else
	    {
		    // Mixed or other types are compared with equals.
		    result = new ActiveOperand(Boolean.class, Objects.equals(ado1.getValue(), ado2.getValue()));
	    }
	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
      /**
       * Integer, Double and String pairs compare by value. Every other pair compares by reference
       * with ==, so two distinct but equal objects count as not equal here.
       */
      private void neq(Instruction ist)
    {
	    ActiveOperand result;
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    if (ado2.getClazz() == Integer.class && ado1.getClazz() == Integer.class)
	    {
		    result = new ActiveOperand(Boolean.class, ((Integer)ado1.getValue()).equals((Integer)ado2.getValue())==false);
	    }
	    else if (ado2.getClazz() == Double.class && ado1.getClazz() == Double.class)
	    {
		    result = new ActiveOperand(Boolean.class, Double.parseDouble(ado1.getValue().toString()) == Double.parseDouble(ado2.getValue().toString())==false);
	    }
	    else if (ado2.getClazz() == String.class && ado1.getClazz() == String.class)
	    {
	    	result = new ActiveOperand(Boolean.class, ado1.getValue().equals(ado2.getValue())==false);
	    }
	    else
	    {
		    result = new ActiveOperand(Boolean.class, ado1.getValue() == ado2.getValue() == false);
	    }
	    this.currentFrame().pushActiveOperand(result);
	    this.currentFrame().incIr();
    }
    /**
     * Both operands are already on the stack, so the script evaluated both. If the first is false,
     * the second is never unboxed; otherwise a non-Boolean throws ClassCastException.
     */
    private void and(Instruction ist)
    {
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado = new ActiveOperand(Boolean.class, (boolean)ado1.getValue() && (boolean)ado2.getValue());
	    this.currentFrame().pushActiveOperand(ado);
	    this.currentFrame().incIr();
	}
    
    /**
     * Same rules as and: if the first operand is true, the second is not unboxed.
     */
    private void or(Instruction ist)
    {
	    ActiveOperand ado2 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado = new ActiveOperand(Boolean.class, (boolean)ado1.getValue() || (boolean)ado2.getValue());
	    this.currentFrame().pushActiveOperand(ado);
	    this.currentFrame().incIr();
    }
   
    private void not(Instruction ist)
    {
    	ActiveOperand ado1 = this.currentFrame().popActiveOperand();
	    ActiveOperand ado = new ActiveOperand(Boolean.class, !(boolean)ado1.getValue());
	    this.currentFrame().pushActiveOperand(ado);
	    this.currentFrame().incIr();
    }
    /**
     * Stores into the current frame only, so the name shadows any outer value that ldv would
     * otherwise find.
     */
    private void asn(Instruction ist)
    {
	    String nam = ist.getOprand1();
	    ActiveOperand ado = this.currentFrame().popActiveOperand();
	    this.currentFrame().putActiveOperand(nam, ado);
		this.currentFrame().incIr();
	    if (this.stack.size() == 0)
	    {
		    Frame f = new Frame("result");
		    List<Instruction> lst = new LinkedList<Instruction>();
		    lst.add(new Instruction(0, "halt"));
		    f.setInslist(lst);
		    this.stack.add(f);
	    }
    }
      /**
       * Pushes the same operand object again rather than a new one.
       */
      private void dup(Instruction ist)
    {
	    ActiveOperand ado = this.currentFrame().peekActiveOperand();
	    this.currentFrame().pushActiveOperand(ado);
	    this.currentFrame().incIr();
    }

}
