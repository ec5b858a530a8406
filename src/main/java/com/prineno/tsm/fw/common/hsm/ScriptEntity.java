/*
 * A mutable holder for a script's text, null until setContent is called.
 */
package com.prineno.tsm.fw.common.hsm;

/**
 * The source text of a script.
 */
public class ScriptEntity {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
