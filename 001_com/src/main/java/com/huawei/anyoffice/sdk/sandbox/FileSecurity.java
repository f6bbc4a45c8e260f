package com.huawei.anyoffice.sdk.sandbox;

/** The SDK's name for the encrypted file system of com.huawei.svn.tools.security.FileSecurity. */
public class FileSecurity extends com.huawei.svn.tools.security.FileSecurity
{
}
