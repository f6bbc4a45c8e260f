package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.List;

/**
 * Stand-in for the vendor device-admin API DeviceWifiPolicyManager: the Wi-Fi SSID blacklist. Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceWifiPolicyManager
{
    public List<String> getSSIDBlackList(ComponentName admin)
    {
        return AdminState.list(admin, "SSIDBlack");
    }

    public boolean addSSIDToBlackList(ComponentName admin, List<String> items)
    {
        return AdminState.add(admin, "SSIDBlack", items);
    }

    public boolean removeSSIDFromBlackList(ComponentName admin, List<String> items)
    {
        return AdminState.remove(admin, "SSIDBlack", items);
    }
}
