/*
 * Holds one fixed-width text record of 192 characters, split into twenty string fields. update
 * checks the length and three header values, then cuts the record into the fields at fixed
 * offsets. toString joins the fields back in the same order, so any string that update accepts
 * comes back unchanged. Setters can replace fields between the two calls, and nothing checks or
 * pads their widths.
 */
package com.draledor.card;

public class RendCar {
	/**
	 * The trailing numbers are character widths. They add up to the 192 that update requires, and
	 * each field's offset is the sum of the widths above it.
	 */
	protected String recordid;  //4
	protected String len;		//2
	protected String appflag;	//2
	protected String unionflag; //2
	protected String lock;      //2	
	protected String panseq;	//2
	protected String pan;		//20
	protected String tradeno;   //16
	protected String tradestatus;//2
	protected String rendcity;	 //4
	protected String returncity; //4
	protected String rendorg;    //16
	/**
	 * returnorg has no width note, but update reads 16 characters for it, covering offsets 76 to
	 * 92.
	 */
	protected String returnorg;
	protected String rendtermno; //16
	protected String returntermno;//16
	protected String carno;      //16
	protected String rendtime; //14
	protected String returntime;//14
	protected String money;     //8
	protected String reserv;    //16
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
	public String getRendcity() {
		return rendcity;
	}
	public void setRendcity(String rendcity) {
		this.rendcity = rendcity;
	}
	public String getReturncity() {
		return returncity;
	}
	public void setReturncity(String returncity) {
		this.returncity = returncity;
	}
	public String getRendorg() {
		return rendorg;
	}
	public void setRendorg(String rendorg) {
		this.rendorg = rendorg;
	}
	public String getReturnorg() {
		return returnorg;
	}
	public void setReturnorg(String returnorg) {
		this.returnorg = returnorg;
	}
	public String getRendtermno() {
		return rendtermno;
	}
	public void setRendtermno(String rendtermno) {
		this.rendtermno = rendtermno;
	}
	public String getReturntermno() {
		return returntermno;
	}
	public void setReturntermno(String returntermno) {
		this.returntermno = returntermno;
	}
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public String getRendtime() {
		return rendtime;
	}
	public void setRendtime(String rendtime) {
		this.rendtime = rendtime;
	}
	public String getReturntime() {
		return returntime;
	}
	public void setReturntime(String returntime) {
		this.returntime = returntime;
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
	public String toString() {
		// Fields are appended in the order update reads them, and a null field appears as the text
		// null. The result is 192 characters only when every field has its declared width.
		String data="";
		data+=recordid;
		data+=len;
		data+=appflag;
		data+=unionflag;
		data+=lock;
		data+=panseq;
		data+=pan;
		data+=tradeno;
		data+=tradestatus;
		data+=rendcity;
		data+=returncity;
		data+=rendorg;
		data+=returnorg;
		data+=rendtermno;
		data+=returntermno;
		data+=carno;	
		data+=rendtime;
		data+=returntime;
		data+=money;
		data+=reserv;
		return data;
	}
	
	/**
	 * A length other than 192 returns false before any field changes, and null data throws
	 * NullPointerException at the length call. Each header field is stored before it is checked,
	 * so a rejected record can leave recordid, len or appflag overwritten while the other fields
	 * keep their earlier values.
	 */
	public boolean update(String data){
		if( data.length() != 192){
			return false;
		}
		// offset grows by each field's width right after its substring, so changing one width
		// shifts every later field. For example, pan starts at 4+2+2+2+2+2 = 14 and ends at 34.
		int offset = 0;
		recordid = data.substring(offset, offset+4);
		offset += 4;
		// Only a record that starts with exactly 2701 passes, and the match is case-sensitive.
		if( recordid.equals("2701")){
		}else{
			return false;
		}
		
		len = data.substring(offset, offset+2);
		offset += 2;
		// len must be exactly 5D, so a lowercase 5d is rejected.
		if( len.equals("5D")){
		}else{
			return false;
		}
		
		appflag = data.substring(offset, offset+2);
		offset += 2;
		if( appflag.equals("01")){
		}else{
			return false;
		}
		
		// From here no value is checked, and characters such as spaces are copied as they are.
		unionflag = data.substring(offset, offset+2);
		offset += 2;
		lock = data.substring(offset, offset+2);
		offset += 2;
		panseq = data.substring(offset, offset+2);
		offset += 2;
		pan = data.substring(offset, offset+20);
		offset += 20;		
		tradeno = data.substring(offset, offset+16);
		offset += 16;
		tradestatus = data.substring(offset, offset+2);
		offset += 2;
		rendcity = data.substring(offset, offset+4);
		offset += 4;
		returncity = data.substring(offset, offset+4);
		offset += 4;
		rendorg = data.substring(offset, offset+16);
		offset += 16;
		returnorg = data.substring(offset, offset+16);
		offset += 16;
		rendtermno = data.substring(offset, offset+16);
		offset += 16;
		returntermno = data.substring(offset, offset+16);
		offset += 16;
		carno = data.substring(offset, offset+16);
		offset += 16;
		rendtime = data.substring(offset, offset+14);
		offset += 14;
		returntime = data.substring(offset, offset+14);
		offset += 14;		
		money = data.substring(offset, offset+8);
		offset += 8;
		// reserv covers offsets 176 to 192 and ends exactly at the end of the string, so offset is
		// not advanced again.
		reserv = data.substring(offset, offset+16);
		return true;
	}
}
