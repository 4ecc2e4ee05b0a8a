/*
 * Carries out the crypto service operations through the ViPNet security providers. init registers
 * the ViPNet JCA and XML-signature providers and must run before signing, hashing or verifying,
 * because those calls ask for the "ViPNet" or "ViPNetXMLDSig" providers by name. Key and
 * certificate checks choose GOST or RSA-SHA1 URIs for XML signing and GOST algorithm names for raw
 * data. signXml adds an enveloped signature over the whole document. signData and verifyData work
 * on UTF-8 bytes with Base64 signatures, and verifyCertificate turns PKIX validation outcomes into
 * result codes.
 */
package kz.mivano.jce.provider.VipNet;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import kz.mivano.jce.consts.Algorithms;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;
import kz.mivano.jce.provider.x509.validation.CertificateValidationCodes;
import kz.mivano.jce.utils.SignatureAlgorithm;
import kz.mivano.jce.utils.XmlUtils;

import org.apache.xml.security.Init;
import org.apache.xml.security.utils.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import ru.infotecs.crypto.ViPNetProvider;
import ru.infotecs.xmldsig.ViPNetXMLDSigProvider;

public class VipNetCryptoServiceProvider extends JceCryptoServiceProvider {
	private Provider vipNetProvider;

	@Override
	public IJceCryptoServiceProvider init(CryptoParameters cryptoParams) {
		vipNetProvider = new ViPNetProvider();
		// Security.addProvider puts the provider at the lowest priority and returns -1 without
		// adding it if one with the same name is already installed, so calling init again adds no
		// duplicate.
		Security.addProvider(vipNetProvider);
		Security.addProvider(new ViPNetXMLDSigProvider());

		// Init.init sets up the Apache XML Security library and returns at once if it has already
		// run.
		Init.init();
		// cryptoParameters is the inherited field; returning this lets callers chain init with the
		// next call.
		cryptoParameters = cryptoParams;
		return this;
	}

	@Override
	public String getSignatureMethod(X509Certificate cert, PrivateKey key) {
		// SignatureAlgorithm decides from both the key and the certificate; this test must match
		// the one in getDigestMethod so that SignedInfo pairs a GOST signature with a GOST digest,
		// or RSA with SHA-1.
		return isPrivateKeyGostAlgorithm(cert, key) ? "http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411"
				: "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
	}

	@Override
	public String getDigestMethod(X509Certificate cert, PrivateKey key) {
		return isPrivateKeyGostAlgorithm(cert, key) ? "http://www.w3.org/2001/04/xmldsig-more#gostr3411"
				: "http://www.w3.org/2000/09/xmldsig#sha1";
	}

	private boolean isPrivateKeyGostAlgorithm(X509Certificate cert, PrivateKey key) {
		return new SignatureAlgorithm().setPrivateKey(key).setCertificate(cert).getIfGOSTAlgorithm();
	}

	@Override
	public Signature getSignature(PrivateKey key) throws Exception {
		String algorithm = key.getAlgorithm();
		// GOST R 34.10-2001 keys, named directly or by either OID constant, get the 94 hash
		// pairing; every other algorithm name, whatever it is, gets the 2012 512-bit pairing.
		if (Algorithms.GOST3410_2001.equals(algorithm) || Algorithms.VP_GOST_OID1.equals(algorithm) || Algorithms.VP_GOST_OID2.equals(algorithm)) {
			algorithm = "GOST3411-94withGOST3410-2001";
		} else {
			algorithm = "GOST3411-2012-512withGOST3410-2012-512";
		}
		return Signature.getInstance(algorithm, "ViPNet");
	}

	@Override
	public Signature getSignature(PublicKey key) throws Exception {
		String algorithm = key.getAlgorithm();

		// Unlike the private-key overload, a non-GOST public key keeps its own algorithm name,
		// which goes unchanged to Signature.getInstance on the ViPNet provider.
		if (new SignatureAlgorithm().setPublicKey(key).getIfGOSTAlgorithm()) {
			if (Algorithms.GOST3410_2001.equals(algorithm) || Algorithms.VP_GOST_OID1.equals(algorithm) || Algorithms.VP_GOST_OID2.equals(algorithm)) {
				algorithm = "GOST3411-94withGOST3410-2001";
			} else {
				algorithm = "GOST3411-2012-512withGOST3410-2012-512";
			}
		}
		return Signature.getInstance(algorithm, "ViPNet");
	}

	@Override
	public String getVersion() {
		// A fresh provider instance is built, so this works before init; String.valueOf turns its
		// double version into text.
		return String.valueOf(new ViPNetProvider().getVersion());
	}

