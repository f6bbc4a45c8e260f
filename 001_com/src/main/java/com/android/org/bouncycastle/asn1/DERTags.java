/*
 * Interface with no members that DERObject and DEROutputStream implement.
 */
package com.android.org.bouncycastle.asn1;

public interface DERTags
{

}
