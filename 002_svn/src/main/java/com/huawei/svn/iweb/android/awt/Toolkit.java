package com.huawei.svn.iweb.android.awt;

/**
 * Toolkit class; loading native libraries currently does nothing
 *
 */
public class Toolkit 
{
	/**
	 * Empty body, so calling it any number of times has no effect.
	 */
	public static void loadLibraries()
	{
	}
}
