/*
 * Tests the applet's Tumar profile dialog and its password dialog. One test closes a password
 * dialog with its window control and expects it to count as cancelled. The other chooses
 * PasswordProfile, fails once with a wrong password, then enters the right one, waits for the
 * certificate list to fill and picks the first certificate. It then checks the page message, the
 * PIN and a GOST signature.
 */
package kz.mivano.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import kz.mivano.Console;
import kz.mivano.applet.gui.controls.ProfilePasswordDialog;

import org.junit.Test;

/**
 * Диалог выбора профиля Tumar: профили, пароль к профилю
 */
public class FSCAppletTumarTest
{
	/**
	 * The exact title that dialog() waits for.
	 */
	private static final String CAPTION = "Выбор профиля Tumar";

	/**
	 * Sets the password, initialises the provider and signs; the GOST URI and successful
	 * verification are required.
	 */
	private static void signsWithGost(FSCApplet applet) throws Exception
	{
		String signedXml = AppletPage.signXml(applet, "123456");

		assertTrue(signedXml, signedXml.contains("xmldsig-more#gost34310-gost34311"));
		assertTrue(applet.verifyXml(signedXml));
	}

	@Test
	public void passwordDialogClosedByItsWindowIsCancelled() throws Exception
	{
		final ProfilePasswordDialog passwordDialog = new ProfilePasswordDialog("PasswordProfile");
		// showDialog blocks until the dialog closes, so it runs in its own thread.
		Thread shown = AppletPage.start(passwordDialog::showDialog);
		AppletPage.dialog("Введите пароль к профайлу");
		// A WINDOW_CLOSING event dispatched on the event thread acts like pressing the window's
		// close control.
		AppletPage.onEdt(() -> passwordDialog.dispatchEvent(new WindowEvent(passwordDialog, WindowEvent.WINDOW_CLOSING)));
		shown.join();

		// Closing by the window, not by a button, must still mark the dialog as cancelled.
		assertTrue(passwordDialog.getIsCancelled());
	}

	@Test
	public void protectedProfileIsOpenedWithItsPassword() throws Exception
	{
		Console console = new Console();
		final FSCApplet applet = AppletPage.open(new FSCApplet(), "TumarJCE");
		Thread selection = AppletPage.start(() -> applet.selectKeyContainer());

		Dialog dialog = AppletPage.dialog(CAPTION);
		List<JComboBox> combos = AppletPage.all(dialog, JComboBox.class);
		final JComboBox profiles = combos.get(0);
		final JComboBox certificates = combos.get(1);
		assertArrayEquals(new Object[] { "PasswordProfile", "ValidCertProfile" },
				new Object[] { profiles.getItemAt(0), profiles.getItemAt(1) });
		// invokeLater, so the test thread does not wait for this selection; the password dialog it
		// leads to is awaited next.
		SwingUtilities.invokeLater(() -> profiles.setSelectedItem("PasswordProfile"));

		Dialog passwordDialog = AppletPage.dialog("Введите пароль к профайлу");
		final JPasswordField password = AppletPage.all(passwordDialog, JPasswordField.class).get(0);
		// The text is set and OK pressed in one task on the event thread.
		AppletPage.onEdt(() -> { password.setText("000000"); AppletPage.button(passwordDialog, "OK").doClick(); });
		assertTrue("неверный пароль оставляет диалог открытым", passwordDialog.isShowing());
		AppletPage.onEdt(() -> { password.setText("123456"); AppletPage.button(passwordDialog, "OK").doClick(); });

		// The certificate list fills only after the password is accepted. The loop polls up to 100
		// × 100 ms, about 10 seconds, and if the list is still empty, selecting index 0 fails.
		for (int i = 0; i < 100 && certificates.getItemCount() == 0; i++)
			Thread.sleep(100);
		AppletPage.onEdt(() -> certificates.setSelectedIndex(0));
		AppletPage.onEdt(() -> AppletPage.button(dialog, "Выбрать").doClick());
		selection.join();
		String out = console.text();
		console.close();

		assertTrue(out, out.contains("JavaScript: KeyContainerSelected"));
		// The PIN check now goes against the protected profile chosen in the dialog.
		assertTrue(applet.checkPassword("123456"));
		assertFalse(applet.checkPassword("000000"));
		signsWithGost(applet);
	}
}
