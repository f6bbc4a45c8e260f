package com.huawei.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor device-admin API DeviceBluetoothManager: the Bluetooth device whitelist. Only the members the app calls; state kept by
 * AdminState.
 */
public class DeviceBluetoothManager
{
    public ArrayList<String> getBluetoothDevicesFromWhiteLists(ComponentName admin)
    {
        return AdminState.list(admin, "Bluetooth");
    }

    public boolean addBluetoothDevicesToWhiteList(ComponentName admin, List<String> items)
    {
        return AdminState.add(admin, "Bluetooth", items);
    }

    public boolean removeBluetoothDevicesFromWhiteList(ComponentName admin, List<String> items)
    {
        return AdminState.remove(admin, "Bluetooth", items);
    }
}
