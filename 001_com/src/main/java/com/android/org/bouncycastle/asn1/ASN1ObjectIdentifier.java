/*
 * Object identifier type whose constructors keep nothing from their argument and whose branch
 * returns null for any branch string.
 */
package com.android.org.bouncycastle.asn1;

public class ASN1ObjectIdentifier extends DERObjectIdentifier
{

	public ASN1ObjectIdentifier(String identifier)
    {
    }
		
		ASN1ObjectIdentifier(byte[] bytes)
    {
        
    }

    public ASN1ObjectIdentifier branch(String branchID)
    {
		return null;
		
    }
	
}
