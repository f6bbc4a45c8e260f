package com.huawei.anyoffice.sdk.doc.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.anyoffice.sdk.doc.api.FileOperAPI;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.File;

/**
 * Opens a file in the app the device picks for its type (a view intent).
 */
public class FileOperManager implements FileOperAPI
{
    private static final FileOperManager INSTANCE = new FileOperManager();

    public static FileOperAPI asInterface()
    {
        return INSTANCE;
    }

    @Override
    public void openFile(Context context, String filePath, String openFileType)
    {
        String type = openFileType != null ? openFileType : FileOpenUtil.getMIMEType(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Log.e("SecReader", "FileOperManager -> no app opens " + type);
        }
    }
}
