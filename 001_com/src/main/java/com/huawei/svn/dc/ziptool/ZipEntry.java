package com.huawei.svn.dc.ziptool;

/**
 * An entry of a zip archive read by ZipInputStream.
 */
public class ZipEntry extends java.util.zip.ZipEntry {

    public ZipEntry(java.util.zip.ZipEntry entry) {
        super(entry);
    }
}
