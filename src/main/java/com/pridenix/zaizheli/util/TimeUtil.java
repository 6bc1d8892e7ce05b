/*
 * Converts between Date, Calendar, formatted strings and numeric timestamps held in strings, and
 * builds display text such as relative times, weekday labels, durations and zodiac names. Three
 * shared static formatters (sdf1, df, dfHour) serve several methods, while others create a new
 * SimpleDateFormat on each call. The timestamp-string methods assume seconds and multiply by 1000,
 * except parseTimestampToDateStrForMill, newsDetailTime, dateTime and timeOfDay, which take
 * milliseconds. Parse failures are mostly swallowed and turned into null, 0 or the unchanged
 * input, so callers must check the result. Other methods return the current time of day as small
 * integer codes.
 */
package com.pridenix.zaizheli.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	/**
	 * sdf1 (date only) backs getDateStyle, the aYearLater* methods and getDateSpace; df (date and
	 * minutes) backs parseDateToString(Date); dfHour backs getTime().
	 */
	public static final DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
	public static final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final DateFormat dfHour = new SimpleDateFormat("HH:mm");

	/**
	 * Returns null when the text does not match the format; the exception is printed and not
	 * rethrown.
	 */
	public static Date parseDate(DateFormat df, String date) {

		Date date1 = null;
		try {
			date1 = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;

	}

	public static String parseDateToString(DateFormat df, Date date) {
		return df.format(date);
	}
	/**
	 * 将时间转化成字符串(yyyy-MM-dd HH:mm)
	 * @param date
	 * @return
	 */
	public static String parseDateToString(Date date) {
		return df.format(date);
	}

	/**
	 * Formats the calendar with sdf1 and splits the result on "-", so year, month and day keep
	 * their zero padding (a month comes out as "03", not "3").
	 */
	public static MCalendar getDateStyle(Calendar calendar) {

		Date date = calendar.getTime();
		String datestr = parseDateToString(sdf1, date);
		String[] da = datestr.split("-");
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6, and 0
		// matches Sunday in getWeek.
		String[] weeks = getWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		MCalendar cal = new MCalendar();
		cal.setYear(da[0]);
		cal.setMonth(da[1]);
		cal.setDay(da[2]);
		cal.setWeek(weeks[0]);
		cal.setWeekStr(weeks[1]);
		cal.setDate(datestr);
		return cal;

	}

	/**
	 * Short weekday labels, Sunday first.
	 */
	private static final String SUNDAY = "周日";
	private static final String MONDAY = "周一";
	private static final String TUESDAY = "周二";
	private static final String WEDNESDAY = "周三";
	private static final String THURSDAY = "周四";
	private static final String FRIDAY = "周五";
	private static final String SATURDAY = "周六";

	/**
	 * Long weekday labels, in the same Sunday-first order as the short ones.
	 */
	private static final String SUNDAYS = "星期日";
	private static final String MONDAYS = "星期一";
	private static final String TUESDAYS = "星期二";
	private static final String WEDNESDAYS = "星期三";
	private static final String THURSDAYS = "星期四";
	private static final String FRIDAYS = "星期五";
	private static final String SATURDAYS = "星期六";

	/**
	 * Returns {short label, long label} for 0 (Sunday) through 6 (Saturday), and null for any
	 * other number.
	 */
	public static String[] getWeek(int weekNum) {

		String[] week = null;
		switch (weekNum) {
			case 0:
				week = new String[] { TimeUtil.SUNDAY, TimeUtil.SUNDAYS };
				break;
			case 1:
				week = new String[] { TimeUtil.MONDAY, TimeUtil.MONDAYS };
				break;
			case 2:
				week = new String[] { TimeUtil.TUESDAY, TimeUtil.TUESDAYS };
				break;
			case 3:
				week = new String[] { TimeUtil.WEDNESDAY, TimeUtil.WEDNESDAYS };
				break;
			case 4:
				week = new String[] { TimeUtil.THURSDAY, TimeUtil.THURSDAYS };
				break;
			case 5:
				week = new String[] { TimeUtil.FRIDAY, TimeUtil.FRIDAYS };
				break;
			case 6:
				week = new String[] { TimeUtil.SATURDAY, TimeUtil.SATURDAYS };
				break;
		}
		return week;

	}

	private static String getWeekDay(int weekNum) {
		String week = null;
		switch (weekNum) {
			case 0:
				week = TimeUtil.SUNDAYS;
				break;
			case 1:
				week = TimeUtil.MONDAYS;
				break;
			case 2:
				week = TimeUtil.TUESDAYS;
				break;
			case 3:
				week = TimeUtil.WEDNESDAYS;
				break;
			case 4:
				week = TimeUtil.THURSDAYS;
				break;
			case 5:
				week = TimeUtil.FRIDAYS;
				break;
			case 6:
				week = TimeUtil.SATURDAYS;
				break;
		}
		return week;
	}

	/**
	 * Returns only the long label for the date's weekday, using the same Sunday = 0 index as
	 * getDateStyle.
	 */
	public static String getWeekOfDate(Date dt) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return getWeekDay(w);

	}

	/**
	 * Setting DATE to an out-of-range value relies on the default lenient Calendar to roll over:
	 * day 3 minus 5 gives -2, which normalises to a day near the end of the previous month.
	 */
	public static Date getDateBefore(Date d, int day) {

		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	/**
	 * Same rollover as getDateBefore in the forward direction; a negative day moves backwards
	 * instead.
	 */
	public static Date getDateAfter(Date d, int day) {

		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	// 字符串转日期
	@SuppressLint("SimpleDateFormat")
	public static Date parseStringToDate(String dateString) {
		// Returns null if the text does not match "yyyy-MM-dd HH:mm"; only the exception message
		// is printed.
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return date;
	}

	/**
	 * 计算与1970-01-01 08:00的毫秒差，但只返回一个0到999之间的随机数
	 * 
	 * @param date1
	 * @return
	 * @throws ParseException
	 */

	public static long getTimestamp(Date date1) throws ParseException {
		long l ;
		Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("1970-01-01 08:00");
		if ((date1.getTime() - date2.getTime()) > 0)
			l=date1.getTime()-date2.getTime();
		else
			l=date2.getTime()-date1.getTime();
		long rand=(int) (Math.random()*1000);
		return rand;

	}

	// 字符串转日期
	public static Date parseStringToDate(String dateStr, DateFormat df) {
		// Same as the overload above, but with a formatter supplied by the caller.
		Date date = null;
		try {
			date = df.parse(dateStr);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}
		return date;
	}

	// 字符串转时间转整型
	public static long parseStringToLong(DateFormat df, String time) {

		// Returns 0 on a parse failure, which looks the same as the epoch instant itself.
		long time1 = 0;

		try {
			time1 = df.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time1;
	}

	/**
	 * Adds one year, then subtracts one day, giving today's date a year ahead minus a day,
	 * formatted as yyyy-MM-dd.
	 */
	public static String aYearLater() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DATE, -1);
		return parseDateToString(sdf1, cal.getTime());
	}

	/**
	 * Adds one year, then subtracts 20 days.
	 */
	public static String aYearLater20() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DATE, -20);
		return parseDateToString(sdf1, cal.getTime());
	}

	// 一年后的后20天
	public static String aYearBefor20() {
		// Adds one year and then 20 more days.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DATE, 20);
		return parseDateToString(sdf1, cal.getTime());
	}

	/**
	 * Turns a number of minutes into hours and minutes: 125 gives "2小时5分", 60 gives "1小时" because
	 * zero minutes are left out, and 0 or any negative value gives "".
	 */
	public static String computeTook(int time) {
		StringBuilder builder = new StringBuilder();
		if (time >= 60) {
			int hours = time / 60;
			builder.append(hours);
			builder.append("小时");
		}
		int minites = time % 60;
		if (minites > 0) {
			builder.append(minites);
			builder.append("分");
		}
		return builder.toString();
	}

	public static String getTime() {

		return dfHour.format(new Date());

	}

	/**
	 * Takes a timestamp in seconds and returns a relative label. Non-numeric text or 0 gives
	 * "不久前". A gap of zero minutes or less, including future times, gives "刚刚"; under 60 minutes
	 * gives "N分钟前"; under 24 hours gives "N小时前"; anything older gives the full date from newsTime.
	 * Each division truncates, so 119 minutes gives "1小时前".
	 */
	public static String parseTimestampToString(String create_time) {
		String s;
		long during;
		try {
			during = Long.parseLong(create_time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "不久前";
		}
		long nowL = System.currentTimeMillis();
		LogUtil.i("当前系统时间戳 毫秒数==" + nowL);
		LogUtil.i("返回的时间戳秒数==" + create_time);
		if (during == 0) {
			s = "不久前";
		} else {
			// Converts seconds to milliseconds before subtracting from currentTimeMillis, which is
			// in milliseconds.
			during = during * 1000;
			during = nowL - during;
			LogUtil.i("距离当前时间毫秒数==" + during);
			// 获取秒数
			during = (during / 1000);
			// 获取分钟数
			during = during / 60;
			LogUtil.i("距离现在间隔时间 分钟数==" + during);
			if (during <= 0) {
				s = "刚刚";
			} else if (during < 60) {
				s = during + "分钟前";
			} else {
				// 获取小时
				during = during / 60;
				if (during < 24) {
					s = during + "小时前";
				} else {
					s = newsTime(create_time);
				}

			}
		}
		return s;
	}

	// 获取间隔 秒数
	public static long getTimeSpace(String time1, String time2) {
		// Returns time2 minus time1 in the inputs' own units; if either fails to parse, the result
		// stays 0.
		long result = 0l;
		try {
			result = Long.parseLong(time2) - Long.parseLong(time1);
		} catch (Exception e) {

		}
		return result;
	}

	// 转化时间戳为 2012-12-12 23:56
	public static String parseTimestampToDateStr(String create_time) {
		// Input is in seconds and is multiplied by 1000; non-numeric input is returned unchanged.
		LogUtil.i("返回的时间戳秒数为" + create_time);
		Date date = new Date();
		long parseLong = 0l;
		try {
			parseLong = Long.parseLong(create_time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return create_time;
		}
		long time = parseLong * 1000l;
		date.setTime(time);
		create_time = parseDateToString(date);
		return create_time;
	}

	// 不要去除后三位
	public static String parseTimestampToDateStrForMill(String create_time) {
		// The input is already in milliseconds, so it is passed to setTime without scaling;
		// non-numeric input is returned unchanged.
		Date date = new Date();
		long parseLong = 0l;
		try {
			parseLong = Long.parseLong(create_time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return create_time;
		}
		date.setTime(parseLong);
		create_time = parseDateToString(date);
		return create_time;
	}


	/**
	 * Formatting and reparsing through sdf1 moves both dates to local midnight, so only calendar
	 * days count: 23:59 on one day and 00:01 on the next differ by 1. The result is negative when
	 * date2 is earlier than date1.
	 */
	public static String getDateSpace(Date date1, Date date2) {
		long t1 = parseDate(sdf1, sdf1.format(date1)).getTime();
		long t2 = parseDate(sdf1, sdf1.format(date2)).getTime();
		// Rounding instead of truncating absorbs 23- or 25-hour days at daylight-saving changes.
		int d = (int) Math.round((t2 - t1) / (24 * 60 * 60 * 1000.0));
		return d + "";
	}

	// 将时间戳（时间戳精确到毫秒数）转化成 MM-dd HH:mm
	public static String newsDetailTime(String time) {
		// Input is in milliseconds; substring(5) drops the leading "yyyy-", which leaves "MM-dd
		// HH:mm". Non-numeric input throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String data = sdf.format(Long.valueOf(time));
		return data.substring(5, data.length());
	}

	// 将时间戳（时间戳精确到秒数）转化成 yyyy-MM-dd HH:mm
	public static String newsTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Seconds are multiplied by 1000 before formatting; non-numeric input throws.
		String data = sdf.format(Long.valueOf(Long.valueOf(time) * 1000));
		return data;
	}

	public static String getMonth(String time) {
		// Input is in seconds; a NumberFormatException is not caught here.
		long parseLong = Long.parseLong(time);
		Date date = new Date(parseLong * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		String data = sdf.format(date);
		return data;
	}

	public static String getTime(String time) {
		// Overload of getTime() that formats a timestamp in seconds as HH:mm; non-numeric input
		// throws.
		long parseLong = Long.parseLong(time);
		Date date = new Date(parseLong * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String data = sdf.format(date);
		return data;
	}
	//将string类型秒数转化为yyyy-MM-dd
	public static String praseStringtoString(String datestring){
		// On NumberFormatException, the original string is returned unchanged.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Long l=Long.parseLong(datestring)*1000;
			Date date = new Date(l);
			datestring=sdf.format(date);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return datestring;
	}
	public static String dateTime(String time) {
		// Input is in milliseconds, not seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		String data = sdf.format(Long.valueOf(time));
		return data;
	}
	public static String timeOfDay(String time) {
		// Input is in milliseconds and is formatted as HH:mm.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String data = sdf.format(Long.valueOf(time));
		return data;
	}
	//转化当前时间戳为天
	public static int parseTimeStampDay(){
		// Day of the month, from 1 to 31, in the device's default time zone.
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		return day;
	}
	//转化当前时间戳为早中晚 1早 2中 3晚
	public static int timePoint (){
		// Hours 5 to 10 give 1, hours 11 to 17 give 2, and the rest (18 to 23 and 0 to 4) give 3.
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if(hour>=5&&hour<11)
			return 1;
		else if(hour>=11&&hour<18)
			return 2;
		else 
			return 3;
	}
	// 获取时间段 标记白天和晚上 1白天 2 晚上
	public static int intDaytimeOrNight (){
		// Both ends are inclusive, so every minute of hour 18 still returns 1, whereas timePoint
		// already returns 3 for that hour.
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if(hour>=6&&hour<=18){
			return 1;
		}
		return 2;
	}
	//获取年份
	public static int getYear(){
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		return year;
	}
	/**
	 * 根据日期获取星座
	 * @param mMonth 月份
	 * @param mDay 天
	 * @return
	 */
	public static String getConstellation(int mMonth,int mDay) {
	        // For each month, a day above that month's cutoff gives the later sign and any other
	        // day gives the earlier one; February compares with >= 20 where the other months use
	        // >. A month outside 1 to 12 returns "".
	        String constellation="";
	        System.out.println("--------------"+mMonth+"    "+mDay);
	        switch (mMonth) {
	            case 1:
	                if (mDay > 20) {
	                    constellation = "水瓶座";
	                }else{
	                	constellation = "魔羯座";
	                }
	                break;

	            case 2:
	                if (mDay >= 20) {
	                    constellation = "双鱼座";
	                }else{
	                    constellation = "水瓶座";
	                }
	                break;
	            case 3:
	                if (mDay > 20) {
	                    constellation = "白羊座";
	                }else{
	                    constellation = "双鱼座";
	                }
	                break;
	            case 4:
	                if (mDay > 20) {
	                    constellation = "金牛座";
	                }else{
	                    constellation = "白羊座";
	                }
	                break;
	            case 5:
	                if (mDay > 21) {
	                    constellation = "双子座";
	                }else{
	                    constellation = "金牛座";
	                }
	                break;
	            case 6:
	                if (mDay > 21) {
	                    constellation = "巨蟹座";
	                }else{
	                    constellation = "双子座";
	                }
	                break;
	            case 7:
	                if (mDay > 22) {
	                    constellation = "狮子座";
	                }else{
	                    constellation = "巨蟹座";
	                }
	                break;
	            case 8:
	                if (mDay > 23) {
	                    constellation = "处女座";
	                }else{
	                    constellation = "狮子座";
	                }
	                break;
	            case 9:
	                if (mDay > 23) {
	                    constellation = "天秤座";
	                }else{
	                    constellation = "处女座";
	                }
	                break;
	            case 10:
	                if (mDay > 23) {
	                    constellation = "天蝎座";
	                }else{
	                    constellation = "天秤座";
	                }
	                break;
	            case 11:
	                if (mDay > 22) {
	                    constellation = "射手座";
	                }else{
	                    constellation = "天蝎座";
	                }
	                break;
	            case 12:
	                if (mDay > 21) {
	                    constellation = "魔羯座";
	                }else{
	                    constellation = "射手座";
	                }
	                break;
	        }
	  
	        return constellation;
	    }

}
