/*
 * Holds the running state of one function call for the script machine: its instruction list, an
 * index into that list, named variables and an operand stack. A run tests isNotEndOfInstructions,
 * reads getInstruction, then advances with incIr or jumps with setIr. Instructions pass values to
 * each other through the operand stack, and keep named values in the variable map.
 */
package com.prineno.tsm.fw.common.script;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The frame of one running function: its instructions, the instruction pointer, its variables and
 * its operand stack. Popping an empty stack throws (EmptyStackException).
 */
public class Frame {
	private final String name;
	/**
	 * Null until setInslist, and the frame counts as finished until then.
	 */
	private List<Instruction> inslist;
	private int ir;
	private final Map<String, ActiveOperand> variables = new HashMap<String, ActiveOperand>();
	/**
	 * Last pushed is first popped.
	 */
	private final Stack<ActiveOperand> operands = new Stack<ActiveOperand>();

	public Frame(String name) {
		this.name = name;
	}

	public void setInslist(List<Instruction> inslist) {
		this.inslist = inslist;
		// Loading new instructions restarts at the first one.
		this.ir = 0;
	}

	public boolean isNotEndOfInstructions() {
		// False when there is no list or when the index lies outside it, so a jump to -1 or past
		// the end stops the run instead of failing.
		return inslist != null && ir >= 0 && ir < inslist.size();
	}

	public Instruction getInstruction() {
		// Throws IndexOutOfBoundsException unless isNotEndOfInstructions holds.
		return inslist.get(ir);
	}

	public void incIr() {
		ir++;
	}

	public void setIr(int ir) {
		this.ir = ir;
	}

	public ActiveOperand getActiveOperand(String name) {
		return variables.get(name);
	}

	public void putActiveOperand(String name, ActiveOperand operand) {
		// A second put under the same name replaces the first; getActiveOperand gives null for a
		// name that was never put.
		variables.put(name, operand);
	}

	public void pushActiveOperand(ActiveOperand operand) {
		operands.push(operand);
	}

	public ActiveOperand popActiveOperand() {
		return operands.pop();
	}

	public ActiveOperand peekActiveOperand() {
		return operands.peek();
	}
}
