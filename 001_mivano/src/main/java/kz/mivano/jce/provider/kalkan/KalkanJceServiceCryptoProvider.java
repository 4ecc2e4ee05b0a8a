package kz.mivano.jce.provider.kalkan;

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

import kz.gov.pki.kalkan.asn1.pkcs.PKCSObjectIdentifiers;
import kz.gov.pki.kalkan.jce.provider.KalkanProvider;
import kz.gov.pki.kalkan.xmldsig.KncaXS;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;

public class KalkanJceServiceCryptoProvider extends JceCryptoServiceProvider {

	@Override
	public IJceCryptoServiceProvider init(CryptoParameters cryptoParameters) {
		Security.addProvider(new KalkanProvider()); 
		KncaXS.loadXMLSecurity();
		this.cryptoParameters = cryptoParameters;
		return this;
	}

	@Override
	public String getSignatureMethod(X509Certificate certificate, PrivateKey privateKey) {
		String oid = getSigAlgOID(certificate);
		if(oid.equals(PKCSObjectIdentifiers.sha1WithRSAEncryption.getId()))
			return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha1";
		else if(oid.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption.getId()))
			return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
		else
			return "http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311";
	}

	@Override
	public String getDigestMethod(X509Certificate certificate, PrivateKey privateKey) {
		String oid = getSigAlgOID(certificate);
		if(oid.equals(PKCSObjectIdentifiers.sha1WithRSAEncryption.getId()))
			return "http://www.w3.org/2001/04/xmldsig-more#sha1";
		else if(oid.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption.getId()))
			return "http://www.w3.org/2001/04/xmlenc#sha256";
		else
			return "http://www.w3.org/2001/04/xmldsig-more#gost34311";
	}
	
	@Override
	public Signature getSignature(PrivateKey privateKey) throws Exception {
		return Signature.getInstance(privateKey.getAlgorithm(), "KALKAN");
	}

	@Override
	public Signature getSignature(PublicKey publicKey) throws Exception {
		return Signature.getInstance(publicKey.getAlgorithm(), "KALKAN");
	}

	@Override
	public String getVersion() {
		return String.valueOf(new KalkanProvider().getVersion());
	}
	
	/**
	 * Returns 0 when valid, 21 on an invalid signature, 20 when no trusted root CA is found,
	 * 60 on any other error.
	 */
	@Override
	public int verifyCertificate(X509Certificate certificate, KeyStore rootsKeyStore) {

		int verifyResult = 0;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "KALKAN");
			CertPath certificatePath = certificateFactory.generateCertPath(Arrays.asList(new X509Certificate[] { certificate }));
			
			CertPathValidator pathValidator = CertPathValidator.getInstance("PKIX", "KALKAN");
			PKIXParameters validationParameters = new PKIXParameters(rootsKeyStore);
			validationParameters.setRevocationEnabled(false);
			
			//try to find CA of certificate
			try {
				CertPathValidatorResult validationResult = pathValidator.validate(certificatePath, validationParameters);
				PKIXCertPathValidatorResult extendedValidationResult = (PKIXCertPathValidatorResult) validationResult;
				TrustAnchor trustAnchor = extendedValidationResult.getTrustAnchor();
				X509Certificate rootCertificate = trustAnchor.getTrustedCert();
				
				//try to verify signature
				try {
					certificate.verify(rootCertificate.getPublicKey());
				} catch (Exception ex) {
					//signature cant be verified
					verifyResult = 21;
					return verifyResult;
				}
			} catch (Exception ex) {
				//cant find root CA
				verifyResult = 20;
				return verifyResult;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			verifyResult = 60;
			return verifyResult;
		}

		return verifyResult;
	}

	private String getSigAlgOID(X509Certificate certificate) {
		return certificate.getSigAlgOID();
	}
}
