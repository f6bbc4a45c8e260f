/*
 * Receives package size statistics through a binder callback and copies the cache, data and code
 * sizes into fields. All four sizes start at 0, and externalSize is never updated by the callback.
 */
package com.huawei.anyoffice.mdm.manager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

public class PkgSizeObserver extends IPackageStatsObserver.Stub
{
    private long cacheSize;
    
    private long dataSize;
    
    private long codeSize;
    
    private long externalSize;
    
    public PkgSizeObserver()
    {
        cacheSize = 0;
        dataSize = 0;
        codeSize = 0;
        externalSize = 0;
    }
    
    @Override
    public void onGetStatsCompleted(PackageStats stat, boolean succeeded) throws RemoteException
    {
        this.cacheSize = stat.cacheSize;
        this.dataSize = stat.dataSize;
        this.codeSize = stat.codeSize;
    }
}
