/*
 * Stand-in for the Tumar CSP's description of a key store object: a certificate and its serial number.
 */
package kz.gamma.tumarcsp.params;

import java.security.cert.X509Certificate;

public class StoreObjectParam {
    private final X509Certificate certificate;

    public StoreObjectParam(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public String getSn() {
        return certificate.getSerialNumber().toString(16);
    }

    public X509Certificate getX509certificate() {
        return certificate;
    }
}
