package com.huawei.anyoffice.home.application;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The test device's storage is mounted from its start, as a phone's is: Robolectric reports it
 * removed until a test mounts it, which comes after IApplication's class initialiser has read it.
 * Registered for every test in robolectric.properties.
 */
@Implements(Environment.class)
public class ShadowMountedStorage extends ShadowEnvironment
{
    @Implementation
    protected static String getExternalStorageState()
    {
        return Environment.MEDIA_MOUNTED;
    }
}
