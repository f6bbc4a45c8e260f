/*
 * Holds mail account, server, sync and display settings in one shared instance kept in a static
 * field and reached through getInstance. The constructor is private, so the first getInstance call
 * creates the object and every later call returns that same one. A change made through any setter
 * is therefore seen by every caller. All values are strings that start from built-in defaults, and
 * none is checked, parsed or persisted by this class.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

/**
 * 邮件设置信息
 */
public class SettingDetail {
    /**
     * Null until the first getInstance call, which fills it; afterwards it holds the one instance
     * for good.
     */
    private static SettingDetail setting;
    /**
     * Defaults are kept as strings even where they look numeric, so callers must parse them and
     * must cope with any text a setter stored.
     */
    private String syncSchedule = "30";
    private String syncRemind = "7";
    private String syncMailHead = "1";
    private String syncMailContent = "1";
    private String syncAttachments = "0";
    private String syncAll = "0";
    private String newMail = "1";
    private String sendMail = "1";
    private String schedule = "1";
    /**
     * Identity and server fields start with placeholder text, so reading them before a setter runs
     * returns those placeholders rather than empty strings.
     */
    private String name = "test";
    private String email = "test@mail.example";
    private String sendServers = "smtp.aaa.com";
    /**
     * Ports are strings like every other setting; converting them to numbers is left to whoever
     * reads them.
     */
    private String sendPort = "23";
    private String sendTransferMode = "1";
    private String identification = "1";
    private String receiveServers = "imap.aaa.com";
    private String receivePort = "143";
    private String receiveTransferMode = "2";
    private String push = "1";
    private String frequency = "0";
    private String fontSize = "3";
    private String picture = "1";
    private String fold = "1";
    private String mailNumber = "25";
    private String holdTime = "30";
    private String reserveCollect = "1";
    private String mailDownloadNum = "200";
    /**
     * Starts empty and this class has only a getter for it, so nothing here ever changes it on the
     * shared instance.
     */
    private String signature = "";

    /**
     * Like the rest, a string default that setPadConfigSetting overwrites without any check.
     */
    private String padConfigSetting = "1";

    public String getPadConfigSetting() {
        return padConfigSetting;
    }

    public void setPadConfigSetting(String padConfigSetting) {
        this.padConfigSetting = padConfigSetting;
    }

    /**
     * Private so that getInstance is the only way to obtain an object, which keeps all callers on
     * the same settings.
     */
    private SettingDetail() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every call after, so
     * defaults apply only until the first setter changes them.
     */
    public static SettingDetail getInstance() {
        if (setting == null) {
            setting = new SettingDetail();
        }
        return setting;
    }

    public String getSyncSchedule() {
        return syncSchedule;
    }

    public void setSyncSchedule(String syncSchedule) {
        this.syncSchedule = syncSchedule;
    }

    public String getSyncRemind() {
        return syncRemind;
    }

    public void setSyncRemind(String syncRemind) {
        this.syncRemind = syncRemind;
    }

    public String getSyncMailHead() {
        return syncMailHead;
    }

    public void setSyncMailHead(String syncMailHead) {
        this.syncMailHead = syncMailHead;
    }

    public String getSyncMailContent() {
        return syncMailContent;
    }

    public void setSyncMailContent(String syncMailContent) {
        this.syncMailContent = syncMailContent;
    }

    public String getSyncAttachments() {
        return syncAttachments;
    }

    public void setSyncAttachments(String syncAttachments) {
        this.syncAttachments = syncAttachments;
    }

    public String getSyncAll() {
        return syncAll;
    }

    public void setSyncAll(String syncAll) {
        this.syncAll = syncAll;
    }

    public String getNewMail() {
        return newMail;
    }

    public void setNewMail(String newMail) {
        this.newMail = newMail;
    }

    public String getSendMail() {
        return sendMail;
    }

    public void setSendMail(String sendMail) {
        this.sendMail = sendMail;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSendServers() {
        return sendServers;
    }

    public void setSendServers(String sendServers) {
        this.sendServers = sendServers;
    }

    public String getSendPort() {
        return sendPort;
    }

    public void setSendPort(String sendPort) {
        this.sendPort = sendPort;
    }

    public String getSendTransferMode() {
        return sendTransferMode;
    }

    public void setSendTransferMode(String sendTransferMode) {
        this.sendTransferMode = sendTransferMode;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getReceiveServers() {
        return receiveServers;
    }

    public void setReceiveServers(String receiveServers) {
        this.receiveServers = receiveServers;
    }

    public String getReceivePort() {
        return receivePort;
    }

    public void setReceivePort(String receivePort) {
        this.receivePort = receivePort;
    }

    public String getReceiveTransferMode() {
        return receiveTransferMode;
    }

    public void setReceiveTransferMode(String receiveTransferMode) {
        this.receiveTransferMode = receiveTransferMode;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getFold() {
        return fold;
    }

    public void setFold(String fold) {
        this.fold = fold;
    }

    public String getMailNumber() {
        return mailNumber;
    }

    public void setMailNumber(String mailNumber) {
        this.mailNumber = mailNumber;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getReserveCollect() {
        return reserveCollect;
    }

    public void setReserveCollect(String reserveCollect) {
        this.reserveCollect = reserveCollect;
    }

    public String getMailDownloadNum() {
        return mailDownloadNum;
    }

    public void setMailDownloadNum(String mailDownloadNum) {
        this.mailDownloadNum = mailDownloadNum;
    }

    public String getSignature() {
        return signature;
    }
}
