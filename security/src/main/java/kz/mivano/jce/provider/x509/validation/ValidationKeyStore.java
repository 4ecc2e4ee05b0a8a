/*
 * Builds an in-memory key store of trusted certificates from the .cer and .crt files in the
 * configured CA directory, falling back to the key store directory when none is set. initialize
 * must run before getKeyStore, which returns null until then or when store creation fails. Files
 * that cannot be read are skipped after printing a stack trace, so the store can hold fewer
 * certificates than the directory has files.
 */
package kz.mivano.jce.provider.x509.validation;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.utils.FileUtils;

public class ValidationKeyStore {

    private CryptoParameters cryptoParameters;
    private KeyStore rootKeyStore;

    public ValidationKeyStore(CryptoParameters cryptoParameters) {
        this.cryptoParameters = cryptoParameters;
    }

    public ValidationKeyStore initialize() {
        List<X509Certificate> certificates = getRootCertificates();

        try {
            this.rootKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store of the platform default type,
            // ready to take entries.
            this.rootKeyStore.load(null, "".toCharArray());

            for (X509Certificate cert : certificates) {
                // Certificates are keyed by decimal serial number, so a later file whose serial
                // matches an earlier one is dropped, even when it comes from a different issuer.
                String alias = cert.getSerialNumber().toString();

                if (!this.rootKeyStore.containsAlias(alias)) {
                    this.rootKeyStore.setCertificateEntry(alias, cert);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return this;
    }

    private List<X509Certificate> getRootCertificates() {
        String rootCertificatesDirectory = getRootKeyStorePath();
        String[] certificateFiles = FileUtils.getFilePaths(rootCertificatesDirectory, ".cer", ".crt");

        List<X509Certificate> certificates = new ArrayList<>();
        CertificateLoader cLoader = new CertificateLoader();

        for (String file : certificateFiles) {
            try {
                X509Certificate certificate = cLoader.getCertificate(file);
                if (certificate != null) {
                    certificates.add(certificate);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return certificates;
    }

    public KeyStore getKeyStore() {
        return this.rootKeyStore;
    }

    private String getRootKeyStorePath() {
        String rootKeyStorePath = this.cryptoParameters.getCAStorePath();
        // A null or blank CA path, for example "  ", falls back to the key store path.
        if (rootKeyStorePath == null || rootKeyStorePath.trim().isEmpty()) {
            rootKeyStorePath = this.cryptoParameters.getKeystorePath();
        }
        return rootKeyStorePath;
    }

}
