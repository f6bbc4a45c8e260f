package com.baidu.location;

/** Stand-in for the vendor location SDK's options; only the setters the app calls. */
public class LocationClientOption
{
    boolean openGps;

    String coorType;

    int scanSpan;

    int priority;

    public void setOpenGps(boolean openGps)
    {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType)
    {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan)
    {
        this.scanSpan = scanSpan;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }
}
