/*
 * Compares and formats dates, making a new SimpleDateFormat on every call. DiffDate and DiffTime
 * parse two strings and return true when the second is no later than the first. Input that fails
 * to parse yields false. GetTime and GetDate format the current moment.
 */
package com.prineno.tsm.fw.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	public static boolean DiffDate(String date1, String date2){
		// Being local, the formatter is never shared between threads, so parsing keeps no state
		// across calls.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		long lt1,lt2;
		Date start,end;
		try {
			start = df.parse(date1);
			end = df.parse(date2);
			lt1 = end.getTime();
			lt2 = start.getTime();
		} catch (Exception e) {
			return false;
		}
		
		// Equal instants also give true, so identical strings return true.
		if(lt1<=lt2) {
			return true;
		}
		else{
			return false;
		}
		
	}
	
	public static boolean DiffTime(String time1, String time2){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt1,lt2;
		Date start,end;
		try {
			start = df.parse(time1);
			end = df.parse(time2);
			lt1 = end.getTime();
			lt2 = start.getTime();
		} catch (Exception e) {
			return false;
		}
		
		if(lt1<=lt2) {
			return true;
		}
		else{
			return false;
		}
		
	}
	
	public static String GetTime()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			return df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static String GetDate()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		try {
			return df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
