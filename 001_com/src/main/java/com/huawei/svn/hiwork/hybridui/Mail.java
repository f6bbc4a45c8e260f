/*
 * Holds one mail's list-row data: its uid, sender and recipient names, subject, body and received
 * date as text. It also holds its folder, a maximum mail count and display flags for read,
 * important, attachment, flag, deleted, checked and delete-button state. Every field is read and
 * written through plain accessors with no checks. MailAdapter reads these values to build each
 * row, so the expected formats follow from how it uses them.
 */
package com.huawei.svn.hiwork.hybridui;

import android.graphics.Bitmap;

import java.util.Arrays;

public class Mail {
	private String uid;
	private Bitmap headImage;
	/**
	 * Shown trimmed for mails outside the folder type 1. A null name shows as an empty string.
	 */
	private String FromName;
	/**
	 * The recipient arrays are stored by reference and not copied. The adapter uses the first
	 * non-empty array of To, CC and BCC, in that order.
	 */
	private String[] ToNames;
	private String[] CCNames;
	private String[] BCCNames;
	/**
	 * The adapter trims title and content before showing them. A blank title is replaced by the
	 * no-subject text.
	 */
	private String title;
	private String content;
	private boolean isRead;
	private boolean isImportant;
	private boolean isAttachment;
	/**
	 * Kept as text and parsed with the pattern yyyy-MM-dd HH:mm:ss. Text that does not match that
	 * pattern makes the row show the current time as HH:mm.
	 */
	private String receiveDate;
	private boolean isFlag;
	private boolean isDeleted;
	/**
	 * Picks the checked or unchecked box image while the list is in mode 1.
	 */
	private boolean isCheckOn;
	private String folderName;
	/**
	 * A value of 1 makes the row show the recipients instead of the sender.
	 */
	private int folderType;
	private int maxMailCount;
	/**
	 * A value of 0 hides the row's delete button, and any other value shows it.
	 */
	private int deleteBtnStatus;
	
	public int getDeleteBtnStatus() {
		return deleteBtnStatus;
	}

	public void setDeleteBtnStatus(int deleteBtnStatus) {
		this.deleteBtnStatus = deleteBtnStatus;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isCheckOn() {
		return isCheckOn;
	}

	public void setCheckOn(boolean isCheckOn) {
		this.isCheckOn = isCheckOn;
	}

	public Bitmap getHeadImage() {
		return headImage;
	}

	public void setHeadImage(Bitmap headImage) {
		this.headImage = headImage;
	}

	public String getFromName() {
		return FromName;
	}

	public void setFromName(String fromName) {
		FromName = fromName;
	}

	public String[] getToNames() {
		return ToNames;
	}

	public void setToNames(String[] toNames) {
		ToNames = toNames;
	}

	public String[] getCCNames() {
		return CCNames;
	}

	public void setCCNames(String[] cCNames) {
		CCNames = cCNames;
	}

	public String[] getBCCNames() {
		return BCCNames;
	}

	public void setBCCNames(String[] bCCNames) {
		BCCNames = bCCNames;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isImportant() {
		return isImportant;
	}

	public void setImportant(boolean isImportant) {
		this.isImportant = isImportant;
	}

	public boolean isAttachment() {
		return isAttachment;
	}

	public void setAttachment(boolean isAttachment) {
		this.isAttachment = isAttachment;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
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

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getFolderType() {
		return folderType;
	}

	public void setFolderType(int folderType) {
		this.folderType = folderType;
	}

	public int getMaxMailCount() {
		return maxMailCount;
	}

	public void setMaxMailCount(int maxMailCount) {
		this.maxMailCount = maxMailCount;
	}
	
	public Mail() {

	}

	/**
	 * Sets every field except deleteBtnStatus, which stays 0. Mails built this way start with the
	 * delete button hidden.
	 */
	public Mail(String uid, Bitmap headImage, String fromName,
			String[] toNames, String[] cCNames, String[] bCCNames, String title,
			String content, boolean isRead, boolean isImportant,
			boolean isAttachment, String receiveDate, boolean isFlag,
			boolean isDeleted, boolean isCheckOn, String folderName,
			int folderType, int maxMailCount) {
		super();
		this.uid = uid;
		this.headImage = headImage;
		FromName = fromName;
		ToNames = toNames;
		CCNames = cCNames;
		BCCNames = bCCNames;
		this.title = title;
		this.content = content;
		this.isRead = isRead;
		this.isImportant = isImportant;
		this.isAttachment = isAttachment;
		this.receiveDate = receiveDate;
		this.isFlag = isFlag;
		this.isDeleted = isDeleted;
		this.isCheckOn = isCheckOn;
		this.folderName = folderName;
		this.folderType = folderType;
		this.maxMailCount = maxMailCount;
	}

	/**
	 * Prints the three name arrays element by element through Arrays.toString.
	 */
	@Override
	public String toString() {
		return "Mail [uid=" + uid + ", headImage=" + headImage + ", FromName="
				+ FromName + ", ToNames=" + Arrays.toString(ToNames)
				+ ", CCNames=" + Arrays.toString(CCNames) + ", BCCNames="
				+ Arrays.toString(BCCNames) + ", title=" + title + ", content="
				+ content + ", isRead=" + isRead + ", isImportant="
				+ isImportant + ", isAttachment=" + isAttachment
				+ ", receiveDate=" + receiveDate + ", isFlag=" + isFlag
				+ ", isDeleted=" + isDeleted + ", isCheckOn=" + isCheckOn
				+ ", folderName=" + folderName + ", folderType=" + folderType
				+ ", maxMailCount=" + maxMailCount + "]";
	}

}
