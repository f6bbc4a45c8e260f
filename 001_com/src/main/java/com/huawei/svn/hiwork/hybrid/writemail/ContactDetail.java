package com.huawei.svn.hiwork.hybrid.writemail;

/**
 * One mail address as the web app sends it: contact id, address and display name.
 */
public class ContactDetail implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String contactId;
    private String address;
    private String displayName;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
