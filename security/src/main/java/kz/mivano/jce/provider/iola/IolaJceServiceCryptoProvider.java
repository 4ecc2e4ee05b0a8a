/*
 * Connects the Iola JCE provider to the shared crypto-service base. init registers the provider
 * and keeps the parameters. The XML-signature URIs are chosen by whether the key pair is GOST.
 * Signature objects are looked up by the key's own algorithm name. Certificates are checked
 * against a key store of roots. init must run first, because every getInstance call here names the
 * provider and fails if it is not registered.
 */
package kz.mivano.jce.provider.iola;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import kz.iola.jce.provider.IolaProvider;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;
import kz.mivano.jce.provider.iola.consts.IolaConsts;
import kz.mivano.jce.provider.x509.validation.CertificateValidationCodes;
import kz.mivano.jce.utils.SignatureAlgorithm;

public class IolaJceServiceCryptoProvider extends JceCryptoServiceProvider {

	@Override
	public IJceCryptoServiceProvider init(CryptoParameters cryptoParameters) {
		// Security.addProvider returns -1 without adding anything when a provider of the same name
		// is already installed, so repeated init calls leave one registration.
		Security.addProvider(new IolaProvider());
		this.cryptoParameters = cryptoParameters;
		return this;
	}

	@Override
	public String getSignatureMethod(X509Certificate certificate, PrivateKey privateKey) {
		// GOST key pairs get the GOST signature URI, and every other key pair falls back to the
		// RSA-SHA1 URI.
		return isPrivateKeyGostAlgorithm(certificate, privateKey) ? IolaConsts.URI_GOST_SIGN : IolaConsts.URI_RSA_SIGN;
	}

	@Override
	public String getDigestMethod(X509Certificate certificate, PrivateKey privateKey) {
		return isPrivateKeyGostAlgorithm(certificate, privateKey) ? IolaConsts.URI_GOST_DIGEST
				: IolaConsts.URI_RSA_DIGEST;
	}

	private boolean isPrivateKeyGostAlgorithm(X509Certificate cert, PrivateKey privateKey) {
		return new SignatureAlgorithm().setPrivateKey(privateKey).setCertificate(cert).getIfGOSTAlgorithm();
	}
	
	@Override
	public Signature getSignature(PrivateKey privateKey) throws Exception {
		// The algorithm name comes from the key itself, so the provider must offer a Signature
		// service under exactly that name, otherwise getInstance throws.
		return Signature.getInstance(privateKey.getAlgorithm(), IolaProvider.PROVIDER_NAME);
	}

	@Override
	public Signature getSignature(PublicKey publicKey) throws Exception {
		return Signature.getInstance(publicKey.getAlgorithm(), IolaProvider.PROVIDER_NAME);
	}
	
	@Override
	public String getVersion() {
		return String.valueOf(new IolaProvider().getVersion());
	}
	
	/**
	 * Returns 0 when valid, 21 on an invalid signature, 20 when no trusted root CA is found,
	 * 60 on any other error.
	 */
	@Override
	public int verifyCertificate(X509Certificate certificate, KeyStore rootsKeyStore) {

		try {
			
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", IolaProvider.PROVIDER_NAME);
			// The path holds only this one certificate, so validation has to link it directly to a
			// trust anchor in rootsKeyStore.
			CertPath certificatePath = certificateFactory.generateCertPath(Arrays.asList(new X509Certificate[] { certificate }));
			
			CertPathValidator pathValidator = CertPathValidator.getInstance("PKIX", IolaProvider.PROVIDER_NAME);
			PKIXParameters validationParameters = new PKIXParameters(rootsKeyStore);
			// Revocation checking is off, so validation needs no CRL or OCSP data.
			validationParameters.setRevocationEnabled(false);
			
			
			//try to find CA of certificate
			try {
				CertPathValidatorResult validationResult = pathValidator.validate(certificatePath, validationParameters);
				PKIXCertPathValidatorResult extendedValidationResult = (PKIXCertPathValidatorResult) validationResult;
				TrustAnchor trustAnchor = extendedValidationResult.getTrustAnchor();
				X509Certificate rootCertificate = trustAnchor.getTrustedCert();
				
				//try to verify signature
				try {
					// Checks the certificate's signature against the anchor's public key; a throw
					// here maps to the signature code, not the root code.
					certificate.verify(rootCertificate.getPublicKey());
				} catch (Exception ex) {
					//signature cant be verified
					return CertificateValidationCodes.CertificateSignatureNotValid;
				}
			} catch (Exception ex) {
				//cant find root CA
				return CertificateValidationCodes.RootCertificateNotFound;
			}

		} catch (Exception ex) {
			
			ex.printStackTrace();
			return CertificateValidationCodes.X509ChainBuildFailed;
		}
		return CertificateValidationCodes.VerificationSuccess;
	}

}
