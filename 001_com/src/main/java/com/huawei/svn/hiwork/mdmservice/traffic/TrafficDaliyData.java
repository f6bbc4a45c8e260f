/*
 * A mutable row holder for traffic_daliy whose totals are strings that default to "0".
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

public class TrafficDaliyData {
	public String downTraffic = "0";
	public String trafficType = "";
	public String upTraffic = "0";
	public String trafficFlag = "";
}
