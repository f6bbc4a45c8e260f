package com.huawei.anyoffice.sdk.app;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs the app packages waiting in the SDK's download folder (NAME.apk): those named in the
 * extra "packages", or all of them. Each is handed to the system installer.
 */
public class PackageInstallerService extends Service
{
    public static final String EXTRA_PACKAGES = "packages";

    private static final String TAG = "PackageInstallerService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        File folder = new File(new FileSecurity().fsGetDownloadPath());
        List<File> apks = new ArrayList<File>();
        ArrayList<String> names = intent == null ? null : intent.getStringArrayListExtra(EXTRA_PACKAGES);
        if (names != null)
        {
            for (String name : names)
            {
                apks.add(new File(folder, name + ".apk"));
            }
        }
        else
        {
            File[] all = folder.listFiles();
            for (int i = 0; all != null && i < all.length; i++)
            {
                if (all[i].getName().endsWith(".apk"))
                {
                    apks.add(all[i]);
                }
            }
        }
        for (File apk : apks)
        {
            if (!apk.isFile())
            {
                Log.i(TAG, "not downloaded: " + apk.getName());
                continue;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
