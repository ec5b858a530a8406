/*
 * Reads and writes personalisation DGI data stored as a protobuf DpData file, and builds
 * TLV-encoded DGI strings. Reads fill the dgis map from a file. SetDgi appends to a separate
 * builder that WriteDp serialises, so values set this way are not visible to GetDgi(name), and the
 * builder keeps growing across writes.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.dp.data.PersonalData;
import com.prineno.tsm.fw.common.file.FileUtil;
import com.prineno.tsm.fw.common.module.impl.TLV;
import com.prineno.tsm.fw.common.util.TransUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

//dp data 处理方法
public class DgiModule {
	protected Map<String,String> dgis = new HashMap<String,String>();
	protected PersonalData.DpData.Builder dp = PersonalData.DpData.newBuilder();
	//从文件读取dgi
	public Integer Init(String dpfile){
		// The map is cleared first, so a failed read or parse leaves it empty; the method returns
		// 0 on success and 1 on any failure.
		dgis.clear();
		try {
			FileInputStream input = new FileInputStream(dpfile);
			PersonalData.DpData dpdata = PersonalData.DpData.parseFrom(input);
			for (PersonalData.DGIData dgi : dpdata.getDgiList()) {
				// When a DGI name repeats, the map keeps the last value in the file.
				dgis.put(dgi.getDginame(), dgi.getDgivalue());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		
		return 0;
	}
	
	//获取模块内dgi
	public String GetDgi(String dginame){
		if(!dgis.containsKey(dginame)){
			return "";
		}
		return dgis.get(dginame);
	}
	
	//设置dgi
	public void SetDgi(String name, String value) {
		PersonalData.DGIData.Builder dgi = PersonalData.DGIData.newBuilder();
		dgi.setDginame(name);
		dgi.setDgivalue(value);
		// Repeated names are added as separate entries.
		dp.addDgi(dgi);
	}

	//从文件读取dgi
	public String GetDgi(String dginame,String dpfile) {
		try {
			FileInputStream input = new FileInputStream(dpfile);
			PersonalData.DpData dpdata = PersonalData.DpData.parseFrom(input);
			
			// Reads the file afresh on each call and returns the first match, or "" if the name is
			// absent or the read fails.
			for(PersonalData.DGIData dgi : dpdata.getDgiList()){
				if(dgi.getDginame().equals(dginame)){
					return dgi.getDgivalue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "";
	}

	//将dgipb写入文件
	public Integer WriteDp(String dpfile) {
		try {
			if(!FileUtil.WriteFile(dpfile, dp.build().toByteArray())){
				return -1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public String DgiForData(String dataname, Vector<TLV> data) {
		// Holds up to five hex segments. Flag 0 appends tag, length and value to the current slot.
		// Flag 1 opens a new slot holding a tag, skipping one slot after the first. Flag 2 appends
		// a raw value. Opening a slot past index 4 throws ArrayIndexOutOfBoundsException.
		String[] dgidata = {"","","","",""};
		int ntag = 0;
		for(TLV d : data){
			switch(d.getFlag()){
			case 0:{
				dgidata[ntag]+=(d.getTag().toUpperCase() + d.getHexLen() + d.getValue().toUpperCase());
				break;
			}
			case 1:
			{
				if(ntag > 0) ntag ++;
				dgidata[ntag] = d.getTag().toUpperCase();
				ntag++;
				break;
			}
			case 2:
			{
				dgidata[ntag] += d.getValue().toUpperCase();
				break;
			}
			}
		}
		
		String dgi = "";
		
		// Rebuilds from the last slot backwards: slot 1 is prefixed with no length, and every
		// other slot gets a SetLen length of the bytes built so far. Example: flag 1 with tag
		// "70", then flag 0 with tag "5A" and an 8-byte value, puts "70" in slot 0 and 20 hex
		// chars in slot 1, giving "70" + SetLen(10) + slot 1.
		while(ntag >= 0){
			if(dgi.isEmpty()) {
				dgi = dgidata[ntag];
			}else{
				switch(ntag){
				case 1:
				{
					dgi =  dgidata[ntag] + dgi;
					break;
				}
				case 0:
				case 3:
				case 4:{
					dgi = dgidata[ntag] + SetLen(dgi.length()/2) + dgi;
					break;
				}
				case 2:{
					dgi = dgidata[ntag] + SetLen(dgi.length()/2) + dgi;
					break;
				}
				}
			}
			ntag--;
		}
		
		// The outer length is a single ToHexString byte count, without the "81" form.
		return dataname + TransUtil.ToHexString(dgi.length() / 2) + dgi;
	}
	
	protected String SetLen(int ntaglen){
		// A length of 128 bytes or more gets the "81" prefix; for example, 200 bytes gives "81"
		// followed by the hex of 200.
		if(ntaglen >= 0x80){
			return "81" + TransUtil.ToHexString(ntaglen);
		}
		
		return TransUtil.ToHexString(ntaglen);
	}
	
	public String DgiForKey(String tag, String key) {
		// Halving the number of hex characters gives the byte length.
		return tag + TransUtil.ToHexString(key.length()/2) + key;
	}
}
