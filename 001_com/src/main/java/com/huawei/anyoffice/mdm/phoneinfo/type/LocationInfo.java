/*
 * Holds one location fix as five doubles plus a time string, set through setters and reported only
 * through toString.
 */
package com.huawei.anyoffice.mdm.phoneinfo.type;

public class LocationInfo {
    /**
     * 纬度
     */
	private double latitude;
    /**
     * 经度
     */
	private double longitude;

	/**
	 * 海拔
	 */
	private double altitude;

	/**
	 * 方向角/航迹向
	 */
	private double bearing;

	/**
	 * 地面速度
	 */
	private double speed;

	/**
	 * GPS时间
	 */
	private String gpsTime;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setBearing(double bearing) {
		this.bearing = bearing;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	@Override
	public String toString() {
		// Labels altitude as high and bearing as direct, and appends gpstype=2 whatever the fields
		// hold. Unset doubles print as 0.0 and an unset gpsTime as null.
		return "LocationInfo [latitude=" + latitude + ", longitude=" + longitude + ", high=" + altitude + ", direct=" + bearing
				+ ", speed=" + speed + ", gpsTime=" + gpsTime + ",gpstype=2]";
	}
}
