/*
 * Tests the VipNetJCE setup built by Main.createParametersVipNet. It covers the printed example
 * run, XML and data round trips, data verification with an explicit certificate, certificate
 * validation under the GOST roots and under a foreign root, and a known hash value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kz.mivano.Console;
import kz.mivano.Providers;
import kz.mivano.jce.provider.JceCryptoProvider;

import org.apache.xml.security.utils.Base64;
import org.junit.Test;

public class VipNetCryptoServiceProviderTest
{
	@Test
	public void exampleRunsToItsEnd()
	{
		String out = Console.of(Main::TestVipNetJCE);

		// HASH must be 44 characters, which is the Base64 length of a 32-byte hash (ceil(32/3) × 4
		// = 44). The example's own verify result may be either true or false.
		assertTrue(out, out.matches("(?s).*VipNetJCE version: 1\\.0\\s.*HASH =+\\s+\\S{44}\\s+<\\?xml.*<ds:Signature xmlns:ds=.*"
				+ "<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411\"/>.*"
				+ "<ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr3411\"/>.*Verify XML result =+\\s+(true|false)\\s*"));
	}

	@Test
	public void signedXmlVerifiesUntilAltered() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersVipNet());
		String signedXml = provider.signXml("<root><a>1</a></root>");

		assertTrue(provider.verifyXml(signedXml));
		// Altering the signed element must make verification fail.
		assertFalse(provider.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
	}

	@Test
	public void signedDataVerifiesAlsoWithTheCertificate() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersVipNet());
		String signature = provider.signData("data");

		assertTrue(provider.verifyData(signature, "data"));
		// The certificate is exported and passed back as Base64. It verifies the matching data and
		// must refuse "other".
		assertTrue(provider.verifyData(signature, "data", Base64.encode(provider.exportDefaultCertificate())));
		assertFalse(provider.verifyData(signature, "other", Base64.encode(provider.exportDefaultCertificate())));
	}

	@Test
	public void certificateIsValidOnlyUnderItsCa() throws Exception
	{
		byte[] certificate = Providers.init(Main.createParametersVipNet()).exportDefaultCertificate();

		// Validation here needs the CA store set to tests/keys/CA_cert, and then code 0 is
		// expected. The foreign RSA root folder gives 20.
		assertEquals(0, Providers.init(Main.createParametersVipNet().setCAStorePath("tests/keys/CA_cert")).verifyCertificate(certificate));
		// папка с корневым сертификатом другого УЦ (RSA)
		assertEquals(20, Providers.init(Main.createParametersVipNet().setCAStorePath("tests")).verifyCertificate(certificate));
	}

	/**
	 * The expected value is 44 Base64 characters, so getHash returns a 32-byte hash encoded in
	 * Base64.
	 */
	@Test
	public void hashIsGostR3411_94() throws Exception
	{
		// ГОСТ Р 34.11-94 (параметры КриптоПро) от "abc"
		assertEquals("soUFbb8Y1zktdnc2lSTdFHR0We2BQ5l+Fjsphvkv1Cw=", Providers.init(Main.createParametersVipNet()).getHash("abc"));
	}
}
