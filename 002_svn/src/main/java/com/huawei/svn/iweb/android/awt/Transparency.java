/*
 * Three transparency constants, and a getter reporting an object's transparency value.
 */
package com.huawei.svn.iweb.android.awt;

public interface Transparency 
{
	int OPAQUE = 1;
	int BITMASK = 2;
	int TRANSLUCENT = 3;
	
	int getTransparency();
}
