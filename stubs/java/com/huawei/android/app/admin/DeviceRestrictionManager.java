package com.huawei.android.app.admin;

import android.content.ComponentName;

/**
 * Stand-in for the vendor device-admin API DeviceRestrictionManager: the device restrictions (radios, storage, USB, safe mode). Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceRestrictionManager
{
    public boolean isBluetoothDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "Bluetooth");
    }

    public boolean setBluetoothDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "Bluetooth", disabled);
    }

    public boolean isWifiDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "Wifi");
    }

    public boolean setWifiDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "Wifi", disabled);
    }

    public boolean isWifiApDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "WifiAp");
    }

    public boolean setWifiApDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "WifiAp", disabled);
    }

    public boolean isSMSDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "SMS");
    }

    public boolean setSMSDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "SMS", disabled);
    }

    public boolean isVoiceDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "Voice");
    }

    public boolean setVoiceDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "Voice", disabled);
    }

    public boolean isGPSDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "GPS");
    }

    public boolean setGPSDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "GPS", disabled);
    }

    public boolean isExternalStorageDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "ExternalStorage");
    }

    public boolean setExternalStorageDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "ExternalStorage", disabled);
    }

    public boolean isUSBDataDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "USBData");
    }

    public boolean setUSBDataDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "USBData", disabled);
    }

    public boolean isSafeModeDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "SafeMode");
    }

    public boolean setSafeModeDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "SafeMode", disabled);
    }

    public boolean isDataConnectivityDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "DataConnectivity");
    }

    public boolean setDataConnectivityDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "DataConnectivity", disabled);
    }

    public boolean isUSBOtgDisabled(ComponentName admin)
    {
        return AdminState.flag(admin, "USBOtg");
    }

    public boolean setUSBOtgDisabled(ComponentName admin, boolean disabled)
    {
        return AdminState.setFlag(admin, "USBOtg", disabled);
    }
}
