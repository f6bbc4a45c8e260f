/*
 * Mutable holder for one calendar notification, with start, end, location, uid and subject strings
 * plus a count of new calendar items. Each value is read and written through its own getter and
 * setter, and none checks its input.
 */
package com.huawei.himail.java;

public class CalendarMessageInfo {

	/**
	 * The start and end times are plain strings, so no date format is checked or parsed here.
	 */
	private String calendarStart;
	private String calendarEnd;
	private String calendarLocation;
	private String calendarUid;
	private String calendarSubject;
	/**
	 * The count starts at 0, while every string field stays null until its setter runs.
	 */
	private int sNewCalendarAmount = 0;

	public String getCalendarStart() {
		return calendarStart;
	}

	public void setCalendarStart(String calendarStart) {
		this.calendarStart = calendarStart;
	}

	public String getCalendarEnd() {
		return calendarEnd;
	}

	public void setCalendarEnd(String calendarEnd) {
		this.calendarEnd = calendarEnd;
	}

	public String getCalendarLocation() {
		return calendarLocation;
	}

	public void setCalendarLocation(String calendarLocation) {
		this.calendarLocation = calendarLocation;
	}

	public String getCalendarUid() {
		return calendarUid;
	}

	public void setCalendarUid(String calendarUid) {
		this.calendarUid = calendarUid;
	}

	public int getsNewCalendarAmount() {
		return sNewCalendarAmount;
	}

	/**
	 * Takes any int, negatives included, because nothing clamps the count.
	 */
	public void setsNewCalendarAmount(int sNewCalendarAmount) {
		this.sNewCalendarAmount = sNewCalendarAmount;
	}

	public String getCalendarSubject() {
		return calendarSubject;
	}

	public void setCalendarSubject(String calendarSubject) {
		this.calendarSubject = calendarSubject;
	}
}
