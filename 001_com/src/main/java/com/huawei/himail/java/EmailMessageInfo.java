package com.huawei.himail.java;

/**
 * Holder for one mail notification. The counts start at 0 and the strings start at null, and every
 * setter stores its value unchecked. Nothing keeps sNewEmailAmount at or below sTotalEmailAmount,
 * because each setter is independent.
 */
public class EmailMessageInfo {

	
	private int sNewEmailAmount = 0;//new email count
	private int sTotalEmailAmount = 0;//total email count
	private String folderPath = null;//path of the folder in server
	private String from = null;//the address this email is from
	private String  subject = null;
	
	/**
	 * @return the sNewEmailAmount
	 */
	public int getsNewEmailAmount() {
		return sNewEmailAmount;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * @param sNewEmailAmount the sNewEmailAmount to set
	 */
	public void setsNewEmailAmount(int sNewEmailAmount) {
		this.sNewEmailAmount = sNewEmailAmount;
	}
	/**
	 * @return the sTotalEmailAmount
	 */
	public int getsTotalEmailAmount() {
		return sTotalEmailAmount;
	}
	/**
	 * @param sTotalEmailAmount the sTotalEmailAmount to set
	 */
	public void setsTotalEmailAmount(int sTotalEmailAmount) {
		this.sTotalEmailAmount = sTotalEmailAmount;
	}
	/**
	 * @return the folderPath
	 */
	public String getFolderPath() {
		return folderPath;
	}
	/**
	 * @param folderPath the folderPath to set
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
	
	
}
