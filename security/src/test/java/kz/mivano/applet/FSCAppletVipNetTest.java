/*
 * Drives FSCApplet with the VipNetJCE provider through choosing a ViPNet container file, then
 * checks the page notification, the digest of "abc" against a fixed Base64 value, the signature
 * method URI in signed XML, and that the applet verifies its own signature.
 */
package kz.mivano.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kz.mivano.Console;

import org.junit.Test;

/**
 * Выбор файла контейнера ViPNet (файлы без расширения) и хэш ГОСТ Р 34.11-94
 */
public class FSCAppletVipNetTest
{
	@Test
	public void containerFileIsChosenAndHashes() throws Exception
	{
		Console console = new Console();
		final FSCApplet applet = AppletPage.open(new FSCApplet(), "VipNetJCE");
		// Selection runs on its own thread so this one can answer the file dialog; join waits for
		// the choice before the console output is read.
		Thread selection = AppletPage.start(() -> applet.selectKeyContainer());
		AppletPage.chooseFile("Выбор контейнера ViPNet", "tests/le-63c97698-e84d-4935-9ecf-0be1b0d822fe");
		selection.join();
		String out = console.text();
		console.close();

		assertTrue(out, out.contains("JavaScript: KeyContainerSelected"));
		String signedXml = AppletPage.signXml(applet, "123456");
		assertEquals("soUFbb8Y1zktdnc2lSTdFHR0We2BQ5l+Fjsphvkv1Cw=", applet.getDigest("abc"));
		assertTrue(signedXml, signedXml.contains("<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411\"/>"));
		assertTrue(applet.verifyXml(signedXml));
	}
}
