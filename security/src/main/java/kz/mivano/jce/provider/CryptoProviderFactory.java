/*
 * Maps the provider name in the stored CryptoParameters to a new JceCryptoServiceProvider of the
 * matching implementation. Both names of each ProviderType pair select the same class, compared
 * case-sensitively in a fixed order.
 */
package kz.mivano.jce.provider;

import kz.mivano.jce.consts.ProviderType;
import kz.mivano.jce.provider.VipNet.VipNetCryptoServiceProvider;
import kz.mivano.jce.provider.cryptopro.CryptoProJceCryptoServiceProvider;
import kz.mivano.jce.provider.iola.IolaJceServiceCryptoProvider;
import kz.mivano.jce.provider.kalkan.KalkanJceServiceCryptoProvider;
import kz.mivano.jce.provider.openssl.OpenSSLCryptoServiceProvider;
import kz.mivano.jce.provider.tumar.TumarJceCryptoServiceProvider;

public class CryptoProviderFactory {

    /**
     * Held by reference and read on every call, so changes made to it after construction affect
     * the result.
     */
    private CryptoParameters parameters;

    public CryptoProviderFactory(CryptoParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Calls getProvider() again for each comparison. An unrecognised name yields null rather than
     * an exception, unlike SelectorFactory, so callers must check the result. A null name throws
     * NullPointerException on the first equals.
     */
    public JceCryptoServiceProvider getProviderInstance() {
        if(parameters.getProvider().equals(ProviderType.IolaJCE) || parameters.getProvider().equals(ProviderType.IolaCOM)) {
            return new IolaJceServiceCryptoProvider();
        } else if(parameters.getProvider().equals(ProviderType.TumarJCE) || parameters.getProvider().equals(ProviderType.Tumar)) {
            return new TumarJceCryptoServiceProvider();
        } else if(parameters.getProvider().equals(ProviderType.CryptoProJCE) || parameters.getProvider().equals(ProviderType.CryptoPro)) {
            return new CryptoProJceCryptoServiceProvider();
        } else if(parameters.getProvider().equals(ProviderType.VipNetJCE) || parameters.getProvider().equals(ProviderType.VipNet)) {
            return new VipNetCryptoServiceProvider();
        } else if(parameters.getProvider().equals(ProviderType.OpenSSL) || parameters.getProvider().equals(ProviderType.OpenSSLJCE)) {
            return new OpenSSLCryptoServiceProvider();
        } else if(parameters.getProvider().equals(ProviderType.Kalkan) || parameters.getProvider().equals(ProviderType.KalkanJCE)) {
            return new KalkanJceServiceCryptoProvider();
        } else
            return null;

    }
}
