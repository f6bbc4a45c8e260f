/*
 * Creates a working directory on external storage named after the app's label, and keeps one
 * ContentResolver from the first Context given to setContext. fsGetWorkingPath throws
 * SDCardUnmountedException when storage is not mounted or the path cannot be resolved.
 */
package com.huawei.anyoffice.sdk.doc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.huawei.anyoffice.sdk.exception.SDCardUnmountedException;

import java.io.File;
import java.io.IOException;

public class FileSecurityUtil {
    private static ContentResolver resolver = null;

    /**
     * @return 获取工作路径
     * @throws SDCardUnmountedException 没有SD卡时抛出
     */
    public static String fsGetWorkingPath(Context context) throws SDCardUnmountedException {
        // Any state other than mounted, such as read-only or removed, goes straight to the
        // exception.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {

                String path = Environment.getExternalStorageDirectory().getCanonicalPath();
                PackageManager packageManager = context.getPackageManager();
                String appName = context.getApplicationInfo().loadLabel(packageManager).toString();
                File dirFile = new File(path + File.separator + appName);
                if (!dirFile.exists()) {
                    // A failed mkdirs is only logged, and the path is still returned, so the
                    // caller may get a directory that does not exist.
                    if (!dirFile.mkdirs()) {
                        Log.e("SDK", "mk dirs failed");
                    }
                }
                return dirFile.getCanonicalPath();
            } catch (IOException e) {
                // An IOException does not return here; control falls through to the same exception
                // used for missing storage.
                e.printStackTrace();
            }

        }
        throw new SDCardUnmountedException();
    }

    public static void setContext(Context context) {
        // Only the first Context sets the resolver, and later calls leave it unchanged.
        if (FileSecurityUtil.resolver == null) {
            FileSecurityUtil.resolver = context.getContentResolver();
            System.out.println("get resolver" + FileSecurityUtil.resolver);
        }
    }
}
