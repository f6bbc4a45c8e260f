package com.huawei.anyoffice.home.util;

/**
 * The work RepeatUtils.filterRepeatCall runs when a call of its type is not a repeat.
 */
public interface IRepeatCallback
{
    void onCall();
}
