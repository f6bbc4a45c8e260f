package com.huawei.svn.iweb.android.awt;

/**
 * 
 * Android implementation of Java Image
 *
 */

public abstract class Image 
{
	/**
	 * This private flag starts true and cannot be changed from outside this class.
	 */
	private boolean anyOffice = true;
	
}
