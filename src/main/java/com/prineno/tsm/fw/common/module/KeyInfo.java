/*
 * Holds one key's descriptor. The constructor sets type, index, header, diversification data,
 * usage mode and algorithm, which are then read through the Get methods. Session, padding and MAC
 * algorithm stay mutable through their setters.
 */
package com.prineno.tsm.fw.common.module;

/*
 * 密钥信息
 * */
public class KeyInfo implements Cloneable{
	protected Integer nType = 0;
	protected String sKeyIndex = "";//密钥的Index
	protected String sKeyHeader = "";
	protected String sDiv = "";//密钥分散因子
	/**
	 * Not set by the constructor, so it stays null until setSession; pad starts at 0 and macalg at
	 * 1.
	 */
	protected String session;
	protected Integer nMode = 0;//密钥使用方式
	protected Integer nAlg = 0;//密钥算法
	protected Integer pad = 0;//填充方式
	protected Integer macalg = 1;//MAC算法

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public Integer getMacalg() {
		return macalg;
	}

	public void setMacalg(Integer macalg) {
		this.macalg = macalg;
	}

	public Integer getPad() {
		return pad;
	}

	public void setPad(Integer pad) {
		this.pad = pad;
	}

	public KeyInfo(Integer nType, String sKeyIndex, String sKeyHeader
			, String sDiv, Integer nMode, Integer nAlg) {
		super();
		this.nType = nType;
		this.sKeyIndex = sKeyIndex;
		this.sKeyHeader = sKeyHeader;
		this.sDiv = sDiv;
		this.nMode = nMode;
		this.nAlg = nAlg;
	}
	
	@Override  
	public Object clone(){  
	   Object obj = null;  
       try {  
          obj=super.clone();  
        } catch (CloneNotSupportedException e) {   
       }
       return obj;
	}
	
	public Integer GetType() {
		return nType;
	}
	
	public Integer GetMode() {
		return nMode;
	}
	
	public Integer GetAlg() {
		return nAlg;
	}

	public String GetKeyIndex() {
		return sKeyIndex;
	}
	
	public String GetKeyHeader() {
		return sKeyHeader;
	}

	public String GetDiv() {
		return sDiv;
	}
}
