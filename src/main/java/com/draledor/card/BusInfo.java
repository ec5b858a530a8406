/*
 * Holds one fixed-width bus record as 21 string fields. update slices a 200-character string into
 * these fields after checking its length and three header values, and toString joins them back in
 * the same order. The slices are contiguous and cover characters 0 to 200, so toString after a
 * successful update returns the input unchanged. The getters and setters only read and write
 * fields, so a setter that stores a value of a different width breaks that round trip.
 */
package com.draledor.card;

/***
 * Bus info record (2703)
 */
public class BusInfo {
    protected String recordid;		//记录标识
	protected String len;			//记录长度
	protected String appflag;		//管理码
	protected String unionflag;		//联程标识
	protected String lock;			//锁定标识
	protected String panseq;		//卡序列号
	protected String pan;			//卡号
	protected String tradeno;		//交易流水号
	protected String tradestatus;	//交易状态
	protected String incity;		//上车城市编码
	protected String outcity;		//下车城市编码
	protected String inflag;		//上车公司标识
	protected String outflag;		//下车公司标识
	protected String instation;		//上车站名
	protected String outstation;	//下车站名
	protected String inTermNo;		//上车车辆编号
	protected String outTermNo;		//下车车辆编号
	protected String intime;		//上车日期时间
	protected String outtime;		//下车日期时间
	protected String maxmoney;		//开通电子钱包联程交易最大金额
	protected String reserv;		//备用字段
	
    public String getInTermNo() {
        return inTermNo;
    }
    public void setInTermNo(String inTermNo) {
        this.inTermNo = inTermNo;
    }
    public String getOutTermNo() {
        return outTermNo;
    }
    public void setOutTermNo(String outTermNo) {
        this.outTermNo = outTermNo;
    }
    public String getRecordid() {
        return recordid;
    }
    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
    public String getLen() {
        return len;
    }
    public void setLen(String len) {
        this.len = len;
    }
    public String getAppflag() {
        return appflag;
    }
    public void setAppflag(String appflag) {
        this.appflag = appflag;
    }
    public String getUnionflag() {
        return unionflag;
    }
    public void setUnionflag(String unionflag) {
        this.unionflag = unionflag;
    }
    public String getLock() {
        return lock;
    }
    public void setLock(String lock) {
        this.lock = lock;
    }
    public String getPanseq() {
        return panseq;
    }
    public void setPanseq(String panseq) {
        this.panseq = panseq;
    }
    public String getPan() {
        return pan;
    }
    public void setPan(String pan) {
        this.pan = pan;
    }
    public String getTradeno() {
        return tradeno;
    }
    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }
    public String getTradestatus() {
        return tradestatus;
    }
    public void setTradestatus(String tradestatus) {
        this.tradestatus = tradestatus;
    }
    public String getIncity() {
        return incity;
    }
    public void setIncity(String incity) {
        this.incity = incity;
    }
    public String getOutcity() {
        return outcity;
    }
    public void setOutcity(String outcity) {
        this.outcity = outcity;
    }
    public String getInflag() {
        return inflag;
    }
    public void setInflag(String inflag) {
        this.inflag = inflag;
    }
    public String getOutflag() {
        return outflag;
    }
    public void setOutflag(String outflag) {
        this.outflag = outflag;
    }
    public String getInstation() {
        return instation;
    }
    public void setInstation(String instation) {
        this.instation = instation;
    }
    public String getOutstation() {
        return outstation;
    }
    public void setOutstation(String outstation) {
        this.outstation = outstation;
    }
    public String getIntime() {
        return intime;
    }
    public void setIntime(String intime) {
        this.intime = intime;
    }
    public String getOuttime() {
        return outtime;
    }
    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }
    public String getMaxmoney() {
        return maxmoney;
    }
    public void setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
    }
    public String getReserv() {
        return reserv;
    }
    public void setReserv(String reserv) {
        this.reserv = reserv;
    }
    @Override
    public String toString(){
        // Null fields are appended as the text null, so a record never filled by update or the
        // setters yields those words instead of 200 characters.
        String result="";
        result+=recordid;
        result+=len;
        result+=appflag;
        result+=unionflag;
        result+=lock;
        result+=panseq;
        result+=pan;
        result+=tradeno;
        result+=tradestatus;
        result+=incity;
        result+=outcity;
        result+=inflag;
        result+=outflag;
        result+=instation;
        result+=outstation;
        result+=inTermNo;
        result+=outTermNo;
        result+=intime;
        result+=outtime;
        result+=maxmoney;
        result+=reserv;
        
        return result;
    }
    public boolean update(String data)
    {
    	// Any string that is not exactly 200 characters long is rejected before a field is
    	// touched; a null argument throws NullPointerException on this call.
    	if(data.length()!=200)
    		return false;
    	// Each check below runs after its field is assigned, so a rejected string still overwrites
    	// the fields read so far: a 200-character string starting with 2704 sets recordid to 2704,
    	// returns false, and leaves every other field as it was.
    	recordid=data.substring(0, 4);
    	
    	if(!recordid.equals("2703"))
    		return false;
    	// len and appflag must equal the literals 61 and 01; every later field is taken without
    	// any check of its content.
    	len=data.substring(4, 6);
    	if(!len.equals("61"))
    		return false;
    	appflag=data.substring(6, 8);
    	if(!appflag.equals("01"))
    		return false;
    	unionflag=data.substring(8, 10);
    	lock=data.substring(10, 12);
    	panseq=data.substring(12, 14);
    	// pan spans 20 characters and tradeno 16; inflag, outflag, instation, outstation, inTermNo
    	// and outTermNo each span 16.
    	pan=data.substring(14, 34);
    	tradeno=data.substring(34, 50);
    	tradestatus=data.substring(50, 52);
    	incity=data.substring(52, 56);
    	outcity=data.substring(56, 60);
    	inflag=data.substring(60, 76);
    	outflag=data.substring(76, 92);
    	instation=data.substring(92, 108);
    	outstation=data.substring(108, 124);
    	inTermNo=data.substring(124, 140);
    	outTermNo=data.substring(140, 156);
    	// intime and outtime are 14 characters each, the same width as the tradetime field of
    	// File1E; maxmoney and reserv take the last 16 characters, 8 each.
    	intime=data.substring(156, 170);
    	outtime=data.substring(170, 184);
    	maxmoney=data.substring(184, 192);
    	reserv=data.substring(192, 200);
    	
        // Reaching here means every field now holds its slice of data.
        return true;
    }
}
