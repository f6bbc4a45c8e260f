package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the vendor location SDK's fix: the values of a platform Location. */
public class BDLocation
{
    private final Location location;

    BDLocation(Location location)
    {
        this.location = location;
    }

    public double getLatitude()
    {
        return location.getLatitude();
    }

    public double getLongitude()
    {
        return location.getLongitude();
    }

    public float getDerect()
    {
        return location.getBearing();
    }

    public float getSpeed()
    {
        return location.getSpeed();
    }

    public String getTime()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
    }
}
