/*
 * Tests the OpenSSLJCE setup built by Main.createParametersOpenSSL. It covers the printed example
 * run, XML signing (including a document that opens with a comment), data verification in three
 * call forms, refusal of text that is no certificate, and PIN checks. It also checks certificate
 * validation under its own root, under a foreign root and for an expired certificate.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;

import kz.mivano.Console;
import kz.mivano.Providers;
import kz.mivano.jce.provider.JceCryptoProvider;

import org.apache.xml.security.utils.Base64;
import org.junit.Test;

public class OpenSSLJceCryptoProviderTest
{
	@Test
	public void exampleRunsToItsEnd()
	{
		String out = Console.of(Main::TestOpenSSLJCE);

		// The version check is only the prefix 17, so any version text starting with 17 passes.
		// The output must end with a validation result of 0.
		assertTrue(out, out.matches("(?s).*OpenSSLJCE version: 17.*<ds:SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>.*"
				+ "Verify XML result =+\\s+true\\s.*Verify Data result =+\\s+true\\s.*Export default certificate =+\\s+MII.*"
				+ "Certificate validation =+\\s+0\\s*"));
	}

	@Test
	public void signedXmlVerifiesUntilAltered() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersOpenSSL());
		String signedXml = provider.signXml("<root><sum>100</sum></root>");

		assertTrue(provider.verifyXml(signedXml));
		// Changing the amount inside the signed XML must break verification.
		assertFalse(provider.verifyXml(signedXml.replace("<sum>100</sum>", "<sum>900</sum>")));
	}

	@Test
	public void documentOpeningWithACommentIsSigned() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersOpenSSL());
		// The comment node comes before the root element, so the document's first child is not the
		// element to be signed.
		String signedXml = provider.signXml("<!-- счёт --><root><sum>100</sum></root>");

		// The Signature must be placed inside root, directly after sum, and not beside the leading
		// comment.
		assertTrue(signedXml, signedXml.contains("<root><sum>100</sum><ds:Signature"));
		assertTrue(provider.verifyXml(signedXml));
	}

	@Test
	public void signedDataVerifiesInEveryForm() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersOpenSSL());
		String data = "Данные для подписи";
		String signature = provider.signData(data);
		// The certificate is passed as Base64 text, as verifyData expects it.
		String certificate = Base64.encode(provider.exportDefaultCertificate());

		assertTrue(provider.verifyData(signature, data));
		// The same signature must verify with the provider's key, with an explicit certificate,
		// and with the data passed as Base64 of its UTF-8 bytes plus the argument 0.
		assertTrue(provider.verifyData(signature, data, certificate));
		assertTrue(provider.verifyData(signature, Base64.encode(data.getBytes("UTF-8")), certificate, 0));
		// One appended character must make verification fail.
		assertFalse(provider.verifyData(signature, data + "!"));
	}

	@Test
	public void textThatIsNoCertificateIsRefused() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersOpenSSL());
		try
		{
			// The argument decodes from Base64 but is no certificate, so the call must throw.
			// fail() throws AssertionError, an Error that the catch below does not take, so a
			// normal return still fails the test.
			provider.verifyData(provider.signData("data"), "data", Base64.encode("no certificate".getBytes()));
			fail();
		}
		catch (Exception e)
		{
			assertEquals("X509Certificate encoded in Base64 has wrong format.", e.getMessage());
		}
	}

	@Test
	public void checkPasswordTellsTheRightPin() throws Exception
	{
		JceCryptoProvider provider = new JceCryptoProvider();

		// One uninitialised instance answers both calls: 123123 must be accepted and 123456
		// refused.
		assertTrue(provider.checkPassword(Main.createParametersOpenSSL(), "123123"));
		assertFalse(provider.checkPassword(Main.createParametersOpenSSL(), "123456"));
	}

	@Test
	public void certificateIsValidOnlyUnderItsCa() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersOpenSSL());
		byte[] certificate = provider.exportDefaultCertificate();
		// 0 is expected under the CA store of the setup itself.
		assertEquals(0, provider.verifyCertificate(certificate));

		// другой корневой сертификат (ГОСТ), а не УЦ этого ключа
		JceCryptoProvider otherRoots = Providers.init(Main.createParametersOpenSSL().setCAStorePath("tests/keys/CA_cert"));
		// Under the GOST roots the same certificate must give code 20.
		assertEquals(20, otherRoots.verifyCertificate(certificate));

		// сертификат, срок действия которого истёк в 2020 году, под его же УЦ
		JceCryptoProvider expiredRoots = Providers.init(Main.createParametersOpenSSL().setCAStorePath("tests/expired"));
		// The certificate is read from a file, not from the provider's key, so verifyCertificate
		// takes any DER bytes it is given.
		assertEquals(20, expiredRoots.verifyCertificate(Files.readAllBytes(Paths.get("tests/expired/client.der"))));
	}
}
