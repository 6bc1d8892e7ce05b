/*
 * Holds year, month, day, week number, week name and full date as separate strings, each filled
 * through its own setter and not parsed or checked here.
 */
package com.pridenix.zaizheli.util;

/**
 * 日期的各部分
 */
public class MCalendar {
	private String year;
	private String month;
	private String day;
	private String week;
	private String weekStr;
	private String date;

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setWeekStr(String weekStr) {
		this.weekStr = weekStr;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
