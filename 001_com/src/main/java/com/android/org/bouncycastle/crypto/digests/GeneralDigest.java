/*
 * Abstract digest base where update ignores its input and getByteLength returns 0, leaving
 * getDigestSize and doFinal to subclasses.
 */
package com.android.org.bouncycastle.crypto.digests;

import com.android.org.bouncycastle.crypto.ExtendedDigest;

public abstract class GeneralDigest implements ExtendedDigest
{

	@Override
	    public void update(
	    byte[]  in,
	    int     inOff,
	    int    num)
	{
	
	}
	

	@Override
	public int getByteLength() {
		return 0;
	}

}
