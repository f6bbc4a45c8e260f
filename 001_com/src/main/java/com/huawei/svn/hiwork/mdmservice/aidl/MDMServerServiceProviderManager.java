/*
 * Defines a one-call Binder contract that hands out an MDMServerServiceProvider, using the same
 * Stub and Proxy pattern. asInterface picks the local object or a Proxy; the Proxy sends code 1
 * under the manager's descriptor; onTransact replies with the provider's binder. The provider
 * travels as a strong binder, so the client receives a live reference. The client wraps it with
 * MDMServerServiceProvider.Stub.asInterface, which yields either the provider object itself or a
 * provider Proxy.
 */
package com.huawei.svn.hiwork.mdmservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MDMServerServiceProviderManager extends IInterface {

	
	/**
	 * Returns the MDMServerServiceProvider object.
	 */
	public abstract MDMServerServiceProvider getProvider() throws RemoteException;

	/**
	 * Service-side base: a subclass implements getProvider, and onTransact turns each incoming
	 * call into a reply carrying the provider binder.
	 */
	public static abstract class Stub extends Binder implements MDMServerServiceProviderManager {
		static final int TRANSACTION_getProvider = 1;

		public Stub() {
			this.attachInterface(this, "com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProviderManager");
		}

		/**
		 * Null binder gives null; a same-process binder implementing this interface is returned as
		 * is; any other binder is wrapped in a Proxy.
		 */
		public static MDMServerServiceProviderManager asInterface(IBinder binder) {
			MDMServerServiceProviderManager manager;
			if (binder == null) {
				manager = null;
			} else {
				IInterface localInterface = binder
						.queryLocalInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProviderManager");
				if ((localInterface != null) && ((localInterface instanceof MDMServerServiceProviderManager))) {
					manager = (MDMServerServiceProviderManager) localInterface;
				} else {
					manager = new Proxy(binder);
				}
			}
			return manager;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean handled;
			switch (code) {
			case TRANSACTION_getProvider:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProviderManager");
				MDMServerServiceProvider provider = getProvider();
				reply.writeNoException();
				// A null provider is written as a null binder, and the Proxy's asInterface call
				// turns it back into null.
				reply.writeStrongBinder(provider != null ? provider.asBinder() : null);
				handled = true;
				break;
			// Replies with the manager descriptor string and performs no token check, just as the
			// provider stub answers INTERFACE_TRANSACTION.
			case 1598968902:
				reply.writeString("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProviderManager");
				handled = true;
				break;
			default:
				handled = super.onTransact(code, data, reply, flags);
				break;
			}
			return handled;

		}

		private static class Proxy implements MDMServerServiceProviderManager {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public MDMServerServiceProvider getProvider() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProviderManager");
					this.remote.transact(TRANSACTION_getProvider, data, reply, 0);
					reply.readException();
					// Wrapping happens on the client, so the result can be used right away; a null
					// binder comes back as null.
					MDMServerServiceProvider provider = MDMServerServiceProvider.Stub
							.asInterface(reply.readStrongBinder());
					return provider;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
