/*
 * Names the two archive formats, ZIP and RAR, as enum constants.
 */
package com.huawei.svn.dc.ziprar;

public enum ZipType {
    ZIP, RAR;
}
