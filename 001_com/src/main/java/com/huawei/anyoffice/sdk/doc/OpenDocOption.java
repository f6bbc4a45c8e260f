package com.huawei.anyoffice.sdk.doc;

import android.content.Context;
import android.os.Bundle;

/**
 * What to open and how: the file, its type, the watermark and screenshot rules the reading app
 * gets, the extensions refused, and the open mode and extras passed on.
 */
public class OpenDocOption
{
    public Context context;

    public String filePath;

    /** The MIME type, when the caller knows it better than the extension. */
    public String openFileType;

    public String waterMaskText;

    public int waterMaskColor;

    public boolean isScreenshotForbid;

    public boolean needRms;

    public String[] nonsupportFileExtensions = new String[0];

    private String openMode;

    private Bundle extras;

    public String getOpenMode()
    {
        return openMode;
    }

    public void setOpenMode(String openMode)
    {
        this.openMode = openMode;
    }

    public Bundle getExtras()
    {
        return extras;
    }

    public void setExtras(Bundle extras)
    {
        this.extras = extras;
    }
}
