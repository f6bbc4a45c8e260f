package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.List;

/**
 * Stand-in for the vendor device-admin API DeviceApplicationManager: application run/persist controls. Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceApplicationManager
{
    public List<String> getDisallowedRunningApp(ComponentName admin)
    {
        return AdminState.list(admin, "DisallowedRunning");
    }

    public boolean addDisallowedRunningApp(ComponentName admin, List<String> items)
    {
        return AdminState.add(admin, "DisallowedRunning", items);
    }

    public boolean removeDisallowedRunningApp(ComponentName admin, List<String> items)
    {
        return AdminState.remove(admin, "DisallowedRunning", items);
    }

    public boolean addPersistentApp(ComponentName admin, List<String> packages)
    {
        return AdminState.add(admin, "Persistent", packages);
    }
}
