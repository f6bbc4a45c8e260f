package com.huawei.svn.hiwork.appwidget;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget's view of one folder: its mails, the count of unread ones and the raw JSON they were
 * read from.
 */
public class MailEntry {
    private String folderName = "";
    private int newCount = 0;
    private List<Mail> mailList = new ArrayList<Mail>();
    private String mailString = "";

    public MailEntry() {
    }

    public MailEntry(int newCount, String folderName) {
        this.newCount = newCount;
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public List<Mail> getMailList() {
        return mailList;
    }

    public void setMailList(List<Mail> mailList) {
        this.mailList = mailList;
    }

    public String getMailString() {
        return mailString;
    }

    public void setMailString(String mailString) {
        this.mailString = mailString;
    }
}
