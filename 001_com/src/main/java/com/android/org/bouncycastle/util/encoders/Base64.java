/*
 * Encoder whose encode returns null for every input, null included.
 */
package com.android.org.bouncycastle.util.encoders;

public class Base64 {

	public static byte[] encode(byte[] encodedBase64) {
		return null;
		
	}

}
