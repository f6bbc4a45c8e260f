/*
 * Abstract base implementing DEREncodable in which both accessors return null instead of DER bytes
 * or an object.
 */
package com.android.org.bouncycastle.asn1;

public abstract class ASN1Encodable implements DEREncodable
{
    public byte[] getDEREncoded()
    {
    	return null;
        
    }

    public DERObject getDERObject()
    {
    	return null;
    }
    
    
	
}
