/*
 * Maps the provider name in the stored CryptoParameters to a new PrivilegedKeyStore subclass. It
 * uses the same name pairs and match order as CryptoProviderFactory, so the key store and the
 * service provider come from the same implementation.
 */
package kz.mivano.jce.provider;

import kz.mivano.jce.consts.ProviderType;
import kz.mivano.jce.provider.VipNet.VipNetKeyStore;
import kz.mivano.jce.provider.cryptopro.CryptoProKeyStore;
import kz.mivano.jce.provider.iola.IolaKeyStore;
import kz.mivano.jce.provider.kalkan.KalkanKeyStore;
import kz.mivano.jce.provider.openssl.OpenSSLKeyStore;
import kz.mivano.jce.provider.tumar.TumarKeyStore;

public class KeyStoreFactory {

    private CryptoParameters parameters;

    public KeyStoreFactory(CryptoParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns null for a name outside the twelve ProviderType constants and throws
     * NullPointerException for a null name. Matching is exact and case-sensitive, so "openssl"
     * returns null. The returned store still needs load before its key and certificate getters are
     * used.
     */
    public PrivilegedKeyStore getKeyStoreInstance() {
        if(parameters.getProvider().equals(ProviderType.IolaJCE) || parameters.getProvider().equals(ProviderType.IolaCOM)) {
            return new IolaKeyStore();
        } else if(parameters.getProvider().equals(ProviderType.TumarJCE) || parameters.getProvider().equals(ProviderType.Tumar)) {
            return new TumarKeyStore();
        } else if(parameters.getProvider().equals(ProviderType.CryptoProJCE) || parameters.getProvider().equals(ProviderType.CryptoPro)) {
            return new CryptoProKeyStore();
        } else if(parameters.getProvider().equals(ProviderType.VipNetJCE) || parameters.getProvider().equals(ProviderType.VipNet)) {
            return new VipNetKeyStore();
        } else if(parameters.getProvider().equals(ProviderType.OpenSSL) || parameters.getProvider().equals(ProviderType.OpenSSLJCE)) {
            return new OpenSSLKeyStore();
        } else if(parameters.getProvider().equals(ProviderType.Kalkan) || parameters.getProvider().equals(ProviderType.KalkanJCE)) {
            return new KalkanKeyStore();
        } else
            return null;

    }
}
