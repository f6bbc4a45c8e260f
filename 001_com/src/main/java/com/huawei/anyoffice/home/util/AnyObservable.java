/*
 * Process-wide Observable singleton; notifyChanged sets the changed flag, without which
 * notifyObservers does nothing, then passes 1 to every observer.
 */
package com.huawei.anyoffice.home.util;

import java.util.Observable;

public class AnyObservable extends Observable
{
    private volatile static AnyObservable instance = null;

    public static AnyObservable getInstance()
    {
        synchronized (AnyObservable.class)
        {
            if (null == instance)
            {
                instance = new AnyObservable();
            }

            return instance;
        }
    }

    public void notifyChanged()
    {
        this.setChanged();
        this.notifyObservers(1);
    }
}
