/*
 * Tests KalkanJCE with the GOST test key from tests/keys and root certificates from
 * tests/keys/CA_cert. It covers the printed run of Main.main, sign and verify round trips for XML
 * and data, PIN checks, certificate validation under the matching and a foreign root, and the
 * choice of XML-DSig URIs by certificate. parameters() builds a fresh CryptoParameters on each
 * call, so a test that changes one setting, such as the CA store path, does not affect the others.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import kz.mivano.Console;
import kz.mivano.Providers;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.JceCryptoProvider;
import kz.mivano.jce.provider.kalkan.KalkanJceServiceCryptoProvider;

import org.junit.Test;

public class KalkanJceCryptoProviderTest
{
	private static CryptoParameters parameters()
	{
		return new CryptoParameters().setProvider("KalkanJCE").setKeystorePath("tests/keys")
				.setCAStorePath("tests/keys/CA_cert").setDefaultKeyUID("TEST-GOSTKNCA-002").setDefaultPIN("123456");
	}

	@Test
	public void mainSignsVerifiesAndValidates()
	{
		// Main.main gets an empty argument array, and its whole console output is captured.
		String out = Console.of(() -> Main.main(new String[0]));

		// String.matches must match the entire output, so it has to begin with the KalkanJCE
		// header and end with "Certificate is valid" plus optional whitespace. Any other output
		// before or after fails the test.
		assertTrue(out, out.matches("(?s)=+ KalkanJCE test =+\\s+CryptoParameters\\s+Provider: KalkanJCE.*KalkanJCE version: 1\\.0\\s+SourceXML: <\\?xml.*"
				+ "Signed XML =+\\s+<\\?xml.*<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311\"/>.*"
				+ "<ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gost34311\"/>.*"
				+ "Verify XML result =+\\s+true\\s+=+ Signed Data =+\\s+\\S+.*Verify Data result =+\\s+true\\s+"
				+ "=+ Export default certificate =+\\s+MII.*Certificate validation =+\\s+Certificate is valid\\s*"));
	}

	@Test
	public void signedXmlVerifiesUntilAltered() throws Exception
	{
		JceCryptoProvider provider = Providers.init(parameters());
		String signedXml = provider.signXml("<root><iin>123456789012</iin></root>");

		assertTrue(provider.verifyXml(signedXml));
		// Replacing the twelve-digit value in the signed XML must make verification fail.
		assertFalse(provider.verifyXml(signedXml.replace("123456789012", "210987654321")));
	}

	@Test
	public void signedDataVerifies() throws Exception
	{
		JceCryptoProvider provider = Providers.init(parameters());
		String signature = provider.signData("Simple data");

		assertTrue(provider.verifyData(signature, "Simple data"));
		// A signature made over "Simple data" must not verify "Other data".
		assertFalse(provider.verifyData(signature, "Other data"));
	}

	@Test
	public void checkPasswordTellsTheRightPin() throws Exception
	{
		// checkPassword runs on a provider without init, taking the key from the parameters it is
		// given.
		assertTrue(new JceCryptoProvider().checkPassword(parameters(), "123456"));
		assertFalse(new JceCryptoProvider().checkPassword(parameters(), "654321"));
	}

	@Test
	public void certificateIsValidOnlyUnderItsCa() throws Exception
	{
		// The same exported certificate is validated under two CA stores, and only the store path
		// differs.
		byte[] certificate = Providers.init(parameters()).exportDefaultCertificate();

		// 0 is expected under the store that holds its own root, and code 20 under the folder with
		// the foreign root.
		assertEquals(0, Providers.init(parameters()).verifyCertificate(certificate));
		// папка с корневым сертификатом другого УЦ (RSA)
		assertEquals(20, Providers.init(parameters().setCAStorePath("tests")).verifyCertificate(certificate));
	}

	@Test
	public void signatureAndDigestMethodsFollowTheCertificate() throws Exception
	{
		// The Kalkan provider is used directly, not through JceCryptoProvider, to reach
		// getSignatureMethod and getDigestMethod, and it is initialised first.
		KalkanJceServiceCryptoProvider kalkan = new KalkanJceServiceCryptoProvider();
		kalkan.init(parameters());
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		// сертификат клиента подписан SHA1withRSA, корневой RSA - SHA256withRSA
		X509Certificate rsaSha1 = (X509Certificate) factory.generateCertificate(
				new ByteArrayInputStream(Providers.init(Main.createParametersOpenSSL()).exportDefaultCertificate()));
		// Three certificates with different signature algorithms: the OpenSSL client certificate,
		// an RSA root and a GOST root.
		X509Certificate rsaSha256 = (X509Certificate) factory.generateCertificate(new FileInputStream("tests/ca_rsa.cer"));
		X509Certificate gost = (X509Certificate) factory.generateCertificate(new FileInputStream("tests/keys/CA_cert/ca_gost.cer"));

		// The URIs follow each certificate's own algorithm. SHA1withRSA gives rsa-sha1 with sha1,
		// SHA256withRSA gives rsa-sha256 with the xmlenc sha256 digest, and GOST gives
		// gost34310-gost34311 with gost34311. The second argument is always null here.
		assertEquals("http://www.w3.org/2000/09/xmldsig#rsa-sha1", kalkan.getSignatureMethod(rsaSha1, null));
		assertEquals("http://www.w3.org/2000/09/xmldsig#sha1", kalkan.getDigestMethod(rsaSha1, null));
		assertEquals("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", kalkan.getSignatureMethod(rsaSha256, null));
		assertEquals("http://www.w3.org/2001/04/xmlenc#sha256", kalkan.getDigestMethod(rsaSha256, null));
		assertEquals("http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311", kalkan.getSignatureMethod(gost, null));
		assertEquals("http://www.w3.org/2001/04/xmldsig-more#gost34311", kalkan.getDigestMethod(gost, null));
	}
}
