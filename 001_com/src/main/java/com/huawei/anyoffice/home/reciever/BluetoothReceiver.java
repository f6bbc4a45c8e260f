/*
 * When policy disallows Bluetooth discovery, cancels any discovery the default adapter is running.
 * With discovery allowed, the broadcast is ignored.
 */
package com.huawei.anyoffice.home.reciever;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.BluetoothManager;

/**
 * 不允许蓝牙发现时，取消正在进行的蓝牙发现
 * 
 */
public class BluetoothReceiver extends BroadcastReceiver
{

    /**
     * Captured once per receiver instance. It is null where the device has no Bluetooth adapter,
     * which is logged rather than acted on.
     */
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (!BluetoothManager.isAllowBluetoothDiscovery())
        {
            if (null != adapter)
            {
                boolean bRet = adapter.isDiscovering();
                Log.warn("BluetoothReceiver -> ", "blue tooth is discovering: " + bRet);
                if (bRet)
                {
                    Log.warn("BluetoothReceiver -> ", "cancel blue tooth discovery.");
                    // Only cancels when isDiscovering reported true, so an idle adapter is left
                    // alone.
                    adapter.cancelDiscovery();
                    Log.warn("BluetoothReceiver -> ", "blue tooth is discovering: " + bRet);
                }
            }
            else
            {
                Log.e("BluetoothReceiver -> ", "get bluetooth adapter is null");
            }
        }
    }
}
