/*
 * Checks which selector class SelectorFactory builds for each provider name. It also checks that
 * FSCApplet, given an unknown provider type, reports it to the page as an OnError call with the
 * Russian message, not as an exception.
 */
package kz.mivano.applet.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kz.mivano.Console;
import kz.mivano.applet.AppletPage;
import kz.mivano.applet.FSCApplet;
import kz.mivano.applet.utils.Localization;
import kz.mivano.jce.provider.CryptoParameters;

import org.junit.Test;

public class SelectorFactoryTest
{
	private static Class<?> selectorOf(String provider) throws Exception
	{
		return new SelectorFactory(new CryptoParameters().setProvider(provider)).createSelector().getClass();
	}

	@Test
	public void eachProviderGetsItsScreen() throws Exception
	{
		Localization.getInstance().setLanguage("ru");

		// All six names, native and JCE alike, expect FileCertificateContainerSelector; the
		// provider name is the assertion message, so a failure says which one.
		for (String provider : new String[] { "Kalkan", "KalkanJCE", "IolaCOM", "IolaJCE", "OpenSSL", "OpenSSLJCE" })
			assertEquals(provider, FileCertificateContainerSelector.class, selectorOf(provider));
		assertEquals(TumarCertificateContainerSelector.class, selectorOf("TumarJCE"));
		assertEquals(CryptoProCertificateContainerSelector.class, selectorOf("CryptoProJCE"));
		assertEquals(VipNetContainerSelector.class, selectorOf("VipNetJCE"));
	}

	@Test
	public void unknownProviderTypeReachesThePage() throws Exception
	{
		final FSCApplet applet = AppletPage.open(new FSCApplet(), "Unknown");
		String out = Console.of(() -> {
			// A checked exception from selectKeyContainer is rethrown unchecked; the expected
			// outcome is the printed OnError call instead.
			try
			{
				applet.selectKeyContainer();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});

		assertTrue(out, out.contains("JavaScript: OnError [Неизвестный тип криптопровайдера]"));
	}
}
