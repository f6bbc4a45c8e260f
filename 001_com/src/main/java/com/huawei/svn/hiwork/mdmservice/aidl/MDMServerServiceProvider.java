/*
 * Defines a Binder IPC contract with seven calls (config lookup, package registration, flag
 * checks, package info and launcher mode) plus the Stub and Proxy that carry it between processes.
 * A caller gets an instance from Stub.asInterface. Inside the same process this is the service
 * object itself; otherwise it is a Proxy that writes the interface token and arguments into a
 * Parcel, transacts with a numeric code and reads the reply. On the service side Stub.onTransact
 * switches on that code, checks the token, reads the arguments in the same order, calls the
 * implementation, and writes a no-exception header followed by the result. The codes, the
 * descriptor string and the argument order must match on both sides, so changing one side alone
 * breaks every client built against the other.
 */
package com.huawei.svn.hiwork.mdmservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MDMServerServiceProvider extends IInterface {

	/**
	 * Retrieves the configuration value for a key.
	 * 
	 * @param key
	 *            The config key.
	 * @return Returns the string value associated with the config key.  
	 * @throws RemoteException
	 */
	public abstract String getConfig(String key) throws RemoteException;

	/**
	 * Unregisters a package.
	 * 
	 * @param packageName
	 *            Application package name. 
	 * @throws RemoteException
	 */
	public abstract void unregisterPackage(String packageName) throws RemoteException;

	/**
	 * Checks whether the service is running.
	 * 
	 * @return Returns <code>true</code> if the service is running, <code>false</code> otherwise.
	 * @throws RemoteException
	 */
	public abstract boolean isServiceRunning() throws RemoteException;

	/**
	 * Checks whether a configuration flag is enabled for an application.
	 * 
	 * @param packageName
	 *            Application package name. 
	 * @param flag
	 *            The flag to check.
	 * @return Returns the boolean value associated with flag. 
	 * @throws RemoteException
	 */
	public abstract boolean checkFlag(String packageName, String flag) throws RemoteException;

	/**
	 * Registers a package.
	 * 
	 * @param packageName
	 *            Application package name. 
	 * @throws RemoteException
	 */
	public abstract void registerPackage(String packageName) throws RemoteException;

	/**
	 * Retrieves the package info.
	 * 
	 * @return Returns the package info, or <code>null</code>.  
	 * @throws RemoteException
	 */
	public abstract MDMServicePackageInfo getPackageInfo() throws RemoteException;

	/**
	 * Makes an activity of a package the device's home screen (the launcher of launcher mode).
	 * 
	 * @return Returns <code>true</code> when the service set it.
	 * @throws RemoteException
	 */
	public abstract boolean setLauncherMode(String packageName, String className) throws RemoteException;

	/**
	 * Base class for the service implementation: a subclass supplies the seven methods, and the
	 * Binder machinery delivers incoming calls to onTransact, which unpacks them.
	 */
	public static abstract class Stub extends Binder implements MDMServerServiceProvider {
		/**
		 * Codes shared by onTransact and Proxy. They do not follow declaration order
		 * (isServiceRunning is 5 though declared third), so a new method needs a fresh number
		 * added on both sides.
		 */
		static final int TRANSACTION_getConfig = 1;
		static final int TRANSACTION_unregisterPackage = 2;
		static final int TRANSACTION_registerPackage = 3;
		static final int TRANSACTION_getPackageInfo = 4;
		static final int TRANSACTION_isServiceRunning = 5;
		static final int TRANSACTION_checkFlag = 6;
		static final int TRANSACTION_setLauncherMode = 7;

		/**
		 * Registers this object under the descriptor so that queryLocalInterface in the same
		 * process returns it directly and calls skip parceling.
		 */
		public Stub() {
			this.attachInterface(this, "com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
		}

		/**
		 * Returns null for a null binder. It returns the local object when the binder lives in
		 * this process and implements this interface, and wraps the binder in a Proxy in every
		 * other case.
		 */
		public static MDMServerServiceProvider asInterface(IBinder binder) {
			MDMServerServiceProvider provider;
			if (binder == null) {
				provider = null;
			} else {
				IInterface localInterface = binder
						.queryLocalInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				if ((localInterface != null) && ((localInterface instanceof MDMServerServiceProvider))) {
					provider = (MDMServerServiceProvider) localInterface;
				} else {
					provider = new Proxy(binder);
				}
			}
			return provider;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Stays true for every code handled here; only the default branch can change it.
			boolean handled = true;
			switch (code) {
			case TRANSACTION_getConfig:
				// enforceInterface rejects a Parcel whose token differs from the descriptor before
				// any argument is read.
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				String config = getConfig(data.readString());
				// The no-exception header must come before the result, because Proxy calls
				// readException before reading the value.
				reply.writeNoException();
				reply.writeString(config);
				break;
			case TRANSACTION_unregisterPackage:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				unregisterPackage(data.readString());
				reply.writeNoException();
				break;
			case TRANSACTION_registerPackage:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				registerPackage(data.readString());
				reply.writeNoException();
				break;
			case TRANSACTION_getPackageInfo:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				MDMServicePackageInfo packageInfo = getPackageInfo();
				reply.writeNoException();
				// A leading 1 or 0 tells the reader whether a package info follows, so a null
				// result survives the trip; Proxy.getPackageInfo reads this marker before deciding
				// to unparcel.
				if (packageInfo != null) {
					reply.writeInt(1);
					// The flags argument is not read by MDMServicePackageInfo.writeToParcel, which
					// always writes name then label.
					packageInfo.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				break;
			case TRANSACTION_isServiceRunning:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				boolean running = isServiceRunning();
				reply.writeNoException();
				// Booleans travel as int 1 or 0; the Proxy treats any nonzero value as true.
				reply.writeInt(running ? 1 : 0);
				break;
			case TRANSACTION_checkFlag:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				// Arguments are read in the order Proxy.checkFlag writes them, package name first
				// and flag second; the two readString calls are evaluated left to right.
				boolean flagEnabled = checkFlag(data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(flagEnabled ? 1 : 0);
				break;
			case TRANSACTION_setLauncherMode:
				data.enforceInterface("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				// Same layout as checkFlag: package name then class name, with the result sent
				// back as 1 or 0.
				boolean launcherSet = setLauncherMode(data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(launcherSet ? 1 : 0);
				break;

			// Answers the interface-descriptor query with the descriptor string and no token
			// check.
			case INTERFACE_TRANSACTION:
				reply.writeString("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
				break;
			// Codes not listed here fall through to Binder's own handling, and its result becomes
			// the return value.
			default: 
				handled = super.onTransact(code, data, reply, flags);
			}
			return handled;
		}

		/**
		 * Client side for a binder in another process: each call obtains two Parcels, performs one
		 * synchronous transact (flags 0) and recycles the Parcels afterwards.
		 */
		private static class Proxy implements MDMServerServiceProvider {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public String getConfig(String key) throws RemoteException {
				// Parcels come from a pool, so every obtain here is paired with a recycle in the
				// finally block.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					data.writeString(key);
					this.remote.transact(TRANSACTION_getConfig, data, reply, 0);
					// readException rethrows an exception the service reported in place of the
					// no-exception header, so the result is only read after a successful call.
					reply.readException();
					String config = reply.readString();
					return config;
				} finally {
					reply.recycle();
					data.recycle();

				}
			}

			@Override
			public void unregisterPackage(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					data.writeString(packageName);
					this.remote.transact(TRANSACTION_unregisterPackage, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerPackage(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					data.writeString(packageName);
					this.remote.transact(TRANSACTION_registerPackage, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public MDMServicePackageInfo getPackageInfo() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					this.remote.transact(TRANSACTION_getPackageInfo, data, reply, 0);
					reply.readException();
					MDMServicePackageInfo packageInfo;
					// Mirrors the 1/0 marker written by onTransact; a 0 means the service returned
					// null.
					if (reply.readInt() != 0) {
						packageInfo = MDMServicePackageInfo.CREATOR.createFromParcel(reply);
					} else {
						packageInfo = null;
					}
					return packageInfo;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isServiceRunning() throws RemoteException {
				// Stays false unless the reply holds a nonzero int.
				boolean running = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					this.remote.transact(TRANSACTION_isServiceRunning, data, reply, 0);
					reply.readException();
					if (reply.readInt() != 0) {
						running = true;
					}
					return running;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean checkFlag(String packageName, String flag) throws RemoteException {
				boolean flagEnabled = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					data.writeString(packageName);
					data.writeString(flag);
					this.remote.transact(TRANSACTION_checkFlag, data, reply, 0);
					reply.readException();
					if (reply.readInt() != 0) {
						flagEnabled = true;
					}
					return flagEnabled;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean setLauncherMode(String packageName, String className) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.huawei.svn.hiwork.mdmservice.aidl.MDMServerServiceProvider");
					data.writeString(packageName);
					data.writeString(className);
					this.remote.transact(TRANSACTION_setLauncherMode, data, reply, 0);
					reply.readException();
					// Any nonzero int counts as true, matching the 1/0 encoding in onTransact.
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
