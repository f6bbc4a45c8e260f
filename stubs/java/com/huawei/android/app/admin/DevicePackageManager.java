package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.List;

/**
 * Stand-in for the vendor device-admin API DevicePackageManager: package install/uninstall controls. installPackage/uninstallPackage record the request (the device does the work). Only the members the app calls; state kept by
 * AdminState.
 */
public class DevicePackageManager
{
    public List<String> getInstallPackageWhiteList(ComponentName admin)
    {
        return AdminState.list(admin, "InstallWhite");
    }

    public boolean addInstallPackageWhiteList(ComponentName admin, List<String> items)
    {
        return AdminState.add(admin, "InstallWhite", items);
    }

    public boolean removeInstallPackageWhiteList(ComponentName admin, List<String> items)
    {
        return AdminState.remove(admin, "InstallWhite", items);
    }

    public List<String> getDisallowedUninstallPackageList(ComponentName admin)
    {
        return AdminState.list(admin, "DisallowedUninstall");
    }

    public boolean addDisallowedUninstallPackages(ComponentName admin, List<String> items)
    {
        return AdminState.add(admin, "DisallowedUninstall", items);
    }

    public boolean removeDisallowedUninstallPackages(ComponentName admin, List<String> items)
    {
        return AdminState.remove(admin, "DisallowedUninstall", items);
    }

    public boolean disableInstallSource(ComponentName admin, List<String> whitelist)
    {
        AdminState.setFlag(admin, "InstallSource", true);
        return AdminState.add(admin, "InstallSourceWhite", whitelist);
    }

    public boolean isInstallSourceDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "InstallSource");
    }

    public boolean enableInstallPackage(ComponentName admin)
    {
        return AdminState.setFlag(admin, "InstallSource", false);
    }

    public void installPackage(ComponentName admin, String path)
    {
        AdminState.add(admin, "Installed", java.util.Collections.singletonList(path));
    }

    public void uninstallPackage(ComponentName admin, String packageName, boolean keepData)
    {
        AdminState.add(admin, "Uninstalled", java.util.Collections.singletonList(packageName));
    }
}
