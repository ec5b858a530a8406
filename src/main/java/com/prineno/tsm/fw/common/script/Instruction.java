/*
 * A mutable record with public fields for one script machine instruction. The object form keeps
 * the object itself and also its toString as oprand1, so code that reads only the text still sees
 * a value.
 */
package com.prineno.tsm.fw.common.script;

/**
 * One instruction of the script machine: its place in the function, the opcode name (see
 * AbstractMachine) and up to two text operands, or an object operand (rem pushes it as it is).
 */
public class Instruction {
	/**
	 * The instruction's position, shown first by toString.
	 */
	public int seq;
	public String nam;
	public String oprand1 = "";
	public String oprand2 = "";
	public Object obj;

	public Instruction(int seq, String nam) {
		this.seq = seq;
		this.nam = nam;
	}

	public Instruction(int seq, String nam, String oprand1) {
		this(seq, nam);
		// Null operands become "", so the operand fields are never null and toString never prints
		// null.
		this.oprand1 = oprand1 == null ? "" : oprand1;
	}

	public Instruction(int seq, String nam, String oprand1, String oprand2) {
		this(seq, nam, oprand1);
		this.oprand2 = oprand2 == null ? "" : oprand2;
	}

	public Instruction(int seq, String nam, Object obj) {
		// A null object gives an empty oprand1 and leaves obj null.
		this(seq, nam, obj == null ? "" : obj.toString());
		this.obj = obj;
	}

	public String getNam() {
		return nam;
	}

	public String getOprand1() {
		return oprand1;
	}

	public String getOprand2() {
		return oprand2;
	}

	@Override
	public String toString() {
		// For example, new Instruction(3, "push", "a") prints "3 push a " with a trailing space
		// for the empty oprand2.
		return seq + " " + nam + " " + oprand1 + " " + oprand2;
	}
}
