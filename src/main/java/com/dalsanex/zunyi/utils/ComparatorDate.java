/*
 * Sorts AppItem objects newest first by parsing each item's date string with one shared pattern
 * and reversing the usual earlier-before-later order.
 */
package com.dalsanex.zunyi.utils;

import android.util.Log;

import com.dalsanex.zunyi.baen.AppItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 
 * @description 时间排序 降序 
 */
public class ComparatorDate implements Comparator {
	public static final String TAG = "ComparatorDate";
	SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d H:mm:ss");

	@Override
	public int compare(Object lhs, Object rhs) {
		AppItem lhString = (AppItem) lhs;
		AppItem rhString = (AppItem) rhs;
		Date lhDate = null;
		Date rhDate = null;
		try {
			lhDate = format.parse(lhString.getDate());
			rhDate = format.parse(rhString.getDate());
		} catch (ParseException e) {
			Log.e(TAG, "ComparatorDate--compare--SimpleDateFormat.parse--error");
			return 0;
		}
		// An earlier left date returns 1, which places it after the later one and gives descending
		// order.
		if(lhDate.before(rhDate)){
			return 1;
		}else if(lhDate.after(rhDate)){
			return -1;
		}
		return 0;
	}
	
}
