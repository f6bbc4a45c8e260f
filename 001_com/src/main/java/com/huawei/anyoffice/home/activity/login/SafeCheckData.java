package com.huawei.anyoffice.home.activity.login;

import java.io.Serializable;

/**
 * 
 *  注释: 安全检测数据
 *  类型: SafeCheckData
 */
public class SafeCheckData implements Serializable
{
    
    /**
     * The serialVersionUID is fixed so that instances serialized earlier still deserialize as long
     * as the fields stay compatible. Changing this value makes existing serialized data fail to
     * load.
     */
    private static final long serialVersionUID = 1L;
    
    // 是否安全软件
    private boolean isSafeSoftware;
    
    // 返回标识
    private boolean isBack;
    
    // 参数
    private String params;
    
    /**
     * 获取 参数
     * 
     * @return String 参数
     */
    public String getParams()
    {
        // This is null until setParams is called. Both boolean flags default to false.
        return params;
    }
    
    /**
     * 获取 返回标识
     * 
     * @return boolean boolean
     */
    public boolean isBack()
    {
        return isBack;
    }
    
    /**
     * 获取 是否安全软件
     * 
     * @return boolean boolean
     */
    public boolean isSafeSoftware()
    {
        return isSafeSoftware;
    }
    
    /**
     * 设置返回标识
     * 
     * @param isBack boolean
     */
    public void setBack(boolean isBack)
    {
        this.isBack = isBack;
    }
    
    /**
     * 设置参数
     * 
     * @param params String
     */
    public void setParams(String params)
    {
        this.params = params;
    }
    
    /**
     * 设置安全软件
     * 
     * @param isSafeSoftware boolean
     */
    public void setSafeSoftware(boolean isSafeSoftware)
    {
        this.isSafeSoftware = isSafeSoftware;
    }
}
