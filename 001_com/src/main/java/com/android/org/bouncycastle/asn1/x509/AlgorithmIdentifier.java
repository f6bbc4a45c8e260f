/*
 * Algorithm identifier that can be built from an object identifier, from a string, or from an
 * identifier with parameters, though none of the constructors stores its arguments, so the
 * inherited ASN1Encodable accessors still return null.
 */
package com.android.org.bouncycastle.asn1.x509;

import com.android.org.bouncycastle.asn1.ASN1Encodable;
import com.android.org.bouncycastle.asn1.DEREncodable;
import com.android.org.bouncycastle.asn1.DERObjectIdentifier;

public class AlgorithmIdentifier extends ASN1Encodable {


	public AlgorithmIdentifier(DERObjectIdentifier objectId) {
	}

	public AlgorithmIdentifier(String string) {
		
	}
  
    /**
     * The parameters argument accepts any DEREncodable, and nothing checks or keeps it.
     */
    public AlgorithmIdentifier(
            DERObjectIdentifier   objectId,
            DEREncodable               parameters) {
		
	}


}
