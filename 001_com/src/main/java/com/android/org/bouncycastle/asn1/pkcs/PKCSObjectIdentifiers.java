package com.android.org.bouncycastle.asn1.pkcs;

import com.android.org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface PKCSObjectIdentifiers
{
    /**
     * pkcs-1 OBJECT IDENTIFIER ::= {
     *      iso(1) member-body(2) us(840) rsadsi(113549) pkcs(1) 1 }
     */
    static final ASN1ObjectIdentifier pkcs_1 = new ASN1ObjectIdentifier("1.2.840.113549.1.1");

    /**
     * PKCS-1: md5WithRSAEncryption OBJECT IDENTIFIER ::= {pkcs-1 4}
     */
    static final ASN1ObjectIdentifier md5WithRSAEncryption = pkcs_1.branch("4");

  
}
