package com.huawei.svn.iweb.android.awt;

public class GraphicsEnvironment 
{
	/**
     * Tests if the default GraphicsDevice is headless.
     * @return always <code>false</code>
     */
	public static boolean isHeadless()
	{
		return false;
	}

}
