package com.emm.android.service;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the binder interface of the "EmmMangerService" system service of customised
 * devices; it hands out the IEmmService. Only the members the app calls.
 */
public interface IEmmMangerService extends android.os.IInterface
{
    IEmmService getEmmService() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IEmmMangerService
    {
        private static final String DESCRIPTOR = "com.emm.android.service.IEmmMangerService";

        /** The local service a binder carries, or null when none is there (no such device). */
        public static IEmmMangerService asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IEmmMangerService ? (IEmmMangerService) local : null;
        }

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
