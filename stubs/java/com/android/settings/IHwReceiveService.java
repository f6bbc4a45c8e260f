package com.android.settings;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

/**
 * Stand-in for the binder interface of the customised Settings app that takes the MDM ROM/SIM/
 * settings policies. The app calls it under its short method names: a(Map) the whitelists
 * ("WhiteApks", "WhiteWebs", "WhitePhone"), a() the log/SIM switch, a(boolean) APK install,
 * b(boolean) web install, c(boolean) run from SD, d(boolean) USB, e(boolean) full settings,
 * f(boolean) the phone whitelist.
 */
public interface IHwReceiveService extends android.os.IInterface
{
    void a(Map settings) throws RemoteException;

    void a() throws RemoteException;

    void a(boolean flag) throws RemoteException;

    void b(boolean flag) throws RemoteException;

    void c(boolean flag) throws RemoteException;

    void d(boolean flag) throws RemoteException;

    void e(boolean flag) throws RemoteException;

    void f(boolean flag) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IHwReceiveService
    {
        private static final String DESCRIPTOR = "com.android.settings.IHwReceiveService";

        /** The local service a binder carries, or null when none is there. */
        public static IHwReceiveService asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHwReceiveService ? (IHwReceiveService) local : null;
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
