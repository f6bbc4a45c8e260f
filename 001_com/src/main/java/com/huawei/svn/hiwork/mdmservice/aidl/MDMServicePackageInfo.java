/*
 * Carries a package name and label between processes as a Parcelable. writeToParcel and
 * readFromParcel use the same order, name then label, and the CREATOR rebuilds an instance through
 * the Parcel constructor. The no-argument constructor leaves both fields null; only readFromParcel
 * assigns them.
 */
package com.huawei.svn.hiwork.mdmservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class MDMServicePackageInfo implements Parcelable {
	/**
	 * Untyped Creator whose two methods delegate to the typed helpers below; the provider Proxy
	 * calls createFromParcel through this field.
	 */
	public static final Parcelable.Creator<MDMServicePackageInfo> CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel parcel) {
			return parseFromParcel(parcel);
		}

		@Override
		public Object[] newArray(int size) {
			return newPackageInfoArray(size);
		}

		public MDMServicePackageInfo parseFromParcel(Parcel parcel) {
			return new MDMServicePackageInfo(parcel);
		}

		public MDMServicePackageInfo[] newPackageInfoArray(int size) {
			return new MDMServicePackageInfo[size];
		}
	};
	private String packageName;
	private String packageLabel;

	public MDMServicePackageInfo() {
	}

	public MDMServicePackageInfo(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Either field may be null; Parcel's writeString and readString carry null through
		// unchanged.
		parcel.writeString(this.packageName);
		parcel.writeString(this.packageLabel);
	}

	/**
	 * Must read in exactly the order writeToParcel writes, or name and label swap.
	 */
	void readFromParcel(Parcel parcel) {
		this.packageName = parcel.readString();
		this.packageLabel = parcel.readString();
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getPackageLabel() {
		return this.packageLabel;
	}
}
