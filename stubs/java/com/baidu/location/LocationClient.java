package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor location SDK's client (not served): on start it hands its listeners the
 * platform's last known fix (GPS first, then network, when the option allows GPS).
 */
public class LocationClient
{
    private final Context context;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    public LocationClient(Context context)
    {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener)
    {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option)
    {
        this.option = option;
    }

    public boolean isStarted()
    {
        return started;
    }

    public void start()
    {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try
        {
            if (option.openGps)
            {
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (fix == null)
            {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        catch (SecurityException e)
        {
            fix = null;
        }
        if (fix != null)
        {
            for (BDLocationListener listener : listeners)
            {
                listener.onReceiveLocation(new BDLocation(fix));
            }
        }
    }

    public void stop()
    {
        started = false;
    }
}
