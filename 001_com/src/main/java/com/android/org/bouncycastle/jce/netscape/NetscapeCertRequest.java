/*
 * Certificate request built from a challenge, a signing algorithm and a public key, though the
 * constructor keeps none of them, sign leaves the request unchanged, and toASN1Object returns
 * null. Callers therefore cannot get an encoded or signed request from this class.
 */
package com.android.org.bouncycastle.jce.netscape;

import com.android.org.bouncycastle.asn1.ASN1Encodable;
import com.android.org.bouncycastle.asn1.DERObject;
import com.android.org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class NetscapeCertRequest extends ASN1Encodable {


	/**
	 * The declared key, algorithm and provider exceptions still have to be caught or rethrown by
	 * callers, even though this body throws none of them.
	 */
	public NetscapeCertRequest(String challenge,
			AlgorithmIdentifier signing_alg, PublicKey pub_key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchProviderException {

    }

	public void sign(PrivateKey priv_key) throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, NoSuchProviderException, InvalidKeySpecException {

	}

	/**
	 * Returns null whether or not sign was called first.
	 */
	public DERObject toASN1Object() {

		return null;
	}

}
