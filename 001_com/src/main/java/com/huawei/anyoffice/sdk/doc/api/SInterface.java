package com.huawei.anyoffice.sdk.doc.api;

/**
 * An SDK service that hands out its interface.
 */
public interface SInterface<T>
{
    T asInterface();
}
