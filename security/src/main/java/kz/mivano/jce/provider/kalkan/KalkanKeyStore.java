/*
 * Reads a PKCS12 key file through the Kalkan provider. The path is built from the keystore
 * directory and the default key UID with the .p12 and .pfx extensions, and the alias is the
 * store's first alias.
 */
package kz.mivano.jce.provider.kalkan;

import java.io.InputStream;
import java.security.KeyStore;

import kz.mivano.jce.consts.StoreType;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.PrivilegedKeyStore;
import kz.mivano.jce.utils.FileUtils;
import kz.mivano.jce.utils.StoreTypeUtils;

public class KalkanKeyStore extends PrivilegedKeyStore {

    protected KeyStore getKeyStoreInstance() throws Exception {
        return KeyStore.getInstance(StoreTypeUtils.getStoreName(StoreType.PKCS12), "KALKAN");
    }

    protected InputStream getKeyStoreStream() throws Exception {
        return getKeyStoreStream(cryptoParameters);
    }

    protected InputStream getKeyStoreStream(CryptoParameters cryptoParameters) throws Exception {
        String path = FileUtils.getFilePath(cryptoParameters.getKeystorePath(), cryptoParameters.getDefaultKeyUID(), ".p12", ".pfx");
        return getFileStream(path);
    }

    protected String getAlias() throws Exception {
        String[] aliases = getAliases();
        // When the store has no aliases, the alias configured in the parameters is used instead.
        return aliases != null && aliases.length > 0 ? aliases[0] : cryptoParameters.getAlias();
    }
}
