package com.huawei.anyoffice.home.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog that asks whether crash logs may be uploaded: title, message, agree and disagree
 * buttons, built like an AlertDialog and not cancelable, so the user has to answer.
 */
public class CrashCollectDialog
{
    public static class Builder
    {
        private final AlertDialog.Builder builder;

        public Builder(Context context)
        {
            builder = new AlertDialog.Builder(context).setCancelable(false);
        }

        public Builder setTitle(String title)
        {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message)
        {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener)
        {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener)
        {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Dialog create()
        {
            return builder.create();
        }
    }
}
