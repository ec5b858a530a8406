/*
 * Holds a 256-character record split into 28 string fields, implementing FileInfo. update slices
 * the string at fixed contiguous offsets and toString joins the fields in the same order, so a
 * successful update followed by toString returns the input. Unlike BusInfo, CustomInfo and
 * FavInfo, update checks only the length, so any record id or header content is accepted.
 * CardStruct creates an instance on first use through the no-argument constructor.
 */
package com.draledor.card;

/***
 * Record 2702
 */
public class Record2702 implements FileInfo {
    /**
     * The first five fields take 4, 2, 2, 2 and 2 characters, the same header layout the other
     * record classes validate, but nothing here compares them with expected values.
     */
    protected String recordid;
	protected String len;
	protected String appflag;
	protected String unionflag;
	protected String lock;
	/**
	 * no spans characters 12 to 28, and status spans 28 to 30.
	 */
	protected String no;
	protected String status;
	/**
	 * incitycode through smoney fill characters 30 to 114, with widths 4, 16, 4, 4, 2, 16, 16, 14
	 * and 8.
	 */
	protected String incitycode;
	protected String inorgcode;
	protected String inbuscode;
	protected String inline;
	protected String instation;
	protected String incarcode;
	protected String intermcode;
	protected String intime;
	protected String smoney;
	/**
	 * directionflag takes 2 characters, and the down-prefixed fields then fill up to character 192
	 * with widths 4, 16, 4, 4, 2, 16, 16 and 14, the same as the in-prefixed group without smoney.
	 */
	protected String directionflag;
	protected String downcitycode;
	protected String downorgcode;
	protected String downbuscode;
	protected String downlinecode;
	protected String downstation;
	protected String downcarcode;
	protected String downtermcode;
	protected String downtime;
	/**
	 * money (8 characters), dist (4) and reserv (52) finish the record at character 256.
	 */
	protected String money;
	protected String dist;
	protected String reserv;
	
	
    /**
     * Leaves every field null, so toString on a fresh instance returns the word null repeated 28
     * times.
     */
    public  Record2702(){
        
    }
    /**
     * The dist accessors sit apart from the others, but dist is serialized after money.
     */
    public String getDist() {
		return dist;
	}
	public void setDist(String dist) {
		this.dist = dist;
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
    public String getNo() {
        return no;
    }
    public void setNo(String no) {
        this.no = no;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getIncitycode() {
        return incitycode;
    }
    public void setIncitycode(String incitycode) {
        this.incitycode = incitycode;
    }
    public String getInorgcode() {
        return inorgcode;
    }
    public void setInorgcode(String inorgcode) {
        this.inorgcode = inorgcode;
    }
    public String getInbuscode() {
        return inbuscode;
    }
    public void setInbuscode(String inbuscode) {
        this.inbuscode = inbuscode;
    }
    public String getInline() {
        return inline;
    }
    public void setInline(String inline) {
        this.inline = inline;
    }
    public String getInstation() {
        return instation;
    }
    public void setInstation(String instation) {
        this.instation = instation;
    }
    public String getIncarcode() {
        return incarcode;
    }
    public void setIncarcode(String incarcode) {
        this.incarcode = incarcode;
    }
    public String getIntermcode() {
        return intermcode;
    }
    public void setIntermcode(String intermcode) {
        this.intermcode = intermcode;
    }
    public String getIntime() {
        return intime;
    }
    public void setIntime(String intime) {
        this.intime = intime;
    }
    public String getSmoney() {
        return smoney;
    }
    public void setSmoney(String smoney) {
        this.smoney = smoney;
    }
    public String getDirectionflag() {
        return directionflag;
    }
    public void setDirectionflag(String directionflag) {
        this.directionflag = directionflag;
    }
    public String getDowncitycode() {
        return downcitycode;
    }
    public void setDowncitycode(String downcitycode) {
        this.downcitycode = downcitycode;
    }
    public String getDownorgcode() {
        return downorgcode;
    }
    public void setDownorgcode(String downorgcode) {
        this.downorgcode = downorgcode;
    }
    public String getDownbuscode() {
        return downbuscode;
    }
    public void setDownbuscode(String downbuscode) {
        this.downbuscode = downbuscode;
    }
    public String getDownlinecode() {
        return downlinecode;
    }
    public void setDownlinecode(String downlinecode) {
        this.downlinecode = downlinecode;
    }
    public String getDownstation() {
        return downstation;
    }
    public void setDownstation(String downstation) {
        this.downstation = downstation;
    }
    public String getDowncarcode() {
        return downcarcode;
    }
    public void setDowncarcode(String downcarcode) {
        this.downcarcode = downcarcode;
    }
    public String getDowntermcode() {
        return downtermcode;
    }
    public void setDowntermcode(String downtermcode) {
        this.downtermcode = downtermcode;
    }
    public String getDowntime() {
        return downtime;
    }
    public void setDowntime(String downtime) {
        this.downtime = downtime;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }
    public String getReserv() {
        return reserv;
    }
    public void setReserv(String reserv) {
        this.reserv = reserv;
    }
	
    @Override
    public boolean update(String data) {
        // The length check is the only rule. A null argument throws NullPointerException, and on
        // any other wrong length every field keeps its previous value.
        if(data.length()!=256)
            return false;
        recordid=data.substring(0, 4);
        len=data.substring(4, 6);
        appflag=data.substring(6, 8);
        unionflag=data.substring(8,10);
        lock=data.substring(10, 12);
        no=data.substring(12, 28);
        status=data.substring(28, 30);
        incitycode=data.substring(30, 34);
        inorgcode=data.substring(34, 50);
        inbuscode=data.substring(50, 54);
        inline=data.substring(54, 58);
        // instation is only 2 characters here, unlike the 16-character instation of BusInfo, so
        // the two fields are not interchangeable without conversion.
        instation=data.substring(58, 60);
        incarcode=data.substring(60, 76);
        intermcode=data.substring(76, 92);
        intime=data.substring(92, 106);
        // smoney and money are both 8-character strings and are never parsed.
        smoney=data.substring(106, 114);
        directionflag=data.substring(114, 116);
        downcitycode=data.substring(116, 120);
        downorgcode=data.substring(120, 136);
        downbuscode=data.substring(136, 140);
        downlinecode=data.substring(140, 144);
        downstation=data.substring(144, 146);
        downcarcode=data.substring(146, 162);
        downtermcode=data.substring(162, 178);
        downtime=data.substring(178, 192);
        money=data.substring(192, 200);
        // dist sits between money and reserv, so moving its slice would shift reserv and break the
        // round trip with toString.
        dist=data.substring(200, 204);
        reserv=data.substring(204, 256);
        return true;
    }
    @Override
    public String toString(){
        // The concatenation order must stay identical to the slice order in update for the round
        // trip to hold.
        String result="";
        result+=recordid;
        result+=len;
        result+=appflag;
        result+=unionflag;
        result+=lock;
        result+=no;
        result+=status;
        result+=incitycode;
        result+=inorgcode;
        result+=inbuscode;
        result+=inline;
        result+=instation;
        result+=incarcode;
        result+=intermcode;
        result+=intime;
        result+=smoney;
        result+=directionflag;
        result+=downcitycode;
        result+=downorgcode;
        result+=downbuscode;
        result+=downlinecode;
        result+=downstation;
        result+=downcarcode;
        result+=downtermcode;
        result+=downtime;
        result+=money;
        result+=dist;
        result+=reserv;
        return result;
    }
	@Override
	public String init() {
		// File1E.init returns an empty string while this returns null, so callers must check for
		// null before using the result.
		return null;
	}
}
