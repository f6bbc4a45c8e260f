package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK's dialogs: a message, views added below it (a password field), two buttons. */
public class AlertDialog
{
    public static class Builder
    {
        private final Context context;

        private final LinearLayout content;

        private final TextView message;

        private String positiveText;

        private View.OnClickListener positiveListener;

        private String negativeText;

        private View.OnClickListener negativeListener;

        public Builder(Context context)
        {
            this.context = context;
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            message = new TextView(context);
            content.addView(message);
        }

        public Builder setMessage(String text)
        {
            message.setText(text);
            return this;
        }

        public Builder appendEditText(View view)
        {
            content.addView(view);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener)
        {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener)
        {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Shows the dialog; a button closes it after its listener ran. */
        public android.app.AlertDialog show()
        {
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(content).create();
            if (positiveText != null)
            {
                dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, positiveText, (d, which) -> {
                    if (positiveListener != null)
                    {
                        positiveListener.onClick(dialog.getButton(which));
                    }
                });
            }
            if (negativeText != null)
            {
                dialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, negativeText, (d, which) -> {
                    if (negativeListener != null)
                    {
                        negativeListener.onClick(dialog.getButton(which));
                    }
                });
            }
            dialog.show();
            return dialog;
        }
    }
}
