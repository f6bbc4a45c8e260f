package com.huawei.svn.sdk.Exception;

/**
 * The app that opens this kind of document is not installed.
 */
public class NoWPSAppFoundException extends java.lang.Exception {

    private static final long serialVersionUID = 1L;

    public NoWPSAppFoundException(String message) {
        super(message);
    }
}
