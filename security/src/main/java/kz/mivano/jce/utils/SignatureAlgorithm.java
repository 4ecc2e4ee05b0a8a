package kz.mivano.jce.utils;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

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

		if (key != null) {
			
			return KeyUtils.AlgorithmOf(key).IsOneOf(
					"ECGAMMAKEY",
					"ECGOST3410",
					"ECGOST34310",
					"GOST3410-2001",
					"GOST3410-2012-512",
					
					"1.2.643.2.2.19",
					"1.2.643.2.2.3"
					, "1.2.643.7.1.1.1.2",
					"1.2.643.7.1.1.3.3"
					, "1.3.6.1.4.1.6801.1.5.13"
					, "1.3.6.1.4.1.6801.1.5.9"
					, "1.3.6.1.4.1.6801.1.5.8"
					, "1.3.6.1.4.1.6801.1.5.14"
					, "1.3.6.1.4.1.6801.1.5.15"
					, "1.3.6.1.4.1.6801.1.5.10"
					, "1.3.6.1.4.1.6801.1.5.11"
					, "1.3.6.1.4.1.6801.1.2.2"

			);

		}

		return false;
	}
}
