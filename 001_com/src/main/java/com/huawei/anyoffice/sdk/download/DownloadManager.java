package com.huawei.anyoffice.sdk.download;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

/** Where the SDK's downloads go: the sandbox's download folder. */
final class DownloadManager
{
    private static final DownloadManager INSTANCE = new DownloadManager();

    static DownloadManager getInstance()
    {
        return INSTANCE;
    }

    /** The download folder, ending with "/". */
    String getDownloadPath()
    {
        String path = new FileSecurity().fsGetDownloadPath();
        return path.endsWith("/") ? path : path + "/";
    }
}
