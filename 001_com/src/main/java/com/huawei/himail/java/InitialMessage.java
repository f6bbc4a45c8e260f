package com.huawei.himail.java;

/**
 * Unlike the other message holders, its strings default to empty rather than null. The getters
 * therefore return non-null values until a setter stores null.
 */
public class InitialMessage {

	private int sPlatformVersion = 0;//level of the platform version
	private String sDeviceId = "";//device Id
	private String sWorkDir = "";
	/**
	 * @return the sPlatformVersion
	 */
	public int getsPlatformVersion() {
		return sPlatformVersion;
	}
	/**
	 * @param sPlatformVersion the sPlatformVersion to set
	 */
	public void setsPlatformVersion(int sPlatformVersion) {
		this.sPlatformVersion = sPlatformVersion;
	}
	/**
	 * @return the sDeviceId
	 */
	public String getsDeviceId() {
		return sDeviceId;
	}
	/**
	 * @param sDeviceId the sDeviceId to set
	 */
	public void setsDeviceId(String sDeviceId) {
		this.sDeviceId = sDeviceId;
	}
	/**
	 * @return the sWorkDir
	 */
	public String getsWorkDir() {
		return sWorkDir;
	}
	/**
	 * @param sWorkDir the sWorkDir to set
	 */
	public void setsWorkDir(String sWorkDir) {
		this.sWorkDir = sWorkDir;
	}
	
	
	
}
