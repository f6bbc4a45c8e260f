/*
 * Holds two int switches, one for mail configuration and one for calendar configuration, and both
 * are 0 until set.
 */
package com.huawei.himail.java;

public class ConfigMessageInfo {

	private int sEmailConfigInfo = 0;//Mail configuration switch
	private int sCalendarConfigInfo = 0;//Calendar configuration switch
	public int getsEmailConfigInfo() {
		return sEmailConfigInfo;
	}
	/**
	 * Accepts any int, because nothing limits a switch to particular values.
	 */
	public void setsEmailConfigInfo(int sEmailConfigInfo) {
		this.sEmailConfigInfo = sEmailConfigInfo;
	}
	public int getsCalendarConfigInfo() {
		return sCalendarConfigInfo;
	}
	public void setsCalendarConfigInfo(int sCalendarConfigInfo) {
		this.sCalendarConfigInfo = sCalendarConfigInfo;
	}
}
