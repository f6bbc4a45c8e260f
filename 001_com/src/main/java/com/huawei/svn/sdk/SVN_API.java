package com.huawei.svn.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.sdk.Exception.NoRMSAppFoundException;
import com.huawei.svn.sdk.Exception.NoWPSAppFoundException;
import com.huawei.svn.tools.security.FileSecurity;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Opening documents in other apps: rights-protected (RMS) documents in the RMS reader, office
 * documents in WPS.
 */
public class SVN_API {

    private static final String RMS_PACKAGE = "com.gigatrust.GTAndroidClient";

    /** The storage Office writes into a rights-protected compound file. */
    private static final byte[] DATA_SPACES = "\u0006DataSpaces".getBytes(Charset.forName("UTF-16LE"));

    /**
     * A protected mail message, or a compound file (OLE2) that holds a DataSpaces storage.
     */
    public static boolean SVN_API_IsRMSDoc(String filePath) {
        if (filePath == null) {
            return false;
        }
        if (filePath.toLowerCase().endsWith(".rpmsg")) {
            return true;
        }
        FileSecurity fs = new FileSecurity();
        int len = fs.fsGetFileLength(filePath);
        if (len < 512 || !fs.fsOpenFile(filePath, "r")) {
            return false;
        }
        byte[] content = new byte[len];
        boolean read = fs.fsReadFile(content);
        fs.fsCloseFile();
        if (!read || (content[0] & 0xFF) != 0xD0 || (content[1] & 0xFF) != 0xCF) {
            return false;
        }
        for (int i = 0; i + DATA_SPACES.length <= content.length; i++) {
            int k = 0;
            while (k < DATA_SPACES.length && content[i + k] == DATA_SPACES[k]) {
                k++;
            }
            if (k == DATA_SPACES.length) {
                return true;
            }
        }
        return false;
    }

    public static boolean SVN_API_OpenRMSDoc(Context context, String filePath, String openMode)
            throws NoRMSAppFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(RMS_PACKAGE);
        intent.setData(Uri.fromFile(new File(filePath)));
        intent.putExtra("OpenMode", openMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new NoRMSAppFoundException(RMS_PACKAGE + " is not installed");
        }
        return true;
    }

    /**
     * Opens the document in WPS (DocUtil's launcher) when WPS is installed.
     */
    public static boolean SVN_API_OpenDocWithWPS(Context context, String filePath, String openMode,
            String packageName) throws NoWPSAppFoundException {
        if (!DocUtil.ChechIsInstallWps(context)) {
            throw new NoWPSAppFoundException("WPS is not installed");
        }
        return DocUtil.StartWps(context, filePath);
    }
}
