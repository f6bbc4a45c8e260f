/*
 * Carries a mail's uid with its read, flagged and deleted states, under the same names Mail uses
 * for them, and no display data. The no-argument constructor leaves the uid null and the flags
 * false.
 */
package com.huawei.svn.hiwork.hybridui;

public class MailStatus {
	private String uid;
	private boolean isRead;
	private boolean isFlag;
	private boolean isDeleted;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isFlag() {
		return isFlag;
	}

	public void setFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public MailStatus() {

	}

	public MailStatus(String uid, boolean isRead, boolean isFlag,
			boolean isDeleted) {
		super();
		this.uid = uid;
		this.isRead = isRead;
		this.isFlag = isFlag;
		this.isDeleted = isDeleted;
	}

	@Override
	public String toString() {
		return "MailStatus [uid=" + uid + ", isRead=" + isRead + ", isFlag="
				+ isFlag + ", isDeleted=" + isDeleted + "]";
	}

}
