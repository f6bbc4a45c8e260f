package com.huawei.svn.exception;

/**
 * A failure of the app's own work, raised by a request callback and logged by its caller.
 */
public class BusinessException extends Exception
{
    private static final long serialVersionUID = 1L;
}
