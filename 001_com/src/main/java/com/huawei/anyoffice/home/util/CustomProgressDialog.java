package com.huawei.anyoffice.home.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.svn.hiwork.R;

/**
 * The loading dialog of a ParentActivity (its loadProgress): a message and the task started when it
 * shows. As the activity's own dialog it is shown and hidden through the activity's handler
 * (messages 1004/1005, so any thread may call show/hide); showProgress allows the real show.
 */
public class CustomProgressDialog extends Dialog
{
    private final Context context;

    private final TextView messageView;

    private Runnable task;

    private boolean showAllowed = false;

    public CustomProgressDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.custom_progress_dialog);
        messageView = (TextView)findViewById(R.id.id_tv_loadingmsg);
        setCancelable(false);
    }

    public CustomProgressDialog withMessage(String message)
    {
        messageView.setText(message);
        return this;
    }

    public void setDialogTheme(int theme)
    {
        getContext().setTheme(theme);
    }

    public Runnable getTask()
    {
        return task;
    }

    public void setTask(Runnable task)
    {
        this.task = task;
    }

    public void setShowAllowed(boolean showAllowed)
    {
        this.showAllowed = showAllowed;
    }

    public void showMessage(String message)
    {
        withMessage(message);
        show();
    }

    public void showWithMessage(int resId)
    {
        showMessage(context.getString(resId));
    }

    @Override
    public void show()
    {
        if (!showAllowed && isActivityProgress())
        {
            sendToActivity(1004);
            return;
        }
        super.show();
    }

    @Override
    public void hide()
    {
        if (isActivityProgress())
        {
            sendToActivity(1005);
            return;
        }
        super.hide();
    }

    private boolean isActivityProgress()
    {
        return context instanceof ParentActivity && ((ParentActivity)context).getLoadProgress() == this;
    }

    private void sendToActivity(int what)
    {
        Message msg = new Message();
        msg.what = what;
        ((ParentActivity)context).sendMessage(msg);
    }
}
