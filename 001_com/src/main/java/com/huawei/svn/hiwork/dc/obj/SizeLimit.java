package com.huawei.svn.hiwork.dc.obj;

/**
 * The enum cover the file size with constant
 */
public enum SizeLimit {

    OVER_SIZE, // over total size
    EMPTY_SIZE, // the download content is empty
    /**
     * Content is non-empty and within the total size limit.
     */
    ALLAW_SIZE // size normal
}
