/*
 * Holds a dialog's settings as plain public fields and asks its activity to show or close it.
 * Those settings are a title, a message, up to four buttons with click listeners, and size, dim,
 * gravity and icon values. show and dismiss update LoginManager's dialog list and send message
 * code 1003 to the activity, with dialogIndex in arg1 and the action in arg2. The activity is cast
 * to ParentActivity in both, so it must be one or a ClassCastException follows. Setters only store
 * values; nothing is drawn here.
 */
package com.huawei.anyoffice.home.util;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.LoginManager;

public class AnyAlertDialog
{

    Context context;

    Activity activity;

    public String title = null;

    public boolean autoDismiss = false;

    /**
     * Defaults to -1, as do windowWidth, windowHeight, dimAmount, iconResId and dialogIndex;
     * nothing in this class checks these values.
     */
    public int gravity = -1;

    public String message = null;

    public String button1Text = null;

    public View.OnClickListener button1Listener = null;

    public String button2Text = null;

    public View.OnClickListener button2Listener = null;

    public String button3Text = null;

    public View.OnClickListener button3Listener = null;

    public String button4Text = null;

    public View.OnClickListener button4Listener;

    public int windowWidth = -1;

    public int windowHeight = -1;

    public float dimAmount = -1;

    public int iconResId = -1;

    public boolean cancelable;

    /**
     * Sent as arg1 in both the show and dismiss messages; it stays -1 unless setDialogIndex is
     * called before show.
     */
    int dialogIndex = -1;

    public AnyAlertDialog(Context context, Activity activity)
    {
        this.context = context;
        this.activity = activity;
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public void setDialogIndex(int dialogIndex)
    {
        this.dialogIndex = dialogIndex;
    }

    public void show()
    {
        // Registers the dialog both in LoginManager's list and with the activity before posting
        // the show request.
        LoginManager.getInstance().getDialogs().add(this);
        ((ParentActivity)activity).addAnyDialog(this);
        Message msg = new Message();
        msg.arg1 = dialogIndex;
        msg.arg2 = 1; // 显示对话框
        msg.what = 1003;
        ((ParentActivity)activity).sendMessage(msg);
    }

    public void dismiss()
    {
        // Only the LoginManager list entry is removed here; addAnyDialog has no matching call in
        // this class, and the activity receives just the close message.
        LoginManager.getInstance().getDialogs().remove(this);
        Message msg = new Message();
        msg.arg1 = dialogIndex;
        msg.arg2 = 2; // 关闭对话框
        msg.what = 1003;
        ((ParentActivity)activity).sendMessage(msg);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setMessage(String text)
    {
        this.message = text;
    }

    public void setButton1(String text, View.OnClickListener listener)
    {
        this.button1Text = text;
        this.button1Listener = listener;
    }

    public void setButton2(String text, View.OnClickListener listener)
    {
        this.button2Text = text;
        this.button2Listener = listener;
    }

    public void setButton3(String text, View.OnClickListener listener)
    {
        this.button3Text = text;
        this.button3Listener = listener;
    }

    public void setButton4(String text, View.OnClickListener listener)
    {
        this.button4Text = text;
        this.button4Listener = listener;
    }

    public void setIconResId(int iconResId)
    {
        this.iconResId = iconResId;
    }

    public void setCancelable(boolean aFlag)
    {
        cancelable = aFlag;
    }

    /**
     * A plain alias of show; dismissDialog and setTitleText likewise just forward to dismiss and
     * setTitle.
     */
    public void showDialog()
    {
        show();
    }

    public void dismissDialog()
    {
        dismiss();
    }

    public void setTitleText(String title)
    {
        setTitle(title);
    }

    /**
     * Positive maps to button 2, negative to button 1 and single to button 4; button 3 has no
     * alias.
     */
    public void setPositiveButton(String text, View.OnClickListener listener)
    {
        setButton2(text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener)
    {
        setButton1(text, listener);
    }

    public void setSingleButton(String text, View.OnClickListener listener)
    {
        setButton4(text, listener);
    }

}
