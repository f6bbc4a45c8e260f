package com.huawei.anyoffice.cloud.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cloud-activation app's service (com.huawei.anyoffice.cloud): whether this terminal is
 * activated. IApplication binds it when the configuration asks for cloud activation.
 */
public interface CloudServiceProvider extends IInterface
{
    String DESCRIPTOR = "com.huawei.anyoffice.cloud.aidl.CloudServiceProvider";

    CloudActiveInfo getActiveInfo() throws RemoteException;

    abstract class Stub extends Binder implements CloudServiceProvider
    {
        static final int TRANSACTION_getActiveInfo = IBinder.FIRST_CALL_TRANSACTION;

        public static CloudServiceProvider asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CloudServiceProvider)
            {
                return (CloudServiceProvider)local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements CloudServiceProvider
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

            @Override
            public CloudActiveInfo getActiveInfo() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getActiveInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? CloudActiveInfo.CREATOR.createFromParcel(reply) : null;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
