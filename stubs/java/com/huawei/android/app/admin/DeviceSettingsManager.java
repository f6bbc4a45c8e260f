package com.huawei.android.app.admin;

import android.content.ComponentName;

/**
 * Stand-in for the vendor device-admin API DeviceSettingsManager: settings restrictions. Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceSettingsManager
{
    public boolean isRestoreFactoryDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "RestoreFactory");
    }

    public boolean setRestoreFactoryDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "RestoreFactory", disabled);
    }
}
