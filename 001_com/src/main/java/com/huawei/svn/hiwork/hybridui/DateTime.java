/*
 * Formats and parses dates with SimpleDateFormat and compares two dates by calendar day, month and
 * year. Formatting goes through getFormattedDate, which returns an empty string for a null date or
 * a failed format. The comparison methods read numbers back out of fixed-width formatted strings.
 * DateDiff combines MonthDiff, YearDiff and next, and works out a day gap only within one month or
 * across a single month boundary.
 */
package com.huawei.svn.hiwork.hybridui;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	public static String getCurrDate() {
		return getCurrDate("yyyy-MM-dd");
	}

	public static String getCurrDate(String formatStr) {
		Date dtDate = new Date();
		return getFormattedDate(dtDate, formatStr);
	}

	public  static String getCurrTime(){
        return getFormattedDate(new Date(), "HHmmss");	
        
    }

	/**
	 * A new formatter is built on each call, so no formatter state is kept between calls. A format
	 * error is printed and gives the empty string.
	 */
	public static String getFormattedDate(Date date, String formatStr) {

		String strDate = "";
		if (date == null)
			return strDate;

		try {
			SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
			strDate = formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strDate;
	}
	
	//time format from mail into Date.
	public static Date getDateByString(String strDate,String dateFormat) {
		Date dtDate;
		// A blank string, or a string the pattern cannot parse, gives the current time instead of
		// an error, so callers never get null back.
		if (strDate.trim().equals(""))
			dtDate = new Date(System.currentTimeMillis());
		else {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
				dtDate = formatter.parse(strDate);
			} catch (Exception ex) {
				ex.printStackTrace();
				dtDate = new Date(System.currentTimeMillis());
			}
		}
		return dtDate;
	}
	public static Date getDateByString(String strDate) {
		
		return getDateByString(strDate,"yyyy-MM-dd HH:mm:ss");
	}

	
	public static String getFormattedDate(Date dtDate) {
		return getFormattedDate(dtDate, "yyyy-MM-dd");
	}

	public static String getTimeByString(Date date) {
        
        return getFormattedDate(date, "HH:mm");
		
	}
	public static String getCurrDateTime() {
		Date dtDate = new Date();
		return getFormattedDate(dtDate, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * When both dates fall in the same month, the result is date1's day minus date2's day. When
	 * date1 is in the month just before date2's, the length of date1's month is also subtracted:
	 * 30 January against 2 February gives 30 - 2 - 31 = -3. Every other pair returns 1, whatever
	 * the real gap.
	 */
	public static int DateDiff(Date date1, Date date2) {
		int result = 1;
		int dateString1 = Integer.parseInt(getFormattedDate(date1, "yyyyMMdd")
				.substring(6));
		int dateString2 = Integer.parseInt(getFormattedDate(date2, "yyyyMMdd")
				.substring(6));
		if (MonthDiff(date1, date2) == 0
				&& YearDiff(date1, date2) == 0) {
			result = dateString1 - dateString2;
		} else if (MonthDiff(date1, date2) == -1) {
			int month = Integer.parseInt(getFormattedDate(date1, "yyyyMM")
					.substring(4));
			int year = Integer.parseInt(getFormattedDate(date1, "yyyy"));
			int days = next(month, year);
			result = dateString1 - dateString2 - days;
		}

		return result;
	}

	/**
	 * Counts months from date2 to date1, with each year worth 12, read from the yyyyMM string.
	 * December of one year against January of the next gives -12 + 12 - 1 = -1.
	 */
	public static int MonthDiff(Date date1, Date date2) {
		String yearM1 = getFormattedDate(date1, "yyyyMM");
		String yearM2 = getFormattedDate(date2, "yyyyMM");
		int result = (Integer.parseInt(yearM1.substring(0, 4)) - Integer
				.parseInt(yearM2.substring(0, 4))) * 12
				+ Integer.parseInt(yearM1.substring(4, 6))
				- Integer.parseInt(yearM2.substring(4, 6));

		return result;
	}

	public static int YearDiff(Date date1, Date date2) {
		String yearM1 = getFormattedDate(date1, "yyyy");
		String yearM2 = getFormattedDate(date2, "yyyy");
		int result = (Integer.parseInt(yearM1.substring(0, 4)) - Integer
				.parseInt(yearM2.substring(0, 4)));
		return result;
	}

	/**
	 * Returns the number of days in the given month. February uses the Gregorian leap rule: a year
	 * divisible by 400 gives 29, and one divisible by 100 but not 400 gives 28. A month outside 1
	 * to 12 returns 0.
	 */
	public static int next(int month, int year) {
		int monthDays = 0;
		int myear = year;
		if (month == 12)
			myear--;
		switch (month) {
		case 1:
			monthDays = 31;
			break;
		case 3:
			monthDays = 31;
			break;
		case 5:
			monthDays = 31;
			break;
		case 7:
			monthDays = 31;
			break;
		case 8:
			monthDays = 31;
			break;
		case 10:
			monthDays = 31;
			break;
		case 12:
			monthDays = 31;
			break;
		case 4:
			monthDays = 30;
			break;
		case 6:
			monthDays = 30;
			break;
		case 9:
			monthDays = 30;
			break;
		case 11:
			monthDays = 30;
			break;
		case 2:
			if ((myear % 4 == 0 && myear % 100 != 0) || (myear % 400 == 0))
				monthDays = 29;
			else
				monthDays = 28;
			break;
		}
		return monthDays;
	}
}
