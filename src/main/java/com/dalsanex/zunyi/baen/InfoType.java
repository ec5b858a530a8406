/*
 * Pairs an int code with a display name. The no-argument constructor leaves typeId at 0 and name
 * null until the setters run.
 */
package com.dalsanex.zunyi.baen;

/**
 * One choice of a profile field: the code sent to the server and the name shown.
 */
public class InfoType {
	private int typeId;
	private String name;

	public InfoType() {
	}

	public InfoType(int typeId, String name) {
		this.typeId = typeId;
		this.name = name;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int value) {
		this.typeId = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

}
