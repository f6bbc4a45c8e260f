package com.huawei.anyoffice.sdk.doc;

import android.content.Context;

import com.huawei.anyoffice.sdk.doc.api.FileOpenAPI;
import com.huawei.anyoffice.sdk.doc.impl.SecReaderImpl;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;

/**
 * The secure reader: opens a sandbox file with the app recommended for its type (see
 * SecReaderImpl).
 */
public class SecReader
{
    /** An app that opens one MIME type, from a minimum version on. */
    public static class RecommendedAppInfo
    {
        public String packageName;

        public String appName;

        public String miniVersionName;

        public String mimeType;
    }

    private final FileOpenAPI api = SecReaderImpl.asInterface();

    public boolean setRecommendedApp(String packageName, String mimeType)
    {
        return api.setRecommendedApp(packageName, mimeType);
    }

    public boolean openDocWithSDK(Context context, String filePath, String openFileType, String openMode)
            throws NoRMSAppFoundException, NoRecommendedAppException
    {
        OpenDocOption option = new OpenDocOption();
        option.context = context;
        option.filePath = filePath;
        option.openFileType = openFileType;
        option.setOpenMode(openMode);
        return api.openDocWithSDK(option);
    }
}
