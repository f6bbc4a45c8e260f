package com.huawei.svn.hiwork;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
