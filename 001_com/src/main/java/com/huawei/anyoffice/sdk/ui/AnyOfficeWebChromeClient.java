package com.huawei.anyoffice.sdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * The chrome client an app gives SDKWebview to choose files for a page's upload fields; the
 * SDKWebview hands it the old (openFileChooser) and new (onShowFileChooser) requests. Without an
 * override no file is chosen.
 */
public class AnyOfficeWebChromeClient extends WebChromeClient
{
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType)
    {
        openFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile)
    {
        if (uploadFile != null)
        {
            uploadFile.onReceiveValue(null);
        }
    }
}
