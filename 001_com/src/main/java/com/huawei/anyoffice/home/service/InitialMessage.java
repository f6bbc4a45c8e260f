/*
 * Plain holder for startup values: platform version, device ID and two int flags, each with a
 * getter and setter and no validation.
 */
package com.huawei.anyoffice.home.service;

/**
 * 初始化消息
 * 
 */
public class InitialMessage
{
    
    /**
     * 平台版本号
     */
    private int sPlatformVersion = 0;
    
    /**
     * 设备ID
     */
    private String sDeviceId = "";
    
    /**
     * Defaults to 0 until set. It is stored as an int rather than a boolean.
     */
    public int getIsHuaweiIt()
    {
        return isHuaweiIt;
    }
    
    public void setIsHuaweiIt(int isHuaweiIt)
    {
        this.isHuaweiIt = isHuaweiIt;
    }
    
    /**
     * 是否为It 版本
     */
    private int isHuaweiIt = 0;
    
    /**
     * 是否为Launcher3版本
     */
    private int isLauncher3 = 0;
    
    /**
     * Also defaults to 0. Any int is accepted.
     */
    public int getIsLauncher3()
    {
        return isLauncher3;
    }
    
    public void setIsLauncher3(int isLauncher3)
    {
        this.isLauncher3 = isLauncher3;
    }
    
    public int getsPlatformVersion()
    {
        return sPlatformVersion;
    }
    
    public void setsPlatformVersion(int sPlatformVersion)
    {
        this.sPlatformVersion = sPlatformVersion;
    }
    
    /**
     * Starts as the empty string and is null only if a caller sets null.
     */
    public String getsDeviceId()
    {
        return sDeviceId;
    }
    
    public void setsDeviceId(String sDeviceId)
    {
        this.sDeviceId = sDeviceId;
    }
    
}
