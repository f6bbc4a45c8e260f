package com.huawei.svn.hiwork.hybridui;

import com.huawei.svn.hiwork.hybrid.writemail.Contact;
import java.util.ArrayList;

/**
 * The answer of the server contact search (mail/contact_async_getRemotes).
 */
public class RemoteContact implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<Contact> items;

    public ArrayList<Contact> getItems() {
        return items;
    }

    public void setItems(ArrayList<Contact> items) {
        this.items = items;
    }
}
