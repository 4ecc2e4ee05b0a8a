/*
 * Walks through the applet's CryptoPro container dialog. The selection runs in its own thread
 * while the test picks the store, then the container, and presses Выбрать. After that the applet
 * reports the choice to the page and signs and verifies XML with the chosen container's PIN.
 */
package kz.mivano.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.util.List;

import javax.swing.JComboBox;

import kz.mivano.Console;

import org.junit.Test;

/**
 * Диалог выбора контейнера КриптоПро: хранилище, затем контейнер
 */
public class FSCAppletCryptoProTest
{
	@Test
	public void containerIsChosenFromItsStore() throws Exception
	{
		// Capture starts before open, so everything printed from init to the end of the selection
		// is recorded.
		Console console = new Console();
		final FSCApplet applet = AppletPage.open(new FSCApplet(), "CryptoProJCE");
		Thread selection = AppletPage.start(() -> applet.selectKeyContainer());

		final Dialog dialog = AppletPage.dialog("Выбор контейнера КриптоПро");
		List<JComboBox> combos = AppletPage.all(dialog, JComboBox.class);
		// The first combo holds the stores and the second holds the containers, by their order in
		// the dialog.
		final JComboBox stores = combos.get(0);
		final JComboBox containers = combos.get(1);
		AppletPage.onEdt(() -> stores.setSelectedItem("HDImageStore"));
		// Choosing the store must fill the container list, and container is expected first.
		assertEquals("container", containers.getItemAt(0));
		AppletPage.onEdt(() -> containers.setSelectedItem("container"));
		AppletPage.onEdt(() -> AppletPage.button(dialog, "Выбрать").doClick());
		// The capture is read only after join, so the message sent once the dialog closes is
		// included.
		selection.join();
		String out = console.text();
		console.close();

		assertTrue(out, out.contains("JavaScript: KeyContainerSelected"));
		// The PIN is checked against the container chosen in the dialog.
		assertTrue(applet.checkPassword("123456"));
		String signedXml = AppletPage.signXml(applet, "123456");
		assertTrue(signedXml, signedXml.contains("xmldsig-more#gostr34102001-gostr3411"));
		assertTrue(applet.verifyXml(signedXml));
	}
}
