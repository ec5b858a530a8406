/*
 * A plain bean that pairs an HSM type number with the ScriptEntity holding its script.
 */
package com.prineno.tsm.fw.common.hsm;

/**
 * An HSM type with the Groovy script that drives it.
 */
public class HsmScriptAggRoot {
	private Integer type;
	private ScriptEntity script;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public ScriptEntity getScript() {
		return script;
	}

	public void setScript(ScriptEntity script) {
		this.script = script;
	}
}
