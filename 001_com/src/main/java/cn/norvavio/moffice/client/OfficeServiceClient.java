package cn.norvavio.moffice.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of MOfficeClientService, for an external office client working on this app's
 * sandboxed documents: the sandbox cipher for its texts and the sandbox clipboard.
 */
public interface OfficeServiceClient extends IInterface
{
    /** The text under the sandbox cipher (Base64), or null when it cannot be encrypted. */
    String encrypt(String text) throws RemoteException;

    /** The inverse of encrypt; text that is not encrypted comes back unchanged. */
    String decrypt(String text) throws RemoteException;

    void setClipboardText(String text) throws RemoteException;

    String getClipboardText() throws RemoteException;

    abstract class Stub extends Binder implements OfficeServiceClient
    {
        private static final String DESCRIPTOR = "cn.norvavio.moffice.client.OfficeServiceClient";

        static final int TRANSACTION_encrypt = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_decrypt = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_setClipboardText = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_getClipboardText = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        public static OfficeServiceClient asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OfficeServiceClient)
            {
                return (OfficeServiceClient) local;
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
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_encrypt:
                    data.enforceInterface(DESCRIPTOR);
                    String encrypted = encrypt(data.readString());
                    reply.writeNoException();
                    reply.writeString(encrypted);
                    return true;
                case TRANSACTION_decrypt:
                    data.enforceInterface(DESCRIPTOR);
                    String decrypted = decrypt(data.readString());
                    reply.writeNoException();
                    reply.writeString(decrypted);
                    return true;
                case TRANSACTION_setClipboardText:
                    data.enforceInterface(DESCRIPTOR);
                    setClipboardText(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getClipboardText:
                    data.enforceInterface(DESCRIPTOR);
                    String text = getClipboardText();
                    reply.writeNoException();
                    reply.writeString(text);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements OfficeServiceClient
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

            private String call(int code, String arg, boolean hasResult) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code != TRANSACTION_getClipboardText)
                    {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return hasResult ? reply.readString() : null;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String encrypt(String text) throws RemoteException
            {
                return call(TRANSACTION_encrypt, text, true);
            }

            @Override
            public String decrypt(String text) throws RemoteException
            {
                return call(TRANSACTION_decrypt, text, true);
            }

            @Override
            public void setClipboardText(String text) throws RemoteException
            {
                call(TRANSACTION_setClipboardText, text, false);
            }

            @Override
            public String getClipboardText() throws RemoteException
            {
                return call(TRANSACTION_getClipboardText, null, true);
            }
        }
    }
}
