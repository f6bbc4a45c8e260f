/*
 * Abstract DER object that leaves encode and hashCode to subclasses while fixing equals.
 */
package com.android.org.bouncycastle.asn1;

import java.io.IOException;

public abstract class ASN1Object extends DERObject
{

    abstract void encode(DEROutputStream out) throws IOException;

    public abstract int hashCode();

    /**
     * Final, so subclasses cannot change it, and it returns false for any argument.
     */
    public final boolean equals(Object o)
    {
        return false;
        
    }
}
