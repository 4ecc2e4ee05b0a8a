package kz.mivano.applet.gui;

import kz.mivano.applet.utils.AppletUtils;
import kz.mivano.jce.provider.CryptoParameters;

public class SelectorFactory {
    private CryptoParameters parameters;

    public SelectorFactory(CryptoParameters parameters) {
        this.parameters = parameters;
    }

    public CertificateContainerSelector createSelector() throws Exception {
        if (isTumarCryptoProvider(parameters.getProvider())) {
            return new TumarCertificateContainerSelector(AppletUtils.getParent());
        } else if (isCryptoProCryptoProvider(parameters.getProvider())) {
            return new CryptoProCertificateContainerSelector(AppletUtils.getParent());
        } else if (isVipNetCryptoProvider(parameters.getProvider())) {
            return new VipNetContainerSelector(AppletUtils.getParent());
        } else if (isOpenSSLCryptoProvider(parameters.getProvider())) {
            return new FileCertificateContainerSelector(AppletUtils.getParent());
        } else {
            throw new Exception("Неизвестный тип криптопровайдера");
        }
    }

    private static boolean isTumarCryptoProvider(String provider) {
        return provider.equals("Tumar")
            || provider.equals("TumarJCE");
    }

    private static boolean isCryptoProCryptoProvider(String provider) {
        return provider.equals("CryptoPro")
            || provider.equals("CryptoProJCE");
    }

    private static boolean isVipNetCryptoProvider(String provider) {
        return provider.equals("VipNet")
            || provider.equals("VipNetJCE");
    }

    private static boolean isOpenSSLCryptoProvider(String provider) {
        return provider.equals("OpenSSL")
            || provider.equals("OpenSSLJCE");
    }
}
