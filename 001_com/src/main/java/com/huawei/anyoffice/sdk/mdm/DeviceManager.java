package com.huawei.anyoffice.sdk.mdm;

import java.io.File;

/** The device checks the SDK makes before a login. */
public class DeviceManager
{
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
        "/vendor/bin/su", "/su/bin/su"};

    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance()
    {
        return INSTANCE;
    }

    /** Rooted: an su binary stands on one of the usual paths. */
    public boolean isRoot()
    {
        for (String path : SU_PATHS)
        {
            if (new File(path).exists())
            {
                return true;
            }
        }
        return false;
    }
}
