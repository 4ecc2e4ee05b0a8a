/*
 * Provides a plain RSA/SHA-1 signing setup on the default JCA providers. init keeps the parameters
 * and initializes the Apache XML Security library. Every signature or digest request gets the same
 * SHA-1 values regardless of certificate or key. verifyCertificate follows the same steps and
 * result codes as the Kalkan version, but uses default providers and an explicit validation date.
 */
package kz.mivano.jce.provider.openssl;

import com.sun.crypto.provider.SunJCE;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;
import kz.mivano.jce.provider.x509.validation.CertificateValidationCodes;

import org.apache.xml.security.Init;

public class OpenSSLCryptoServiceProvider extends JceCryptoServiceProvider {

    public IJceCryptoServiceProvider init(CryptoParameters cryptoParameters) {
        this.cryptoParameters = cryptoParameters;
        Init.init();
        return this;
    }

    public String getSignatureMethod(X509Certificate certificate, PrivateKey privateKey) {
        return "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
    }

    public String getDigestMethod(X509Certificate certificate, PrivateKey privateKey) {
        return "http://www.w3.org/2000/09/xmldsig#sha1";
    }

    public Signature getSignature(PrivateKey privateKey) throws Exception {
        // With no provider name given, the first installed provider that supports SHA1withRSA is
        // used. The key argument is ignored.
        return Signature.getInstance("SHA1withRSA");
    }

    public Signature getSignature(PublicKey publicKey) throws Exception {
        return Signature.getInstance("SHA1withRSA");
    }

    public String getVersion() {
        // Reports the version of the SunJCE provider, a class from the JDK-internal
        // com.sun.crypto.provider package.
        return String.valueOf(new SunJCE().getVersion());
    }

    /**
     * Returns VerificationSuccess, CertificateSignatureNotValid, or RootCertificateNotFound when
     * path validation throws. It returns X509ChainBuildFailed when building the factory, path or
     * parameters fails, for example for a store with no trusted entries.
     */
    public int verifyCertificate(X509Certificate clientCertificate, KeyStore store) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            CertPath certification;
            CertPathValidator certPathValidator;
            CertPathValidatorResult certPathValidatorResult;
            PKIXCertPathValidatorResult pkixCertPathValidatorResult;
            TrustAnchor trustAnchor;

            X509Certificate caCertificate;

            // Only the client certificate is in the path, so its direct issuer has to be a trust
            // anchor in the store.
            certification = cf.generateCertPath(Arrays.asList(clientCertificate));
            certPathValidator = CertPathValidator.getInstance("PKIX");

            PKIXParameters pkixParams = new PKIXParameters(store);
            pkixParams.setRevocationEnabled(false);

            // Validity periods are checked against the current time.
            pkixParams.setDate(new Date());

            try {
                certPathValidatorResult = certPathValidator.validate(certification, pkixParams);

                pkixCertPathValidatorResult = (PKIXCertPathValidatorResult) certPathValidatorResult;
                trustAnchor = pkixCertPathValidatorResult.getTrustAnchor();
                caCertificate = trustAnchor.getTrustedCert();

                // Verifying sign by CA publicKey
                try {
                    // A direct signature check with the anchor's public key follows the successful
                    // path validation.
                    clientCertificate.verify(caCertificate.getPublicKey());
                    return CertificateValidationCodes.VerificationSuccess;
                }
                catch (Exception e) {
                    return CertificateValidationCodes.CertificateSignatureNotValid;
                }
            }
            catch (Exception e) {
                return CertificateValidationCodes.RootCertificateNotFound; // Certificate path validation failed
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return CertificateValidationCodes.X509ChainBuildFailed; // General Error for verifying certificate
    }
}
