/*
 * Opens a PKCS12 key store through the Iola provider and picks its alias. The file is found with
 * the configured key-store path, the default key UID and the .p12 or .pfx extensions.
 */
package kz.mivano.jce.provider.iola;

import java.io.InputStream;
import java.security.KeyStore;

import kz.iola.jce.provider.IolaProvider;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.PrivilegedKeyStore;
import kz.mivano.jce.provider.iola.consts.StoreType;
import kz.mivano.jce.provider.iola.utils.StoreTypeUtils;
import kz.mivano.jce.utils.FileUtils;

public class IolaKeyStore extends PrivilegedKeyStore {

	@Override
	protected KeyStore getKeyStoreInstance() throws Exception {
		// StoreTypeUtils maps StoreType.PKCS12 to the name "PKCS12".
		return KeyStore.getInstance(StoreTypeUtils.getStoreName(StoreType.PKCS12), IolaProvider.PROVIDER_NAME);
	}

	@Override
	protected InputStream getKeyStoreStream() throws Exception {
		return getKeyStoreStream(cryptoParameters);
	}

	@Override
	protected InputStream getKeyStoreStream(CryptoParameters cryptoParameters) throws Exception {
		String certificatePath = FileUtils.getFilePath(
				cryptoParameters.getKeystorePath(), 
				cryptoParameters.getDefaultKeyUID(), 
				".p12", ".pfx");
		return getFileStream(certificatePath);
	}

	@Override
	protected String getAlias() throws Exception {
		String[] aliases = getAliases();
		// Uses the store's first alias when it has any; the configured alias is used only for a
		// null or empty alias list.
		return aliases != null && aliases.length > 0 ? aliases[0] : cryptoParameters.getAlias();
	}
}
