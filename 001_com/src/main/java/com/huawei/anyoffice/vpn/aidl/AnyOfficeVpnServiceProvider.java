package com.huawei.anyoffice.vpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the app VPN service (AnyOfficeVpnService), bound by the app itself and
 * served to other apps through AnyOfficeVpnHandler: stop, start, query and restart the tunnel.
 */
public interface AnyOfficeVpnServiceProvider extends IInterface
{
    void stopVpn() throws RemoteException;

    int startVpn() throws RemoteException;

    int getVpnStatus() throws RemoteException;

    void restartVpn() throws RemoteException;

    abstract class Stub extends Binder implements AnyOfficeVpnServiceProvider
    {
        private static final String DESCRIPTOR = "com.huawei.anyoffice.vpn.aidl.AnyOfficeVpnServiceProvider";

        static final int TRANSACTION_stopVpn = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_startVpn = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_getVpnStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_restartVpn = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static AnyOfficeVpnServiceProvider asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AnyOfficeVpnServiceProvider)
            {
                return (AnyOfficeVpnServiceProvider) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_stopVpn || code > TRANSACTION_restartVpn)
            {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code)
            {
                case TRANSACTION_stopVpn:
                    stopVpn();
                    reply.writeNoException();
                    break;
                case TRANSACTION_startVpn:
                    int started = startVpn();
                    reply.writeNoException();
                    reply.writeInt(started);
                    break;
                case TRANSACTION_getVpnStatus:
                    int status = getVpnStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    break;
                default:
                    restartVpn();
                    reply.writeNoException();
                    break;
            }
            return true;
        }

        private static class Proxy implements AnyOfficeVpnServiceProvider
        {
            private final IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            private int call(int code, boolean hasResult) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return hasResult ? reply.readInt() : 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopVpn() throws RemoteException
            {
                call(TRANSACTION_stopVpn, false);
            }

            @Override
            public int startVpn() throws RemoteException
            {
                return call(TRANSACTION_startVpn, true);
            }

            @Override
            public int getVpnStatus() throws RemoteException
            {
                return call(TRANSACTION_getVpnStatus, true);
            }

            @Override
            public void restartVpn() throws RemoteException
            {
                call(TRANSACTION_restartVpn, false);
            }
        }
    }
}
