package com.huawei.anyoffice.sdk.sandbox;

import android.app.Activity;
import android.view.WindowManager;

/** Forbids or allows screenshots of an Activity's window (FLAG_SECURE). */
public class SDKScreenShot
{
    public static void disableScreenShot(Activity activity)
    {
        if (activity != null)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void ableScreenShot(Activity activity)
    {
        if (activity != null)
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
