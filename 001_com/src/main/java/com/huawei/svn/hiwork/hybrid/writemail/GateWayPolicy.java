/*
 * Holds one process-wide set of gateway policy values, fifteen string flags and one integer,
 * reached through getInstance and read or replaced only through getter and setter pairs. Nothing
 * here parses or checks the values, so whatever a setter receives is what later getters return to
 * every caller sharing the instance.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

public class GateWayPolicy {

    /**
     * The single instance, created on the first getInstance call and kept for the life of the
     * class.
     */
    private static GateWayPolicy getWayPolicy = null;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private GateWayPolicy() {

    }

    /**
     * offlineLoginEn starts as "0" while every other string field starts as "1"; these defaults
     * hold until a setter replaces them.
     */
    private String offlineLoginEn = "0";

    private String secureMailEn = "1";

    private String accesscheckEn = "1";

    private String securePlatformEn = "1";

    private String appStoreEn = "1";

    private String secureBrowserEn = "1";

    private String welcomePage = "1";

    private String attachmentForwardEn = "1";

    private String attachmentSaveEn = "1";

    private String onlineBrowseEn = "1";

    private String attachmentSendEn = "1";

    private String permitSendMail = "1";

    private String thirdpartymailEn = "1";

    private String extendWorkingFileEn  = "1";

    private String autoLockAnyofficeEn = "1";

    /**
     * Defaults to 600; the setter accepts any int, including zero or negative values.
     */
    private int lockAnyofficeTime = 600;
    
    
    /**
     * Synchronized so that two threads making the first call together still create a single
     * instance.
     */
    public synchronized static GateWayPolicy getInstance() {
        if (getWayPolicy == null) {
            getWayPolicy = new GateWayPolicy();
        }

        return getWayPolicy;

    }

	public String getOfflineLoginEn() {
		return offlineLoginEn;
	}

	/**
	 * Setters store the reference as given, including null, which the matching getter then
	 * returns.
	 */
	public void setOfflineLoginEn(String offlineLoginEn) {
		this.offlineLoginEn = offlineLoginEn;
	}

	public String getSecureMailEn() {
		return secureMailEn;
	}

	public void setSecureMailEn(String secureMailEn) {
		this.secureMailEn = secureMailEn;
	}

	public String getAccesscheckEn() {
		return accesscheckEn;
	}

	public void setAccesscheckEn(String accesscheckEn) {
		this.accesscheckEn = accesscheckEn;
	}

	public String getSecurePlatformEn() {
		return securePlatformEn;
	}

	public void setSecurePlatformEn(String securePlatformEn) {
		this.securePlatformEn = securePlatformEn;
	}

	public String getAppStoreEn() {
		return appStoreEn;
	}

	public void setAppStoreEn(String appStoreEn) {
		this.appStoreEn = appStoreEn;
	}

	public String getSecureBrowserEn() {
		return secureBrowserEn;
	}

	public void setSecureBrowserEn(String secureBrowserEn) {
		this.secureBrowserEn = secureBrowserEn;
	}

	public String getWelcomePage() {
		return welcomePage;
	}

	public void setWelcomePage(String welcomePage) {
		this.welcomePage = welcomePage;
	}

	public String getAttachmentForwardEn() {
		return attachmentForwardEn;
	}

	public void setAttachmentForwardEn(String attachmentForwardEn) {
		this.attachmentForwardEn = attachmentForwardEn;
	}

	public String getAttachmentSaveEn() {
		return attachmentSaveEn;
	}

	public void setAttachmentSaveEn(String attachmentSaveEn) {
		this.attachmentSaveEn = attachmentSaveEn;
	}

	public String getOnlineBrowseEn() {
		return onlineBrowseEn;
	}

	public void setOnlineBrowseEn(String onlineBrowseEn) {
		this.onlineBrowseEn = onlineBrowseEn;
	}

	public String getAttachmentSendEn() {
		return attachmentSendEn;
	}

	public void setAttachmentSendEn(String attachmentSendEn) {
		this.attachmentSendEn = attachmentSendEn;
	}

	public String getPermitSendMail() {
		return permitSendMail;
	}

	public void setPermitSendMail(String permitSendMail) {
		this.permitSendMail = permitSendMail;
	}

	public String getThirdpartymailEn() {
		return thirdpartymailEn;
	}

	public void setThirdpartymailEn(String thirdpartymailEn) {
		this.thirdpartymailEn = thirdpartymailEn;
	}

	public String getExtendWorkingFileEn() {
		return extendWorkingFileEn;
	}

	public void setExtendWorkingFileEn(String extendWorkingFileEn) {
		this.extendWorkingFileEn = extendWorkingFileEn;
	}

	public String getAutoLockAnyofficeEn() {
		return autoLockAnyofficeEn;
	}

	public void setAutoLockAnyofficeEn(String autoLockAnyofficeEn) {
		this.autoLockAnyofficeEn = autoLockAnyofficeEn;
	}

	public int getLockAnyofficeTime() {
		return lockAnyofficeTime;
	}

	public void setLockAnyofficeTime(int lockAnyofficeTime) {
		this.lockAnyofficeTime = lockAnyofficeTime;
	}
}
