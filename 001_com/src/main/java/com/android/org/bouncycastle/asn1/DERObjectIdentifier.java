/*
 * Concrete ASN1Object whose hashCode is always 0 and whose encode writes nothing.
 */
package com.android.org.bouncycastle.asn1;

import java.io.IOException;

public class DERObjectIdentifier extends ASN1Object {

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	void encode(DEROutputStream out) throws IOException {
		
	}

}
