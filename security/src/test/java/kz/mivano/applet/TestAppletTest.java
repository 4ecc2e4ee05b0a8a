/*
 * Runs TestApplet with no key and with two key files. The test key's output must contain the
 * signed root document. The other key's output must report a bad password. Signing before any key
 * is chosen must throw IllegalStateException.
 */
package kz.mivano.applet;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kz.mivano.Console;

import org.junit.Test;

/**
 * TestApplet: выбор ключа, проверка пароля 123456 и подпись <root></root>
 */
public class TestAppletTest
{
	private static String chooseKey(final String path) throws Exception
	{
		Console console = new Console();
		// Opening the page runs on its own thread while this thread answers the key file dialog;
		// join waits for it before the console is closed and read.
		Thread page = AppletPage.start(() -> AppletPage.open(new TestApplet(), "KalkanJCE"));
		AppletPage.chooseFile(" Выбор файла ключа", path);
		page.join();
		console.close();
		return console.text();
	}

	@Test
	public void keyWithPin123456SignsTheRoot() throws Exception
	{
		String out = chooseKey("tests/keys/TEST-GOSTKNCA-002.p12");

		assertTrue(out, out.contains("Applet signed XML\r\n<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><root><ds:Signature"));
	}

	@Test
	public void failedSigningIsNoSignedXml() throws Exception
	{
		// ключ не выбран: подписать нечем
		TestApplet applet = new TestApplet();
		try
		{
			applet.signXml("<root></root>");
			fail();
		}
		catch (IllegalStateException expected)
		{
		}
	}

	@Test
	public void otherKeyHasABadPassword() throws Exception
	{
		String out = chooseKey("tests/client.p12");

		assertTrue(out, out.contains("BAD PASSWORD"));
	}
}
