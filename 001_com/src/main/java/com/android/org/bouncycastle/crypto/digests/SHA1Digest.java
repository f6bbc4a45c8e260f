/*
 * Digest that reports a size of 0, and whose doFinal writes nothing and returns 0.
 */
package com.android.org.bouncycastle.crypto.digests;

public class SHA1Digest extends GeneralDigest {


	@Override
	public int getDigestSize() {
		return 0;
	}

	@Override
	public int doFinal(byte[] out, int outOff) {
		return 0;
		
	}
}
