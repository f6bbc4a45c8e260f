package com.huawei.android.app.admin;

import android.content.ComponentName;

/**
 * Stand-in for the vendor device-admin API DeviceControlManager: device controls. Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceControlManager
{
    public boolean turnOnGPS(ComponentName admin, boolean on)
    {
        return AdminState.setFlag(admin, "GPSOn", on);
    }

    public boolean isGPSTurnOn(ComponentName admin)
    {
        return AdminState.flag(admin, "GPSOn");
    }
}
