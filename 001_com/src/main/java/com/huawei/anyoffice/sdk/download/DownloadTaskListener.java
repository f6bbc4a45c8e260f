package com.huawei.anyoffice.sdk.download;

/** Told how a DownloadTask goes: start, progress (bytes so far), end. */
public interface DownloadTaskListener
{
    void onPreStart(DownloadTask task);

    void onProgressChanged(long downloadedSize);

    void onDownloadFinished(DownloadTask task);

    void onDownlodFailed(DownloadTask task);
}
