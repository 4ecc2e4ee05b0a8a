/*
 * Pins down CertificateFileFilter's rules. With extensions added, a file passes when its extension
 * matches regardless of case, and a folder passes. Null, a name equal to an extension, and a
 * trailing dot are rejected. With empty extensions allowed, files without an extension pass and
 * the added extensions no longer do.
 */
package kz.mivano.applet.gui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class CertificateFileFilterTest
{
	private final File folder = new File("tests");

	@Test
	public void keyFilesAndFoldersPass()
	{
		CertificateFileFilter filter = new CertificateFileFilter().addExtension("p12").addExtension("PFX");

		assertTrue(filter.accept(new File(folder, "client.p12")));
		assertTrue(filter.accept(new File(folder, "KEY.Pfx")));
		assertTrue(filter.accept(folder));
		assertFalse(filter.accept(new File(folder, "ca_rsa.cer")));
		assertFalse(filter.accept(new File(folder, "p12")));
		assertFalse(filter.accept(new File(folder, "key.")));
		assertFalse(filter.accept(null));
		// The description lists the extensions lower-cased, in the order added, after a leading
		// space.
		assertEquals(" (*.p12, *.pfx)", filter.getDescription());
	}

	@Test
	public void emptyExtensionsPassOnlyFilesWithoutOne()
	{
		CertificateFileFilter filter = new CertificateFileFilter().addExtension("p12").allowEmptyExtensions();

		assertTrue(filter.accept(new File(folder, "le-63c97698-e84d-4935-9ecf-0be1b0d822fe")));
		// A name that only starts with a dot counts as having no extension.
		assertTrue(filter.accept(new File(folder, ".hidden")));
		assertTrue(filter.accept(folder));
		assertFalse(filter.accept(new File(folder, "client.p12")));
		assertEquals(" (*.*)", filter.getDescription());
	}
}
