/*
 * Reads one X.509 certificate from a file path, running the file access inside
 * AccessController.doPrivileged so that it is checked against this code's permissions rather than
 * its callers'.
 */
package kz.mivano.jce.provider.x509.validation;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.NoSuchProviderException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateLoader {
    public X509Certificate getCertificate(final String certificateFile) throws CertificateException, NoSuchProviderException, IOException, PrivilegedActionException {
        // Checked exceptions thrown from run, such as a missing file or a parse failure, reach
        // callers wrapped in PrivilegedActionException.
        return AccessController.doPrivileged(new PrivilegedExceptionAction<X509Certificate>() {
            @Override
            public X509Certificate run() throws Exception {
                FileInputStream inputStream = new FileInputStream(certificateFile);
                try {
                    CertificateFactory certFact = CertificateFactory.getInstance("X.509");
                    // Only the first certificate in the stream is parsed; the finally block closes
                    // the stream even when parsing fails.
                    Certificate cert = certFact.generateCertificate(inputStream);
                    return (X509Certificate) cert;
                } finally {
                    inputStream.close();
                }
            }
        });
    }
}
