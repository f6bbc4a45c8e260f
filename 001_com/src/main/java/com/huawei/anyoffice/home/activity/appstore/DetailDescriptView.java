package com.huawei.anyoffice.home.activity.appstore;

/**
 * 应用商店应用信息界面
 *
 */
public class DetailDescriptView {
}
