/*
 * Gives the dates of a query range as "yyyy-MM-dd" text, each made by shifting a Calendar and
 * formatting it in the default time zone.
 */
package com.dalsanex.zunyi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 交易查询的起止日期（yyyy-MM-dd）：今天、一周前、某日的一个月前、一年前。
 */
public class GetLastDateTime {

	private static String format(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** 今天，作为查询的截止日期 */
	public static String lastDay() {
		return format(Calendar.getInstance());
	}

	public static String lastWeek() {
		Calendar calendar = Calendar.getInstance();
		// Adding days rolls over month and year boundaries.
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		return format(calendar);
	}

	/** 给定日期（月份从 0 起）的一个月前 */
	public static String lastMonth(int year, int month, int day) {
		Calendar calendar = new GregorianCalendar(year, month, day);
		// When the target month is shorter, Calendar keeps the day inside it by moving to that
		// month's last day.
		calendar.add(Calendar.MONTH, -1);
		return format(calendar);
	}

	public static String lastYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, -1);
		return format(calendar);
	}
}
