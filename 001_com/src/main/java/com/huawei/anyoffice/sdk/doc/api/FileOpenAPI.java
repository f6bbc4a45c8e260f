package com.huawei.anyoffice.sdk.doc.api;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;

import java.util.List;

/**
 * Opening sandbox files: in the SDK's own viewers, the recommended app of their type, or the
 * rights-management reader.
 */
public interface FileOpenAPI
{
    boolean isRMSDoc(String filePath);

    boolean isRMSDoc(String filePath, byte[] pwd);

    boolean openRMSDoc(Context context, String filePath, String openFileType) throws NoRMSAppFoundException;

    String getMIMEType(String filePath);

    String getUserName(Intent intent);

    boolean openDocWithSDK(OpenDocOption option) throws NoRMSAppFoundException, NoRecommendedAppException;

    int openFile(OpenDocOption option);

    boolean setRecommendedApp(List<SecReader.RecommendedAppInfo> list);

    boolean setRecommendedApp(String packageName, String mimeType);

    boolean setRecommendedApp(String packageName, String appName, String mimeType);

    boolean setRecommendedApp(String packageName, String appName, String minVersion, String mimeType);
}
