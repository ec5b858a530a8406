/*
 * Maps one 96-character record into 13 string fields for the record list of CardStruct,
 * implementing FileInfo. update slices the string at fixed offsets and toString joins the fields
 * back in the same order. The slices are contiguous, so toString after a successful update
 * reproduces the input. init returns an empty string.
 */
package com.draledor.card;

/***
 * 1E consumption record
 */
public class File1E implements FileInfo {
    private String tradetype;	//交易类型
    private String termno;		//终端编号
    private String orgcode;		//公司编码
    private String line;		//线路码 
    private String station;		//站点码
    private String operationcode;//操作码
    private String reserv;		//保留字节
    private String trademoney;	//交易金额
    private String aftertradebalance; //交易后余额
    private String tradetime;		//交易时间 YYYYMMDDHHMMSS
    private String citycode;		//城市编码
    private String acqcode;			//设备编码
    private String reserv2;			//备用
    
    public String getTradetype() {
        return tradetype;
    }
    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }
    public String getTermno() {
        return termno;
    }
    public void setTermno(String termno) {
        this.termno = termno;
    }
    public String getOrgcode() {
        return orgcode;
    }
    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }
    public String getLine() {
        return line;
    }
    public void setLine(String line) {
        this.line = line;
    }
    public String getStation() {
        return station;
    }
    public void setStation(String station) {
        this.station = station;
    }
    public String getOperationcode() {
        return operationcode;
    }
    public void setOperationcode(String operationcode) {
        this.operationcode = operationcode;
    }
    public String getReserv() {
        return reserv;
    }
    public void setReserv(String reserv) {
        this.reserv = reserv;
    }
    public String getTrademoney() {
        return trademoney;
    }
    public void setTrademoney(String trademoney) {
        this.trademoney = trademoney;
    }
    public String getAftertradebalance() {
        return aftertradebalance;
    }
    public void setAftertradebalance(String aftertradebalance) {
        this.aftertradebalance = aftertradebalance;
    }
    public String getTradetime() {
        return tradetime;
    }
    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }
    public String getCitycode() {
        return citycode;
    }
    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    public String getAcqcode() {
        return acqcode;
    }
    public void setAcqcode(String acqcode) {
        this.acqcode = acqcode;
    }
    public String getReserv2() {
        return reserv2;
    }
    public void setReserv2(String reserv2) {
        this.reserv2 = reserv2;
    }
	@Override
	public boolean update(String data) {
		// Length is the only check: no field's content is validated, so any 96 characters are
		// accepted, and a null argument throws NullPointerException.
		if(data.length()!=96)
			return false;
		tradetype=data.substring(0, 2);
		// termno and acqcode are 16 characters each; orgcode is 2 characters, and line, station,
		// operationcode and citycode are 4.
		termno=data.substring(2, 18);
		orgcode=data.substring(18, 20);
		line=data.substring(20, 24);
		station=data.substring(24, 28);
		operationcode=data.substring(28, 32);
		reserv=data.substring(32, 34);
		// trademoney and aftertradebalance are kept as 8-character strings and no number is
		// parsed, so any arithmetic on them needs a conversion by the caller.
		trademoney=data.substring(34, 42);
		aftertradebalance=data.substring(42, 50);
		// Characters 50 to 64 give tradetime its 14 characters, matching the YYYYMMDDHHMMSS layout
		// in the field comment.
		tradetime=data.substring(50, 64);
		citycode=data.substring(64, 68);
		acqcode=data.substring(68, 84);
		reserv2=data.substring(84, 96);
		// The return value is true once all the fields were filled.
		return true;
	}
	@Override
	public String toString(){
	    // Unset fields print as null, so an instance that was never updated gives thirteen null
	    // words joined together.
	    String result="";
	    result+=tradetype;
	    result+=termno;
	    result+=orgcode;
	    result+=line;
	    result+=station;
	    result+=operationcode;
	    result+=reserv;
	    result+=trademoney;
	    result+=aftertradebalance;
	    result+=tradetime;
	    result+=citycode;
	    result+=acqcode;
	    result+=reserv2;
	    return result;
	}
	@Override
	public String init() {
		return "";
	}

}
