/*
 * Class with no members, which BasicConstraints accepts as a constructor argument.
 */
package com.android.org.bouncycastle.asn1;

public class ASN1Sequence {

}
