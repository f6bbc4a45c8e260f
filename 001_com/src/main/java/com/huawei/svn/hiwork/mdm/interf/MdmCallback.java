package com.huawei.svn.hiwork.mdm.interf;

import android.content.Context;

import com.huawei.svn.hiwork.mdm.phoneinfo.type.AllDeviceInfo;
import com.huawei.svn.hiwork.mdm.phoneinfo.type.LoginStaticInfo;

/**
 * 
 * 调用Mdm模块接口类
 * 
 */
public interface MdmCallback
{  
    // 得到单个整型信息值
    public int getInfo(int infoType);
    
    // 得到单个字符串信息值
    public String getInfo(int infoType,String paramString);
    // 设备控制返回0表示成功
    public int response(int requestType, int iParam, String sPrama);
    // 获得Android中Context类
    public void setContext(Context ctx);
    
    // 设置静态登录信息
    public LoginStaticInfo initLoginStaticInfo( LoginStaticInfo staticInfo);
    
    // 设置所有的设备信息
    public AllDeviceInfo initAllDeviceInfo( AllDeviceInfo deviceInfo);
    
    
}
