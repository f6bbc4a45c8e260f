/*
 * Basic-constraints value that can be built from a sequence, a CA flag, a path length, or a flag
 * and a length, though no constructor keeps its input.
 */
package com.android.org.bouncycastle.asn1.x509;

import com.android.org.bouncycastle.asn1.ASN1Encodable;
import com.android.org.bouncycastle.asn1.ASN1Sequence;

public class BasicConstraints extends ASN1Encodable {


	public BasicConstraints(ASN1Sequence seq) {
		
	}

	public BasicConstraints(boolean cA, int pathLenConstraint) {
		
	}

	public BasicConstraints(boolean cA) {
		
	}

	public BasicConstraints(int pathLenConstraint) {
		
	}


	/**
	 * Returns null for any object, so a result passed straight to isCA would throw
	 * NullPointerException.
	 */
	public static BasicConstraints getInstance(Object o) {
		return null;
		
	}

	/**
	 * Reports false whatever the constructor arguments were.
	 */
	public boolean isCA() {
		return false;
		
	}

}
