/*
 * Plain data holder for one mail as shown in the widget: id, sender name and address, subject,
 * receive time as a Date and as a string, integer flags and folder. It has no behavior beyond
 * getters, setters and a debug string.
 */
package com.huawei.svn.hiwork.appwidget;

import java.util.Date;

public class Mail {
	private String mailId;// 邮件ID
	private String mailSenderDisplayname;// 发件人显示名
	private String mailSenderAddress;// 发件人地址
	private Date mailReceiveTime; // 收信时间
	/**
	 * ListViewRemoteViewsFactory reads this string form and passes it to PushMailUtil.getRecvTime
	 * for display; it does not read the Date field.
	 */
	private String mailReceiveTimeStr;// 收信时间
	private String mailSubject; // 邮件主题
	private int hasAttachment;
	/**
	 * ListViewRemoteViewsFactory treats 1 as read and shows the gray icon; any other value is
	 * drawn as unread.
	 */
	private int readFlag;
	/**
	 * Sent as the folderPath extra when a widget row is clicked.
	 */
	private String folderName;

	public Mail() {
	}

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	public String getMailSenderDisplayname() {
		return mailSenderDisplayname;
	}

	public void setMailSenderDisplayname(String mailSenderDisplayname) {
		this.mailSenderDisplayname = mailSenderDisplayname;
	}

	public String getMailSenderAddress() {
		return mailSenderAddress;
	}

	public void setMailSenderAddress(String mailSenderAddress) {
		this.mailSenderAddress = mailSenderAddress;
	}

	public Date getMailReceiveTime() {
		return mailReceiveTime;
	}

	public void setMailReceiveTime(Date mailReceiveTime) {
		this.mailReceiveTime = mailReceiveTime;
	}

	public String getMailReceiveTimeStr() {
		return mailReceiveTimeStr;
	}

	public void setMailReceiveTimeStr(String mailReceiveTimeStr) {
		this.mailReceiveTimeStr = mailReceiveTimeStr;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	public int getHasAttachment() {
		return hasAttachment;
	}

	public void setHasAttachment(int hasAttachment) {
		this.hasAttachment = hasAttachment;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * Sets every field at once. The no-argument constructor leaves the strings null and both int
	 * flags at 0.
	 */
	public Mail(String mailId, String mailSenderDisplayname,
			String mailSenderAddress, Date mailReceiveTime,
			String mailReceiveTimeStr, String mailSubject,  int hasAttachment, int readFlag,
			String folderName) {
		super();
		this.mailId = mailId;
		this.mailSenderDisplayname = mailSenderDisplayname;
		this.mailSenderAddress = mailSenderAddress;
		this.mailReceiveTime = mailReceiveTime;
		this.mailReceiveTimeStr = mailReceiveTimeStr;
		this.mailSubject = mailSubject;
		this.hasAttachment = hasAttachment;
		this.readFlag = readFlag;
		this.folderName = folderName;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order under the label MailItem.
		return "MailItem [mailId=" + mailId + ", mailSenderDisplayname="
				+ mailSenderDisplayname + ", mailSenderAddress="
				+ mailSenderAddress + ", mailReceiveTime=" + mailReceiveTime
				+ ", mailReceiveTimeStr=" + mailReceiveTimeStr
				+ ", mailSubject=" + mailSubject
				+ ", hasAttachment="+hasAttachment+", readFlag=" + readFlag
				+ ", folderName=" + folderName + "]";
	}
}
