/*
 * Opens CryptoPro key containers through the JCA KeyStore API, using the container name from the
 * parameters as the store type. load keeps a copy of the parameters and opens the shared store.
 * checkPassword opens a separate temporary store, so the loaded store is left untouched.
 */
package kz.mivano.jce.provider.cryptopro;

import java.security.KeyStore;
import java.util.Vector;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.PrivilegedKeyStore;

import ru.CryptoPro.JCP.KeyStore.KeyStoreConfig;

public class CryptoProKeyStore extends PrivilegedKeyStore {

    protected KeyStore getKeyStoreInstance() throws Exception {
        return KeyStore.getInstance(cryptoParameters.getContainer());
    }

    protected KeyStore getKeyStoreInstance(CryptoParameters cryptoParameters) throws Exception {
        return KeyStore.getInstance(cryptoParameters.getContainer());
    }

    public void load(CryptoParameters cryptoParameters) throws Exception {
        this.cryptoParameters = new CryptoParameters(cryptoParameters);

        keyStore = getKeyStoreInstance();
        // The store is loaded with no stream and no password, so nothing is read from a file here.
        keyStore.load(null, null);
    }

    public boolean checkPassword(CryptoParameters cryptoParameters, String password) throws Exception {
        try {
            KeyStore tempKeyStore = getKeyStoreInstance(cryptoParameters);
            tempKeyStore.load(null, null);

            String[] aliases = getAliases(tempKeyStore);

            // A null or empty alias list, or any exception in this block, yields false instead of
            // throwing.
            if (aliases == null || aliases.length <= 0)
                return false;

            return super.getPrivateKey(tempKeyStore, cryptoParameters.getAlias(), password) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public String[] getContainers() {
        // Copies the configured container names into an array, keeping their order.
        Vector v = KeyStoreConfig.getNames();
        String[] ret = new String[v.size()];

        for (int i = 0; i < v.size(); i++)
            ret[i] = (String) v.get(i);

        return ret;
    }
}
