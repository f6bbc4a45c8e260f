/*
 * Holds one mail message as a plain serializable bean: sender, recipient lists, body variants,
 * subject, dates, attachments, a set of string-valued flags and optional calendar data. Each field
 * has a matching getter or setter that reads or stores it with no checks, so callers get back
 * exactly what they stored, including null. String fields start as "" or "0", while the contact,
 * list and schedule fields start as null. A new instance therefore has non-null strings but no
 * sender, recipients, attachments or schedule until those setters run.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import java.io.Serializable;
import java.util.List;

/**
 * 邮件详细
 */
public class MailDetail implements Serializable {
    /**
     * Text fields default to the empty string, so their getters return null only if a caller
     * stored null explicitly.
     */
    private String errorCode = "";
    private String imageReady = "";
    private String id = "";
    private String uid = "";
    private String Icon = "";
    /**
     * The sender and the three recipient lists stay null until set, so code that walks to, cc or
     * bcc must handle null as well as an empty list.
     */
    private ContactDetail from;
    private List<ContactDetail> to;
    private List<ContactDetail> cc;
    private List<ContactDetail> bcc;
    /**
     * Kept as a string, not a boolean; this class never interprets its value.
     */
    private String ishtml = "";
    private String content = "";
    private String replyHead = "";
    private String originalContent = "";
    private String subject = "";
    private String date = "";
    private String serverdate = "";
    private String summary = "";
    private List<AttachmentDetail> attachments;
    /**
     * These flags default to the string "0" rather than "", so a caller that compares against "0"
     * sees an unset flag as zero.
     */
    private String priority = "0";
    private String flag = "0";
    private String starFlag = "0";
    private String hasAttachment = "0";
    private String nForwardDeny = "0";
    private String summaryFlag = "0";
    private String cached = "";
    private String isCalendar = "0";
    /**
     * Null until set, even when isCalendar has been changed; the two fields are independent here.
     */
    private ScheduleDetail schedule;
    private String calendarState = "";
    private String calendarID = "";
    private String complete = "";
    private String leftSize = "";
    /**
     * The only int field: it defaults to 0 and, unlike the string flags, can never be null.
     */
    private int isSentItems = 0;
    private String isNeedLoadMIME = "0";
    /**
     * Fixed HTML line break with no setter, so every instance returns this same markup from getBR.
     */
    private String BR = "<br>";

    public String getIsNeedLoadMIME() {
        return isNeedLoadMIME;
    }

    public void setIsNeedLoadMIME(String isNeedLoadMIME) {
        this.isNeedLoadMIME = isNeedLoadMIME;
    }

    /**
     * An explicit version id keeps serialized instances readable after recompiling, as long as
     * field changes stay compatible; changing the number makes earlier serialized data fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2108856241999724234L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ContactDetail getFrom() {
        return from;
    }

    public void setFrom(ContactDetail from) {
        this.from = from;
    }

    /**
     * Returns the stored list reference itself, so changes made through it by a caller change this
     * object's recipients too.
     */
    public List<ContactDetail> getTo() {
        return to;
    }

    /**
     * Stores the caller's list reference without copying it; later edits to that list show up
     * here.
     */
    public void setTo(List<ContactDetail> to) {
        this.to = to;
    }

    public List<ContactDetail> getCc() {
        return cc;
    }

    public void setCc(List<ContactDetail> cc) {
        this.cc = cc;
    }

    public List<ContactDetail> getBcc() {
        return bcc;
    }

    public void setBcc(List<ContactDetail> bcc) {
        this.bcc = bcc;
    }

    public String getIshtml() {
        return ishtml;
    }

    public void setIshtml(String ishtml) {
        this.ishtml = ishtml;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyHead() {
        return replyHead;
    }

    public void setReplyHead(String replyHead) {
        this.replyHead = replyHead;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getServerdate() {
        return serverdate;
    }

    public void setServerdate(String serverdate) {
        this.serverdate = serverdate;
    }

    public List<AttachmentDetail> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDetail> attachments) {
        this.attachments = attachments;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStarFlag() {
        return starFlag;
    }

    public void setStarFlag(String starFlag) {
        this.starFlag = starFlag;
    }

    public String getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(String hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getnForwardDeny() {
        return nForwardDeny;
    }

    public void setnForwardDeny(String nForwardDeny) {
        this.nForwardDeny = nForwardDeny;
    }

    public String getSummaryFlag() {
        return summaryFlag;
    }

    public void setSummaryFlag(String summaryFlag) {
        this.summaryFlag = summaryFlag;
    }

    public String getCached() {
        return cached;
    }

    public void setCached(String cached) {
        this.cached = cached;
    }

    public String getIsCalendar() {
        return isCalendar;
    }

    public void setIsCalendar(String isCalendar) {
        this.isCalendar = isCalendar;
    }

    public ScheduleDetail getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleDetail schedule) {
        this.schedule = schedule;
    }

    public String getCalendarState() {
        return calendarState;
    }

    public void setCalendarState(String calendarState) {
        this.calendarState = calendarState;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getImageReady() {
        return imageReady;
    }

    public void setImageReady(String imageReady) {
        this.imageReady = imageReady;
    }

    public String getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(String calendarID) {
        this.calendarID = calendarID;
    }

    public String getIcon() {
        return Icon;
    }

    /**
     * The field name differs from the parameter only in the case of its first letter, so the
     * assignment needs no this qualifier.
     */
    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getLeftSize() {
        return leftSize;
    }

    public void setLeftSize(String leftSize) {
        this.leftSize = leftSize;
    }

    public String getBR() {
        return this.BR;
    }

    /**
     * Plain int accessor, so callers test it numerically rather than comparing strings as with the
     * other flags.
     */
    public int getIsSentItems() {
        return this.isSentItems;
    }

    public void setIsSentItems(int isSentItems) {
        this.isSentItems = isSentItems;
    }

}
