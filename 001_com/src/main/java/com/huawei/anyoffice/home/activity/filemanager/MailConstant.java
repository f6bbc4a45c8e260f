/*
 * Empty interface that declares no constants or methods.
 */
package com.huawei.anyoffice.home.activity.filemanager;

public interface MailConstant
{
}
