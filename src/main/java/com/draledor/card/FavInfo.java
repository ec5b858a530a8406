/*
 * Parses a 60-character record with id 2704 into ten string fields and rebuilds it in the same
 * order through toString. The slices are contiguous, so a successful update followed by toString
 * returns the input.
 */
package com.draledor.card;

/***
 * Fav info record (2704)
 */
public class FavInfo {
	protected String recordid;//记录标识
	protected String len;//记录长度
	protected String appflag;//管理码
	protected String unionflag;//联程标志
	protected String lock;//锁定标识
	protected String type;//优惠类别
	protected String begindate;//生效日期
	protected String enddate;//失效日期
	protected String counter;//计数器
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
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getBegindate() {
        return begindate;
    }
    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }
    public String getEnddate() {
        return enddate;
    }
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
    public String getCounter() {
        return counter;
    }
    public void setCounter(String counter) {
        this.counter = counter;
    }
    public String getReserv() {
        return reserv;
    }
    public void setReserv(String reserv) {
        this.reserv = reserv;
    }
    @Override
    public String toString(){
        // Unset fields appear as the text null in the result.
        String result="";
        result+=recordid;
        result+=len;
        result+=appflag;
        result+=unionflag;
        result+=lock;
        result+=type;
        result+=begindate;
        result+=enddate;
        result+=counter;
        result+=reserv;
        return result;
    }
    public boolean update (String data)
    {
		// Only exactly 60 characters pass. Each header field is stored before it is compared, so a
		// failure on id, len or appflag leaves the earlier fields changed.
		if(data.length()!=60)
			return false;
		recordid=data.substring(0, 4);
		if(!recordid.equals("2704"))
			return false;
		len=data.substring(4, 6);
		// The comparison is exact and case-sensitive, so a lowercase 1b is rejected.
		if(!len.equals("1B"))
			return false;
		appflag=data.substring(6, 8);
		if(!appflag.equals("01"))
			return false;
		unionflag=data.substring(8, 10);
		lock=data.substring(10, 12);
		// type is 2 characters, begindate and enddate 8 each, counter 2, and reserv the final 28.
		type=data.substring(12, 14);
		// No date format is checked, so any 8 characters are accepted.
		begindate=data.substring(14, 22);
		enddate=data.substring(22, 30);
		counter=data.substring(30, 32);
		reserv=data.substring(32, 60);
       return true;
    }
}
