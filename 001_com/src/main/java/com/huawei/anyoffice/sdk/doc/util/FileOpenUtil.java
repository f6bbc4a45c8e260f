package com.huawei.anyoffice.sdk.doc.util;

import android.content.Context;

import com.huawei.svn.hiwork.dc.obj.DocResource;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.sdk.SVN_API;
import com.huawei.svn.sdk.Exception.NoRMSAppFoundException;

import java.util.Locale;

/**
 * File types for the SDK's reader: office and text documents go to the recommended reading app
 * under one SDK type, the rest keep their own MIME type; rights-protected documents go to the RMS
 * reader (SVN_API).
 */
public class FileOpenUtil
{
    /** The type under which the reading app is recommended for office and text documents. */
    public static final String SDK_DOCUMENT_TYPE = "application/anyoffice-document";

    private static final String[] SDK_MIME_TABLE = { SDK_DOCUMENT_TYPE };

    public static String[] getSdkMimeMaptable()
    {
        return SDK_MIME_TABLE.clone();
    }

    public static String getMIMEType(String filePath)
    {
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        String ext = dot < 0 ? "" : filePath.substring(dot + 1).toLowerCase(Locale.US);
        if (DocResource.complexDocList.contains(ext) || DocResource.easyDocList.contains(ext))
        {
            return SDK_DOCUMENT_TYPE;
        }
        return DocUtil.getMIMEType(filePath == null ? "" : filePath);
    }

    /** Types the SDK's web view shows itself. */
    public static boolean canOpenWithSDK(String mimeType)
    {
        return mimeType != null && (mimeType.equals("text/html") || mimeType.startsWith("image/"));
    }

    /** The extension (with the dot) of a MIME type, or "" when unknown. */
    public static String getSuffixByMIMEType(String mimeType)
    {
        for (String[] pair : DocResource.mimeTypeArrays)
        {
            if (pair[1].equalsIgnoreCase(mimeType))
            {
                return pair[0];
            }
        }
        return "";
    }

    public static boolean isRMSDoc(String filePath)
    {
        return SVN_API.SVN_API_IsRMSDoc(filePath);
    }

    /** The password of a protected file is not needed to tell that it is protected. */
    public static boolean isRMSDoc(String filePath, byte[] pwd)
    {
        return isRMSDoc(filePath);
    }

    public static boolean openRMSDoc(Context context, String filePath, String openFileType)
    {
        try
        {
            return SVN_API.SVN_API_OpenRMSDoc(context, filePath, "ReadOnly");
        }
        catch (NoRMSAppFoundException e)
        {
            return false;
        }
    }

    /**
     * Opens a protected document in the RMS reader: 0 when it opened, 2 when the reader is not
     * installed (SecReaderImpl then offers to install it).
     */
    public static int shouldOpenRmsFile(Context context, String filePath)
    {
        return openRMSDoc(context, filePath, null) ? 0 : 2;
    }
}
