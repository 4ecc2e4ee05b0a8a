package kz.mivano.jce.provider.kalkan;

import java.io.InputStream;
import java.security.KeyStore;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.PrivilegedKeyStore;
import kz.mivano.jce.provider.iola.consts.StoreType;
import kz.mivano.jce.provider.iola.utils.StoreTypeUtils;
import kz.mivano.jce.utils.FileUtils;

public class KalkanKeyStore extends PrivilegedKeyStore {

	@Override
	protected KeyStore getKeyStoreInstance() throws Exception {
		return KeyStore.getInstance(StoreTypeUtils.getStoreName(StoreType.PKCS12), "KALKAN");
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
		return aliases != null && aliases.length > 0 ? aliases[0] : cryptoParameters.getAlias();
	}
}
