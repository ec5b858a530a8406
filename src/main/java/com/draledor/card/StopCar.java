/*
 * Holds one fixed-width text record of 168 characters, split into eighteen string fields. update
 * checks the length and three header values, then cuts the record into the fields at fixed
 * offsets. toString concatenates the fields in the same order, so a string that update accepts
 * comes back unchanged. Setters can replace any field in between, and nothing pads or checks their
 * widths.
 */
package com.draledor.card;

public class StopCar {
		/**
		 * The trailing numbers are character widths that sum to the 168 that update requires. The
		 * offset of each field is the sum of the widths above it.
		 */
		protected String recordid;  	//4
		protected String len;			//2
		protected String appflag;		//2
		protected String unionflag;		//2
		protected String lock;      	//2 	
		protected String panseq;		//2
		protected String pan;			//20
		protected String tradeno;   	//16
		protected String tradestatus;	//2
		protected String city;			//4
		protected String lastorg;    	//16
		protected String intermno;		//16
		protected String outtermno;		//16
		protected String carno;			//16
		protected String intime; 		//14
		protected String outtime;		//14
		protected String maxmoney;		//8
		/**
		 * reserv is 12 wide here rather than 16, filling offsets 156 to 168.
		 */
		protected String reserv;		//12
		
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
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getLastorg() {
			return lastorg;
		}
		public void setLastorg(String lastorg) {
			this.lastorg = lastorg;
		}
		public String getIntermno() {
			return intermno;
		}
		public void setIntermno(String intermno) {
			this.intermno = intermno;
		}
		public String getOuttermno() {
			return outtermno;
		}
		public void setOuttermno(String outtermno) {
			this.outtermno = outtermno;
		}
		public String getCarno() {
			return carno;
		}
		public void setCarno(String carno) {
			this.carno = carno;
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
		public String toString() {
			// A null field is appended as the text null. The output is 168 characters only when
			// each field holds its declared width.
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
			data+=city;
			data+=lastorg;
			data+=intermno;
			data+=outtermno;
			data+=carno;	
			data+=intime;
			data+=outtime;
			data+=maxmoney;
			data+=reserv;
			return data;
		}
		
		/**
		 * A wrong length returns false before any field changes, and null data throws
		 * NullPointerException. Each header field is stored before it is checked, so a later
		 * rejection leaves the earlier header fields overwritten.
		 */
		public boolean update(String data){
			if( data.length() != 168){
				return false;
			}
			int offset = 0;
			recordid = data.substring(offset, offset+4);
			offset += 4;
			// Requires recordid 2702, len 51 and appflag 01, each as an exact, case-sensitive
			// match.
			if( recordid.equals("2702")){
			}else{
				return false;
			}
			
			len = data.substring(offset, offset+2);
			offset += 2;
		
			if( len.equals("51")){
			}else{
				return false;
			}
			
			appflag = data.substring(offset, offset+2);
			offset += 2;
		
			if( appflag.equals("01")){
			}else{
				return false;
			}
			
			// No field below is validated. For example, city covers offsets 52 to 56, lastorg 56
			// to 72, intermno 72 to 88, outtermno 88 to 104 and carno 104 to 120.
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
			city = data.substring(offset, offset+4);
			offset += 4;
			lastorg = data.substring(offset, offset+16);
			offset += 16;
			intermno = data.substring(offset, offset+16);
			offset += 16;
			outtermno = data.substring(offset, offset+16);
			offset += 16;
			carno = data.substring(offset, offset+16);
			offset += 16;
			// intime covers offsets 120 to 134, outtime 134 to 148 and maxmoney 148 to 156.
			intime = data.substring(offset, offset+14);
			offset += 14;
			outtime = data.substring(offset, offset+14);
			offset += 14;		
			maxmoney = data.substring(offset, offset+8);
			offset += 8;
			reserv = data.substring(offset, offset+12);
			return true;
		}
		
}
