package com.huawei.android.app.admin;

import android.content.ComponentName;
import android.content.Context;

/**
 * Stand-in for the vendor device-admin API HwDevicePolicyManager: the recent-tasks button switch.
 * Only the members the app calls; state kept by AdminState.
 */
public class HwDevicePolicyManager
{
    public HwDevicePolicyManager(Context context)
    {
    }

    public boolean setRecentTaskButtonDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "RecentTaskButton", disabled);
    }
}
