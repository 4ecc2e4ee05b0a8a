/*
 * Checks an encoded certificate against the root certificates that ValidationKeyStore collects,
 * and hands the actual check to the crypto provider. initialize must be called first; until a
 * store exists, validate returns RootCertificateNotFound.
 */
package kz.mivano.jce.provider.x509.validation;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import kz.mivano.jce.provider.JceCryptoServiceProvider;

public class CertificateValidator {
    private ValidationKeyStore keyStore;
    private JceCryptoServiceProvider cryptoProvider;

    public CertificateValidator(JceCryptoServiceProvider cryptoProvider) {
        this.cryptoProvider = cryptoProvider;
    }

    public int validate(byte[] certificate) {
        if (keyStore == null) {
            return CertificateValidationCodes.RootCertificateNotFound;
        }
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate cert = cf.generateCertificate(new ByteArrayInputStream(certificate));
            // Parse failures, and any exception thrown by the provider check, become
            // X509ChainBuildFailed; otherwise the provider's code is returned unchanged.
            return validate((X509Certificate) cert);
        } catch (Exception e) {
            e.printStackTrace();
            return CertificateValidationCodes.X509ChainBuildFailed;
        }
    }

    private int validate(X509Certificate certificate) {
        return this.cryptoProvider.verifyCertificate(certificate, keyStore.getKeyStore());
    }

    public void initialize() {
        try {
            // The null check makes later calls reuse the first store; if construction throws,
            // keyStore stays null and validate keeps returning RootCertificateNotFound.
            if (this.keyStore == null)
                this.keyStore = new ValidationKeyStore(this.cryptoProvider.getParameters()).initialize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
