/*
 * Declares ConstantInfo as a public class with no fields or methods.
 */
package com.huawei.anyoffice.home.activity.filemanager;

public class ConstantInfo {
}
