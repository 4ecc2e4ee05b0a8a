/*
 * Picks the GUI selector used to choose a certificate container, based on the provider name in the
 * CryptoParameters given at construction. createSelector tests the name against each pair of
 * ProviderType constants in a fixed order. It builds the matching selector with
 * AppletUtils.getParent() as its parent. Iola, Kalkan and OpenSSL names all get the file-based
 * selector.
 */
package kz.mivano.applet.gui;

import kz.mivano.applet.utils.AppletUtils;
import kz.mivano.jce.consts.ProviderType;
import kz.mivano.jce.provider.CryptoParameters;

public class SelectorFactory {

    private CryptoParameters parameters;

    public SelectorFactory(CryptoParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Each call builds a new selector. A provider name that matches none of the twelve constants
     * raises a plain Exception. A null name throws NullPointerException in the first helper,
     * because the helpers call equals on the name.
     */
    public CertificateContainerSelector createSelector() throws Exception {
        if(isIolaCryptoProvider(parameters.getProvider()) || isKalkanCryptoProvider(parameters.getProvider())) {
            return new FileCertificateContainerSelector(AppletUtils.getParent());
        } else if(isTumarCryptoProvider(parameters.getProvider())) {
            return new TumarCertificateContainerSelector(AppletUtils.getParent());
        } else if(isCryptoProCryptoProvider(parameters.getProvider())) {
            return new CryptoProCertificateContainerSelector(AppletUtils.getParent());
        } else if(isVipNetCryptoProvider(parameters.getProvider())) {
            return new VipNetContainerSelector(AppletUtils.getParent());
        } else if(isOpenSSLCryptoProvider(parameters.getProvider())) {
            return new FileCertificateContainerSelector(AppletUtils.getParent());
        } else {
            throw new Exception("Неизвестный тип криптопровайдера");
        }
    }

    /**
     * Each helper matches exactly and case-sensitively against both names of one pair; for example
     * "KalkanJCE" matches but "kalkanjce" does not.
     */
    private static boolean isIolaCryptoProvider(String provider) {
        return provider.equals(ProviderType.IolaCOM) || provider.equals(ProviderType.IolaJCE);
    }

    private static boolean isKalkanCryptoProvider(String provider) {
        return provider.equals(ProviderType.Kalkan) || provider.equals(ProviderType.KalkanJCE);
    }

    private static boolean isTumarCryptoProvider(String provider) {
        return provider.equals(ProviderType.Tumar) || provider.equals(ProviderType.TumarJCE);
    }

    private static boolean isCryptoProCryptoProvider(String provider) {
        return provider.equals(ProviderType.CryptoPro) || provider.equals(ProviderType.CryptoProJCE);
    }

    private static boolean isVipNetCryptoProvider(String provider) {
        return provider.equals(ProviderType.VipNet) || provider.equals(ProviderType.VipNetJCE);
    }

    private static boolean isOpenSSLCryptoProvider(String provider) {
        return provider.equals(ProviderType.OpenSSL) || provider.equals(ProviderType.OpenSSLJCE);
    }
}
