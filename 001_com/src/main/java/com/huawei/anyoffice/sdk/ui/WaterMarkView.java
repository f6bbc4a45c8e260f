package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A watermark over an Activity's content: the configured text and the time it was last shown. */
public class WaterMarkView
{
    public static class WatermarkConfig
    {
        private Context context;

        private String text = "";

        public WatermarkConfig(Context context)
        {
            this.context = context;
        }

        public Context getContext()
        {
            return context;
        }

        public void setContext(Context context)
        {
            this.context = context;
        }

        public String getText()
        {
            return text;
        }

        public void setText(String text)
        {
            this.text = text == null ? "" : text;
        }
    }

    /** Adds the watermark over the config's Activity; null when the context is no Activity. */
    public static LinearLayout addWaterMarkView(WatermarkConfig config)
    {
        if (config == null || !(config.getContext() instanceof Activity))
        {
            return null;
        }
        Activity activity = (Activity) config.getContext();
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.setClickable(false);
        TextView text = new TextView(activity);
        text.setTextColor(Color.argb(40, 0, 0, 0));
        text.setTag(config);
        layout.addView(text);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        updateTimestamp(layout);
        return layout;
    }

    public static void updateTimestamp(LinearLayout view)
    {
        if (view == null || view.getChildCount() == 0)
        {
            return;
        }
        TextView text = (TextView) view.getChildAt(0);
        WatermarkConfig config = (WatermarkConfig) text.getTag();
        text.setText(config.getText() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
    }
}
