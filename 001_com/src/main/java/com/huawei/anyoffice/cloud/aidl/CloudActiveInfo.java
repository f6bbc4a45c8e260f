package com.huawei.anyoffice.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The activation state the cloud-activation app reports: "1" activated, "0" not.
 */
public class CloudActiveInfo implements Parcelable
{
    private final String activeState;

    public CloudActiveInfo(String activeState)
    {
        this.activeState = activeState;
    }

    public String getActiveState()
    {
        return activeState;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(activeState);
    }

    public static final Creator<CloudActiveInfo> CREATOR = new Creator<CloudActiveInfo>()
    {
        @Override
        public CloudActiveInfo createFromParcel(Parcel source)
        {
            return new CloudActiveInfo(source.readString());
        }

        @Override
        public CloudActiveInfo[] newArray(int size)
        {
            return new CloudActiveInfo[size];
        }
    };
}
