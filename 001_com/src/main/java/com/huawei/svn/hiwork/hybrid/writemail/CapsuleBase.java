/*
 * A single-line, non-focusable text view for one recipient chip that also carries the recipient's
 * email address, display name, contact id and valid and read-only flags. The constructor fixes its
 * look, and the other methods only store and return those values.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;

public class CapsuleBase extends TextView {

    /**
     * Text fields start empty and flags start false, so getters return non-null values unless a
     * caller sets null.
     */
    private String emailAddress = "";
    private String disPlayName = "";
    private String contactId = "";
    private boolean isValid = false;
    private boolean isReadOnly = false;

    public CapsuleBase(Context context, double width) {
        super(context);
        this.setSingleLine(true);
        // Padding scales with HiWorkActivity.SCREEN_DENSITY and is truncated to int: at density
        // 2.0 it is 25 px left and right and 6 px top and bottom.
        this.setPadding((int) (HiWorkActivity.SCREEN_DENSITY * 12.5),
                (int) (HiWorkActivity.SCREEN_DENSITY * 3),
                (int) (HiWorkActivity.SCREEN_DENSITY * 12.5),
                (int) (HiWorkActivity.SCREEN_DENSITY * 3));
        this.setTextSize(14);
        this.setTextColor(Color.BLACK);
        this.setCursorVisible(false);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        TextPaint tp = this.getPaint();
        tp.setFakeBoldText(false);
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

}
