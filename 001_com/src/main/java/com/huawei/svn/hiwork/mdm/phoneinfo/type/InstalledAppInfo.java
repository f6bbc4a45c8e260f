package com.huawei.svn.hiwork.mdm.phoneinfo.type;

import android.content.pm.Signature;

import java.util.Arrays;

/**
 * Plain holder for one installed app. Nothing is validated, so any field reads as null or 0 until
 * it is set.
 */
public class InstalledAppInfo
{
    /**
     * APP包名
     */
    private String identifier;
    
    /**
     * APP版本号
     */
    private String version;
    
    /**
     * APP的versionCode
     */
    private int versionCode;
    
    /**
     * APP名称
     */
    private String name;
    
    /**
     * 安装包大小
     */
    private long bundleSize;
    /**
     * 安装后文件大小
     */
    private long dynamicSize;
    /**
     * APP下生成文件绝对路径
     */
    private String appAbsolutePath;
    
    /**
     * 系统APP类型
     */
    private int systemAppType;

    /**
     * APP数字签名
     */
    private Signature[] signatures;
    
    /**
     * APP图标路径
     */
    private String iconPath;

    
    /**
     * appSize is its own field, declared below, and is separate from bundleSize and dynamicSize.
     * toString leaves it out.
     */
    public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	/**
     * APP数据大小
     */
    private long appSize;

    /**
     * @return the bundleSize
     */
    public long getBundleSize()
    {
        return bundleSize;
    }

    /**
     * @param bundleSize
     *            the bundleSize to set
     */
    public void setBundleSize(long bundleSize)
    {
        this.bundleSize = bundleSize;
    }

    /**
     * @return the dynamicSize
     */
    public long getDynamicSize()
    {
        return dynamicSize;
    }

    /**
     * @param dynamicSize
     *            the dynamicSize to set
     */
    public void setDynamicSize(long dynamicSize)
    {
        this.dynamicSize = dynamicSize;
    }

    /**
     * @return the iconPath
     */
    public String getIconPath()
    {
        return iconPath;
    }

    /**
     * @param iconPath
     *            the iconPath to set
     */
    public void setIconPath(String iconPath)
    {
        this.iconPath = iconPath;
    }


    /**
     * @return the signatures
     */
    public Signature[] getSignatures()
    {
        // The array is stored and returned as is, not copied, so changes made by a caller show
        // through here.
        return signatures;
    }

    /**
     * @param signatures
     *            the signatures to set
     */
    public void setSignatures(Signature[] signatures)
    {
        this.signatures = signatures;
    }

    /**
     * @return the identifier
     */
    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * @param identifier
     *            the identifier to set
     */
    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    /**
     * @return the version
     */
    public String getVersion()
    {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public String getAppAbsolutePath()
    {
        return appAbsolutePath;
    }

    public void setAppAbsolutePath(String appAbsolutePath)
    {
        this.appAbsolutePath = appAbsolutePath;
    }

    public int getSystemAppType()
    {
        return systemAppType;
    }

    public void setSystemAppType(int systemAppType)
    {
        this.systemAppType = systemAppType;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    @Override
    public String toString()
    {
        // Builds JSON-like text by concatenation. Every value, numbers included, is quoted, and
        // values are inserted without escaping. A null field appears as "null" in quotes.
        return "{"+"\"identifier\":\"" + identifier + "\",\"version\":\"" + version
            + "\",\"versionCode\":\"" + versionCode + "\",\"name\":\"" + name
            + "\",\"bundleSize\":\"" + bundleSize + "\",\"dynamicSize\":\"" + dynamicSize
            + "\",\"appAbsolutePath\":\"" + appAbsolutePath + "\",\"systemAppType\":\"" + systemAppType
            + "\",\"signatures\":\"" + Arrays.toString(signatures) + "\",\"iconPath\":\"" + iconPath +"\""+"}";
    }
    
}
