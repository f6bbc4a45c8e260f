/*
 * Abstract base for DER values that makes subclasses define equals, hashCode and encode, while
 * toASN1Object hands back the same object.
 */
package com.android.org.bouncycastle.asn1;

import java.io.IOException;

public abstract class DERObject extends ASN1Encodable implements DERTags
{


    public abstract boolean equals(Object o);

    public abstract int hashCode();

    public DERObject toASN1Object()
    {
    	return this;
    	
    }

    abstract void encode(DEROutputStream out) throws IOException;
 
	
}
