/*
 * Abstract octet-string type in which getOctets, getLoadedObject and getOctetStream all return
 * null and hashCode returns 0, so every instance hashes alike; encode is left to subclasses such
 * as DEROctetString.
 */
package com.android.org.bouncycastle.asn1;

import java.io.IOException;
import java.io.InputStream;

public abstract class ASN1OctetString extends ASN1Object implements ASN1OctetStringParser
{

    public byte[] getOctets()
    { 
    	return null;
    	
    }

    public int hashCode()
    {
    	return 0;
    }

	public DERObject getLoadedObject() {
		return null;
		
	}

	public InputStream getOctetStream() {
		return null;
	}

	abstract void encode(DEROutputStream out) throws IOException;
   
}
