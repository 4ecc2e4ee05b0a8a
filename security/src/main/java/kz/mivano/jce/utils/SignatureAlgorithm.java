/*
 * Decides whether a signing setup uses a GOST-family key, judged from whatever key material was
 * passed to the chained setters. Each setter returns this, so the calls can be chained before
 * getIfGOSTAlgorithm. Only the highest-priority non-null source is examined, and the others are
 * ignored.
 */
package kz.mivano.jce.utils;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import kz.mivano.jce.consts.Algorithms;

public class SignatureAlgorithm {
	private PrivateKey privateKey;
	private PublicKey publicKey;
	private X509Certificate certificate;
	
	public SignatureAlgorithm setPrivateKey(PrivateKey key)
	{
		privateKey = key;
		return this;
	}
	
	public SignatureAlgorithm setCertificate(X509Certificate certificate)
	{
		this.certificate = certificate;
		return this;
	}
	
	public SignatureAlgorithm setPublicKey(PublicKey key)
	{
		publicKey = key;
		return this;
	}
	
	public boolean getIfGOSTAlgorithm() {
		final Key key;

		// Prefer the private key, then the certificate's public key, then the public key
		if (privateKey != null)
			key = privateKey;
		else if (certificate != null)
			key = certificate.getPublicKey(); 
		else key = publicKey;

		// With nothing set, the answer is false rather than an error.
		if (key != null) {
			
			// The key's algorithm name is uppercased before an exact equals match, so an
			// Algorithms constant containing lowercase letters can never match.
			return KeyUtils.AlgorithmOf(key).IsOneOf(
					Algorithms.ECGAMMAKEY,
					Algorithms.ECGOST3410,
					Algorithms.ECGOST34310,
					Algorithms.GOST3410_2001,
					Algorithms.GOST3410_2012_512,
					
					Algorithms.VP_GOST_OID1,
					Algorithms.VP_GOST_OID2
					, Algorithms.VP_GOST_OID_512_1,
					Algorithms.VP_GOST_OID_512_2
					, Algorithms.GOST_OID_1
					, Algorithms.GOST_OID_2
					, Algorithms.GOST_OID_3
					, Algorithms.GOST_OID_4
					, Algorithms.GOST_OID_5
					, Algorithms.GOST_OID_6
					, Algorithms.GOST_OID_7
					, Algorithms.GOST_OID_8

			);

		}

		return false;
	}
}
