/*
 * Holds the settings for reaching a repository server and an optional proxy as plain mutable
 * fields. Each setter stores its argument unchanged and each getter returns it, so the object does
 * no validation and has no defaults beyond Java's null for strings and zero for ints.
 */
package com.hw.svn;

public class SvnRegisterInfo
{
	private String strServerURL;
	private int iServerPort;//repository port
	/**
	 * Kept as a raw int; nothing here restricts which values are allowed.
	 */
	private int    iTunnelMode;
	private String strUserName;
	private String strPassword;
	private String strProxyUrl;
	/**
	 * Stays 0 until setProxyType is called, like the other int fields.
	 */
	private int    iProxyType;
	private int    iProxyPort;
	private String strProxyUserName;
	private String strProxyPassword;
	private String strProxyDomain;
	
	
	
	
	/**
	 * Returns null if no URL has been set.
	 */
	public String getStrServerURL()
	{
		return strServerURL;
	}
	public void setStrServerURL( String strServerURL )
	{
		this.strServerURL = strServerURL;
	}
	public int getiServerPort()
	{
		return iServerPort;
	}
	/**
	 * Accepts any int, including 0, negative or values above 65535, without a range check.
	 */
	public void setiServerPort( int iServerPort )
	{
		this.iServerPort = iServerPort;
	}
	public int getiTunnelMode()
	{
		return iTunnelMode;
	}
	public void setiTunnelMode( int iTunnelMode )
	{
		this.iTunnelMode = iTunnelMode;
	}
	public String getStrUserName()
	{
		return strUserName;
	}
	public void setStrUserName( String strUserName )
	{
		this.strUserName = strUserName;
	}
	public String getStrPassword()
	{
		return strPassword;
	}
	public void setStrPassword( String strPassword )
	{
		this.strPassword = strPassword;
	}
	public String getStrProxyUrl()
	{
		return strProxyUrl;
	}
	public void setStrProxyUrl( String strProxyUrl )
	{
		this.strProxyUrl = strProxyUrl;
	}
	public int getiProxyPort()
	{
		return iProxyPort;
	}
	/**
	 * Accepts any int, like setiServerPort.
	 */
	public void setiProxyPort( int iProxyPort )
	{
		this.iProxyPort = iProxyPort;
	}
	public int getiProxyType()
	{
		return iProxyType;
	}
	public void setiProxyType( int iProxyType )
	{
		this.iProxyType = iProxyType;
	}
	
	public String getStrProxyUserName()
	{
		return strProxyUserName;
	}
	public void setStrProxyUserName( String strProxyUserName )
	{
		this.strProxyUserName = strProxyUserName;
	}
	public String getStrProxyPassword()
	{
		return strProxyPassword;
	}
	public void setStrProxyPassword( String strProxyPassword )
	{
		this.strProxyPassword = strProxyPassword;
	}
	public String getStrProxyDomain()
	{
		return strProxyDomain;
	}
	public void setStrProxyDomain( String strProxyDomain )
	{
		this.strProxyDomain = strProxyDomain;
	}
}
