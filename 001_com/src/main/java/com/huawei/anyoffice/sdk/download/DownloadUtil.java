package com.huawei.anyoffice.sdk.download;

import android.net.Uri;
import android.text.TextUtils;

/** Helpers of the SDK's downloads. */
final class DownloadUtil
{
    private DownloadUtil()
    {
    }

    /** The name given, or else the last segment of the URL's path. */
    static String getFileName(String url, String fileName)
    {
        if (!TextUtils.isEmpty(fileName))
        {
            return fileName;
        }
        if (url == null)
        {
            return null;
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? null : segment;
    }
}
