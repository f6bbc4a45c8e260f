package com.huawei.anyoffice.sdk.doc.api;

import android.content.Context;

/**
 * Handing a file to whichever app on the device opens its type.
 */
public interface FileOperAPI
{
    void openFile(Context context, String filePath, String openFileType);
}
