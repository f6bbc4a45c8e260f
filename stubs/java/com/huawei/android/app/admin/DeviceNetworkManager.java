package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.List;

/**
 * Stand-in for the vendor device-admin API DeviceNetworkManager: the network access whitelist. Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceNetworkManager
{
    public List<String> getNetworkAccessWhitelist(ComponentName admin)
    {
        return AdminState.list(admin, "NetworkAccess");
    }

    public boolean addNetworkAccessWhitelist(ComponentName admin, List<String> items)
    {
        return AdminState.add(admin, "NetworkAccess", items);
    }

    public boolean removeNetworkAccessWhitelist(ComponentName admin, List<String> items)
    {
        return AdminState.remove(admin, "NetworkAccess", items);
    }
}
