/*
 * Supplies the ViPNet details that PrivilegedKeyStore needs: a "VipNetContainer" keystore from the
 * ViPNet provider, read from the file at the keystore path joined with the container name, holding
 * one fixed alias.
 */
package kz.mivano.jce.provider.VipNet;

import java.io.InputStream;
import java.security.KeyStore;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.PrivilegedKeyStore;
import kz.mivano.jce.utils.PathUtils;

public class VipNetKeyStore extends PrivilegedKeyStore {
	@Override
	protected KeyStore getKeyStoreInstance() throws Exception {
		// Throws NoSuchProviderException unless the "ViPNet" provider is registered first.
		return KeyStore.getInstance("VipNetContainer", "ViPNet");
	}

	@Override
	protected InputStream getKeyStoreStream(CryptoParameters cryptoParams) throws Exception {
		String containerPath = PathUtils.combine(cryptoParams.getKeystorePath(), cryptoParams.getContainer());
		return getFileStream(containerPath);
	}

	@Override
	protected InputStream getKeyStoreStream() throws Exception {
		// Uses the inherited cryptoParameters in place of an argument.
		String containerPath = PathUtils.combine(cryptoParameters.getKeystorePath(), cryptoParameters.getContainer());
		return getFileStream(containerPath);
	}

	@Override
	protected String getAlias() throws Exception {
		return "key";
	}

	@Override
	public String[] getAliases(KeyStore keyStore) throws Exception {
		// The alias is fixed; the keystore's contents are never read.
		return new String[] {"key"};
	}

	@Override
	public String[] getAliases() throws Exception {
		return getAliases(keyStore);
	}
}
