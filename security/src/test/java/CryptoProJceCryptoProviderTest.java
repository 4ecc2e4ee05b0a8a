/*
 * Tests the CryptoProJCE setup built by Main.createParametersCryptoPro. It covers the printed run
 * of Main.TestCryptoProJCE, XML and data signing round trips, the listing of stores and key
 * aliases, and PIN checks for two containers. Each test builds its own provider, so no state
 * passes between tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import kz.mivano.Console;
import kz.mivano.Providers;
import kz.mivano.jce.provider.JceCryptoProvider;

import org.junit.Test;

public class CryptoProJceCryptoProviderTest
{
	@Test
	public void exampleRunsToItsEnd()
	{
		String out = Console.of(Main::TestCryptoProJCE);

		// The (?s) flag lets .* cross line breaks, so the whole printed run must show, in order,
		// the version, the GOST R 34.10-2001 signature and GOST R 34.11 digest URIs, two true
		// verify results and a Base64 certificate.
		assertTrue(out, out.matches("(?s).*CryptoProJCE version: 1\\.0\\.5\\s.*"
				+ "<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411\"/>.*"
				+ "<ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr3411\"/>.*Verify XML result =+\\s+true\\s.*"
				+ "Verify Data result =+\\s+true\\s.*Export default certificate =+\\s+MII.*"));
	}

	@Test
	public void containerSignsXmlAndData() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersCryptoPro());
		String signedXml = provider.signXml("<root><a>1</a></root>");

		assertTrue(provider.verifyXml(signedXml));
		// Changing the signed content must break verification, which shows the signature covers
		// the element text and not only the structure.
		assertFalse(provider.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
		assertTrue(provider.verifyData(provider.signData("data"), "data"));
	}

	@Test
	public void storesAndContainersAreListed() throws Exception
	{
		JceCryptoProvider provider = Providers.init(Main.createParametersCryptoPro());

		// Here getContainers returns store names, and exactly one store is expected.
		assertArrayEquals(new String[] { "HDImageStore" }, provider.getContainers());
		assertTrue(Arrays.asList(provider.getAliasesList()).contains("container"));
	}

	@Test
	public void checkPasswordTellsTheRightPin() throws Exception
	{
		// checkPassword is called on a provider that was never initialised, so it must open the
		// key from the parameters itself.
		assertTrue(new JceCryptoProvider().checkPassword(Main.createParametersCryptoPro(), "123456"));
		assertFalse(new JceCryptoProvider().checkPassword(Main.createParametersCryptoPro(), "111111"));
		// второй контейнер со своим PIN: проверяется выбранный контейнер, а не первый в хранилище
		assertTrue(new JceCryptoProvider().checkPassword(Main.createParametersCryptoPro().setAlias("second"), "654321"));
		// The first container's PIN must be refused for the container named second.
		assertFalse(new JceCryptoProvider().checkPassword(Main.createParametersCryptoPro().setAlias("second"), "123456"));
	}
}
