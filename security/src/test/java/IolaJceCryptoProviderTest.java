/*
 * Tests the IolaJCE setup built by Main.createParametersIola. It checks the printed example run
 * and the file it writes, RSA signing and verifying of XML and data, and signing with a GOST key.
 * The GOST test switches the keystore path and key UID, and it expects the signature and digest
 * URIs to follow the key type.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import kz.mivano.Console;
import kz.mivano.Providers;
import kz.mivano.jce.provider.JceCryptoProvider;

import org.junit.Test;

public class IolaJceCryptoProviderTest
{
	@Test
	public void exampleRunsToItsEnd()
	{
		// The old output is removed first, so the length check below proves this run wrote the
		// file.
		new File("tests/iola_signed.xml").delete();
		String out = Console.of(Main::TestIolaJCE);

		// Certificate validation is expected to print 0.
		assertTrue(out, out.matches("(?s).*IolaJCE version: 1\\.0\\s.*<ds:SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>.*"
				+ "<ds:DigestMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#sha1\"/>.*Verify XML result =+\\s+true\\s.*"
				+ "Verify Data result =+\\s+true\\s.*Export default certificate =+\\s+MII.*Certificate validation =+\\s+0\\s.*"));
		assertTrue(new File("tests/iola_signed.xml").length() > 0);
	}

	@Test
	public void rsaKeySignsXmlAndData() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersIola());
		String signedXml = provider.signXml("<root><a>1</a></root>");

		assertTrue(provider.verifyXml(signedXml));
		// Altering the signed element must make verification fail.
		assertFalse(provider.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
		assertTrue(provider.verifyData(provider.signData("data"), "data"));
	}

	@Test
	public void gostKeySignsWithTheGostUris() throws Exception
	{
		// Only the keystore path and the key UID change from the RSA setup, and that alone must
		// switch the signature to the GOST URIs.
		JceCryptoProvider provider = Providers.init(Main.createParametersIola().setKeystorePath("tests/keys").setDefaultKeyUID("TEST-GOSTKNCA-002"));
		String signedXml = provider.signXml("<root><a>1</a></root>");

		assertTrue(signedXml.contains("<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311\"/>"));
		assertTrue(signedXml.contains("<ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gost34311\"/>"));
		assertTrue(provider.verifyXml(signedXml));
		assertFalse(provider.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
		assertTrue(provider.verifyData(provider.signData("data"), "data"));
	}
}