	@Override
	public String signXml(Document document, X509Certificate cert, PrivateKey key, String digestMethod,
						  String signatureMethod) throws Exception {
		XMLSignatureFactory signatureFactory = XMLSignatureFactory.getInstance("DOM", "ViPNetXMLDSig");
		DigestMethod digestMethodObj = signatureFactory.newDigestMethod(digestMethod, null);
		List<Transform> transformsList = Collections.singletonList(signatureFactory.newTransform(
				"http://www.w3.org/2000/09/xmldsig#enveloped-signature", (TransformParameterSpec)null));
		// The empty URI points at the whole document, and the enveloped transform leaves the
		// signature element out of its own digest.
		Reference ref = signatureFactory.newReference("", digestMethodObj, transformsList, null, null);
		// This canonicalization keeps comments, so any XML comment in the document counts toward
		// the signed bytes.
		CanonicalizationMethod canonicalMethod = signatureFactory.newCanonicalizationMethod(
				"http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments",
				(C14NMethodParameterSpec)null);
		SignatureMethod signatureMethodObj = signatureFactory.newSignatureMethod(signatureMethod, null);
		List<Reference> refs = Collections.singletonList(ref);
		SignedInfo signedInfo = signatureFactory.newSignedInfo(canonicalMethod, signatureMethodObj, refs);
		KeyInfoFactory kif = signatureFactory.getKeyInfoFactory();
		List<XMLStructure> keyInfoItems = new ArrayList();
		// With a null cert the list stays empty, and the XML DSig API's newKeyInfo rejects an
		// empty list with IllegalArgumentException.
		if (cert != null) {
			X509Data x509d = kif.newX509Data(Collections.singletonList(cert));
			keyInfoItems.add(x509d);
		}
		KeyInfo keyInfo = kif.newKeyInfo(keyInfoItems);
		XMLSignature sig = signatureFactory.newXMLSignature(signedInfo, keyInfo);
		Node root = document.getDocumentElement();
		// The signature element is appended as the last child of the root, which changes the
		// caller's document in place.
		DOMSignContext signContext = new DOMSignContext(key, root);
		signContext.putNamespacePrefix("http://www.w3.org/2000/09/xmldsig#", "ds");
		sig.sign(signContext);
		// The returned text is the whole document, signature included.
		return XmlUtils.documentToString(document);
	}

	@Override
	public String signData(String sourceData, PrivateKey key) throws Exception {
		Signature signature = getSignature(key);
		signature.initSign(key);
		// Encoding as UTF-8 rather than the platform charset makes verifyData, which uses the same
		// encoding, see the same bytes.
		signature.update(sourceData.getBytes("UTF-8"));
		return Base64.encode(signature.sign());

	}

	@Override
	public String getHash(String sourceData) {
		try {
			byte[] bytes = sourceData.getBytes(Charset.forName("UTF-8"));
			// Always GOST R 34.11-94, whatever keys are in use.
			MessageDigest digestDriver = MessageDigest.getInstance("GOST3411-94", "ViPNet");
			digestDriver.update(bytes);
			byte[] digestValue = digestDriver.digest();
			return Base64.encode(digestValue);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as the ViPNet provider not being registered, gives "" instead of
			// an exception.
			return "";
		}
	}

	@Override
	public boolean verifyData(String signatureValue, String sourceData, PublicKey key) throws Exception {
		Signature signature = getSignature(key);
		signature.initVerify(key);
		signature.update(sourceData.getBytes("UTF-8"));
		// A mismatch returns false; a signature whose encoding is malformed makes verify throw
		// SignatureException.
		return signature.verify(Base64.decode(signatureValue));
	}

	@Override
	public int verifyCertificate(X509Certificate certificate, KeyStore rootsKeyStore) {
		// The PKIXParameters constructor throws when the keystore holds no trusted certificate
		// entries or is not loaded; this outer catch turns that into X509ChainBuildFailed.
		try {
			// Setting cert path parameters
			PKIXParameters params = new PKIXParameters(rootsKeyStore);
			// No CRL or OCSP checks are made, so a revoked certificate can still pass.
			params.setRevocationEnabled(false);

			// Building the cert path
			try {
				CertPathValidator validator = CertPathValidator.getInstance("PKIX");
				CertificateFactory certFactory = CertificateFactory.getInstance("X509");
				// The path holds only the given certificate, so validation succeeds only when its
				// direct issuer is one of the keystore's trust anchors.
				CertPath certificatePath = certFactory.generateCertPath(Arrays.asList(new X509Certificate[] { certificate }));

				// Validating cert path
				CertPathValidatorResult validatorResult = validator.validate(certificatePath, params);

				// The cast holds because the validator was requested for "PKIX".
				TrustAnchor trustAnchor = ((PKIXCertPathValidatorResult) validatorResult).getTrustAnchor();
				X509Certificate rootCertificate = trustAnchor.getTrustedCert();
				try {
					// The signature is checked once more with the public key of the trust anchor
					// that validation picked.
					certificate.verify(rootCertificate.getPublicKey());
					return CertificateValidationCodes.VerificationSuccess; // Certificate is valid
				} catch (Exception ex) {
					return CertificateValidationCodes.CertificateSignatureNotValid;
				}

			} catch (Exception ex) {
				// Any failure to build or validate the path, such as an expired certificate or an
				// issuer outside the keystore, is reported as RootCertificateNotFound.
				return CertificateValidationCodes.RootCertificateNotFound;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return CertificateValidationCodes.X509ChainBuildFailed;
		}
	}

}
