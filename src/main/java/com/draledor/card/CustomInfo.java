/*
 * Parses and rebuilds a 200-character record in which 188 characters after the header are kept
 * whole as reserv. Unlike the other record classes, update takes the expected record id from the
 * caller, so the same class can check different ids. The slices are contiguous, so toString after
 * a successful update returns the input.
 */
package com.draledor.card;

/***
 * Custom info
 */
public class CustomInfo {
    protected String recordid;//记录标识
	protected String len;//记录长度
	protected String appflag;//管理码
	protected String unionflag;//联程标志
	protected String lock;//锁定标识
	protected String reserv;//备用
	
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
    public String getReserv() {
        return reserv;
    }
    public void setReserv(String reserv) {
        this.reserv = reserv;
    }
    @Override
    public String toString(){
        String result="";
        result+=recordid;
        result+=len;
        result+=appflag;
        result+=unionflag;
        result+=lock;
        result+=reserv;
       
        return result;
    }
    public boolean update(String data,String regid)
    {
		// As in BusInfo, each field is assigned before its check, so a rejected string can still
		// change recordid, len or appflag; len must be 63 and appflag 01.
		if(data.length()!=200)
			return false;
		recordid=data.substring(0, 4);
		if(!recordid.equals(regid))
			return false;
		len=data.substring(4, 6);
		if(!len.equals("63"))
			return false;
		appflag=data.substring(6, 8);
		if(!appflag.equals("01"))
			return false;
		unionflag=data.substring(8, 10);
		lock=data.substring(10, 12);
		// reserv holds characters 12 to 200, which completes the 200 characters that toString
		// reproduces.
		reserv=data.substring(12, 200);
       return true;
    }
}
