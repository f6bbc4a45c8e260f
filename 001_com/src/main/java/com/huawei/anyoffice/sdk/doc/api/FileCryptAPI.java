package com.huawei.anyoffice.sdk.doc.api;

import android.content.Context;

import com.huawei.anyoffice.sdk.exception.SDCardUnmountedException;

/**
 * The SDK's choice of temporary folder for converted documents (plain or encrypted).
 */
public interface FileCryptAPI
{
    void setContext(Context context);

    void updataTempDirWithIsEnc(boolean isEnc) throws SDCardUnmountedException;
}
