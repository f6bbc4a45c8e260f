package com.huawei.android.util;

/**
 * Stand-in for the vendor's device-admin SDK exception: thrown (unchecked) by the vendor API on a
 * device that does not carry the extension; every caller falls back when it sees it.
 */
public class NoExtAPIException extends RuntimeException
{
    public NoExtAPIException(String message)
    {
        super(message);
    }
}
