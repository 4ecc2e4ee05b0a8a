/*
 * Tests the applet with the OpenSSLJCE provider through one shared page. The class setup opens the
 * applet, chooses tests/client.p12 in the file dialog, and records what was printed at start and
 * after the choice. The tests then check those records, the PIN, XML signing, the error a wrong
 * password sends to the page, a read by code without permissions, and two Base64 helpers. All
 * tests share the applet, so a test that changes its password sets it back.
 */
package kz.mivano.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;

import kz.mivano.Console;

import org.junit.BeforeClass;
import org.junit.Test;

public class FSCAppletTest
{
	/**
	 * Set once in openPageAndChooseKey and used by every test. started and selected hold the
	 * output recorded at start and after the key choice.
	 */
	private static FSCApplet applet;
	private static String started;
	private static String selected;

	@BeforeClass
	public static void openPageAndChooseKey() throws Exception
	{
		Console console = new Console();
		applet = AppletPage.open(new FSCApplet(), "OpenSSLJCE");
		started = console.text();

		Thread selection = AppletPage.start(() -> applet.selectKeyContainer());
		AppletPage.chooseFile(" Выбор файла ключа", "tests/client.p12");
		selection.join();
		// The console keeps recording from the start, so removing the first started.length()
		// characters leaves only what the key choice printed.
		selected = console.text().substring(started.length());
		console.close();
	}

	@Test
	public void initTellsThePageItStarted()
	{
		assertTrue(started, started.contains("JavaScript: AppletStarted"));
	}

	@Test
	public void chosenKeyFileIsReported()
	{
		assertTrue(selected, selected.contains("JavaScript: KeyContainerSelected"));
	}

	@Test
	public void passwordIsCheckedAgainstTheChosenKey()
	{
		// The chosen key file needs a password; 000000 must be refused and 123123 accepted.
		assertTrue(applet.isNeedPassword());
		assertFalse(applet.checkPassword("000000"));
		assertTrue(applet.checkPassword("123123"));
	}

	@Test
	public void signedXmlVerifies() throws Exception
	{
		String signedXml = AppletPage.signXml(applet, "123123");

		assertTrue(signedXml, signedXml.contains("<ds:SignatureValue>"));
		assertTrue(applet.verifyXml(signedXml));
		assertFalse(applet.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
	}

	@Test
	public void keyThatCannotBeOpenedReachesThePage() throws Exception
	{
		// A wrong password makes initProvider report the keystore's error to the page. The
		// captured output is checked only after the working password is restored.
		applet.setPassword("wrong");
		String out = Console.of(() -> {
			try
			{
				applet.initProvider();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		// Resetting the password and initialising again keeps the shared applet usable for the
		// tests that run after this one, in any order.
		applet.setPassword("123123");
		applet.initProvider();

		assertTrue(out, out.contains("JavaScript: OnError [keystore password was incorrect]"));
	}

	@Test
	public void codeWithoutRightsCannotReadTheKeys()
	{
		// код без разрешений: сценарий страницы, неподписанный апплет
		AccessControlContext noRights = new AccessControlContext(new ProtectionDomain[] { new ProtectionDomain(null, new Permissions()) });
		// This needs a security manager installed; without one, getSecurityManager() returns null
		// and the NullPointerException would escape the catch.
		try
		{
			AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
				// The check runs under a context whose single domain has an empty permission set,
				// so reading the key file must throw SecurityException.
				System.getSecurityManager().checkRead("tests/client.p12");
				return null;
			}, noRights);
			// Reached only if the read was allowed.
			fail();
		}
		catch (SecurityException expected)
		{
		}
	}

	@Test
	public void base64HelpersEncodeAndReverse()
	{
		assertEquals("YWJj", applet.toBase64("abc"));
		// YWJj decodes to "abc", its reverse "cba" encodes to Y2Jh, so reverseBase64 is expected
		// to reverse the decoded text.
		assertEquals("Y2Jh", applet.reverseBase64("YWJj"));
	}
}
