/*
 * Runs file opening, key store loading and key and certificate reads inside
 * AccessController.doPrivileged, so the checks use this code's own permissions rather than those
 * of less privileged callers. The static helpers pass failures on as exceptions, while the
 * instance getters print the stack trace and return null, so their callers must check for null.
 */
package kz.mivano.jce.provider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.X509Certificate;

/**
 * Набор методов, выполняющих привилегированные действия
 */
public class KeyStorePrivilegedActions
{
	/**
	 * Получить InputStream / FileInputStream для требуемого файла
	 *
	 * @param	filePath
	 * @return	InputStream
	 */
	protected static InputStream getFileStream(final String filePath) throws PrivilegedActionException
	{
		// The caller owns the returned stream and must close it; a FileNotFoundException arrives
		// wrapped in PrivilegedActionException.
		return (InputStream) AccessController.doPrivileged(new PrivilegedExceptionAction() {
			public Object run() throws FileNotFoundException {
				return new FileInputStream(filePath);
			}
		});
	}


	/**
	 * Load KeyStore...
	 *
	 * @param store
	 * @param stream
	 * @param password
	 * @throws Exception
	 */
	protected static void loadKeyStore(final KeyStore store, final InputStream stream, final String password) throws Exception {
		try {
			AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws Exception {
					// The password is turned into a char array here, so a null password fails with
					// NullPointerException inside the action.
					store.load(stream, password.toCharArray());
					return null;
				}
			});
		} catch (PrivilegedActionException e) {
			// причина, а не обёртка без сообщения, доходит до вызывающего (OnError апплета)
			throw e.getException();
		}
	}


	protected PrivateKey getPrivateKey(final KeyStore keyStore, final String alias, final String password) throws Exception {
		return (PrivateKey) (AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				try {
					// KeyStore.getKey returns null for an unknown alias, and any exception such as
					// a wrong password is also turned into null.
					return keyStore.getKey(alias, password.toCharArray());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}));
	}


	protected X509Certificate getCertificate(final KeyStore keyStore, final String alias) throws Exception {
		// The cast sits outside the try, so a certificate of another type throws
		// ClassCastException to the caller.
		return (X509Certificate) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				try {
					return keyStore.getCertificate(alias);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}

}
