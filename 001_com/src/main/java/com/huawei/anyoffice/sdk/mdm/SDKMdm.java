package com.huawei.anyoffice.sdk.mdm;

import android.database.ContentObserver;

import com.huawei.anyoffice.sdk.log.Log;

/** MDM hooks of the SDK: SDKContext watches the device's images with contentObserver. */
public class SDKMdm
{
    public static final ContentObserver contentObserver = new ContentObserver(null)
    {
        @Override
        public void onChange(boolean selfChange)
        {
            Log.i("SDKMdm", "media images changed");
        }
    };
}
