/*
 * Wraps one java.security.KeyStore together with the CryptoParameters used to open it and the PIN
 * for its keys. load must run first, because it fills the fields that getPrivateKey,
 * getCertificate, getAliases() and resetPassword read. Subclasses change the store type and its
 * source by overriding the protected getKeyStoreInstance and getKeyStoreStream hooks. Loading and
 * entry reads go through the inherited KeyStorePrivilegedActions helpers.
 */
package kz.mivano.jce.provider;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import kz.mivano.jce.utils.ArrayUtils;

public class PrivilegedKeyStore extends KeyStorePrivilegedActions {

    protected KeyStore keyStore;
    protected CryptoParameters cryptoParameters;

    public PrivilegedKeyStore() {

    }

    /**
     * Stores a new CryptoParameters built from the argument and replaces a null PIN with an empty
     * string, so loading always gets a non-null password. When the stream is null, the keyStore
     * field is left as it was. The stream is closed even when loading throws.
     */
    public void load(CryptoParameters parameters) throws Exception {
        this.cryptoParameters = new CryptoParameters(parameters);
        if(cryptoParameters.getDefaultPIN() == null)
            cryptoParameters.setDefaultPIN("");

        InputStream in = getKeyStoreStream();
        if(in != null) {
            this.keyStore = getKeyStoreInstance();

            try {
                loadKeyStore(keyStore, in, cryptoParameters.getDefaultPIN());
            } finally {
                in.close();
            }
        }
    }

    /**
     * Works on a separate local KeyStore and leaves the loaded store and the stored PIN unchanged.
     * Returns true only when the store loads with the password and the first alias yields a
     * private key for it. A missing stream, no aliases or any exception all give false.
     */
    public boolean checkPassword(CryptoParameters parameters, String password) throws Exception {
        try {
            InputStream in = getKeyStoreStream(parameters);
            if(in == null)
                return false;

            KeyStore keyStore = getKeyStoreInstance(parameters);
            try {
                loadKeyStore(keyStore, in, password);
            } finally {
                in.close();
            }

            String[] aliases = getAliases(keyStore);
            if(aliases != null && aliases.length > 0) {
                return super.getPrivateKey(keyStore, aliases[0], password) != null;
            }

            return false;
        } catch(Exception e) {
            return false;
        }

    }

    public PrivateKey getPrivateKey() throws Exception {
        return super.getPrivateKey(this.keyStore, getAlias(), cryptoParameters.getDefaultPIN());
    }

    public X509Certificate getCertificate() throws Exception {
        return super.getCertificate(this.keyStore, getAlias());
    }

    public byte[] exportDefaultCertificate() throws Exception {
        return getCertificate().getEncoded();
    }

    public String[] getContainers() throws Exception {
        return null;
    }

    public String[] getAliases(KeyStore keyStore) throws Exception {
        if(keyStore != null) {
            Enumeration aliasEnum = keyStore.aliases();
            List aliasesList = new ArrayList();
            while(aliasEnum.hasMoreElements())
                aliasesList.add(aliasEnum.nextElement());

            return ArrayUtils.toArray(aliasesList);
        }
        return null;
    }

    public String[] getAliases() throws Exception {
        return getAliases(this.keyStore);
    }

    /**
     * Only the stored PIN changes and the store is not reloaded, so later getPrivateKey calls use
     * the new value. Throws NullPointerException if called before load.
     */
    public void resetPassword(String password) {
        this.cryptoParameters.setDefaultPIN(password);
    }

    protected String getAlias() throws Exception {
        return cryptoParameters.getAlias();
    }


    protected KeyStore getKeyStoreInstance() throws Exception {
        return KeyStore.getInstance(KeyStore.getDefaultType());
    }

    protected KeyStore getKeyStoreInstance(CryptoParameters params) throws Exception {
        return getKeyStoreInstance();
    }

    protected InputStream getKeyStoreStream() throws Exception {
        return getFileStream("");
    }

    protected InputStream getKeyStoreStream(CryptoParameters params) throws Exception {
        return getFileStream("");
    }
}
