package com.huawei.anyoffice.home.model;

/**
 * An app of the device that the configuration shows on the home screen (Config.getCustomAppInfos).
 */
public class CustomAppInfo
{
}
