/*
 * Concrete octet string whose encode writes nothing to the stream.
 */
package com.android.org.bouncycastle.asn1;

import java.io.IOException;

public class DEROctetString extends ASN1OctetString {

	@Override
	void encode(DEROutputStream out) throws IOException {

	}

}
