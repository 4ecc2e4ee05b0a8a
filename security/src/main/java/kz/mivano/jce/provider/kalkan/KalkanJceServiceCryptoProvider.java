/*
 * Adapts the Kalkan provider to the shared provider interface. init registers the provider and
 * loads its XML security support, and later calls depend on that because they request the provider
 * by the name KALKAN. The signature and digest URIs are chosen from the certificate's signature
 * algorithm OID. verifyCertificate checks a one-certificate path against a trust store and maps
 * the outcome to a validation code.
 */
package kz.mivano.jce.provider.kalkan;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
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

import kz.gov.pki.kalkan.asn1.pkcs.PKCSObjectIdentifiers;
import kz.gov.pki.kalkan.jce.provider.KalkanProvider;
import kz.gov.pki.kalkan.xmldsig.KncaXS;
import kz.mivano.jce.consts.Algorithms;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;
import kz.mivano.jce.provider.VipNet.consts.VipNetConsts;
import kz.mivano.jce.provider.kalkan.consts.KalkanConsts;
import kz.mivano.jce.provider.x509.validation.CertificateValidationCodes;

public class KalkanJceServiceCryptoProvider extends JceCryptoServiceProvider {

    public IJceCryptoServiceProvider init(CryptoParameters cryptoParameters) {
        // addProvider does nothing and returns -1 if a provider of that name is already installed,
        // so repeated init calls don't add duplicate entries.
        Security.addProvider(new KalkanProvider());
        KncaXS.loadXMLSecurity();
        this.cryptoParameters = cryptoParameters;
        return this;
    }

    public String getSignatureMethod(X509Certificate certificate, PrivateKey privateKey) {
        // Only the certificate decides and the private key is ignored. For example, a certificate
        // signed with sha256WithRSAEncryption gets the rsa-sha256 URI. Any OID not matched below,
        // including GOST OIDs other than the 2015-512 one, falls through to the GOST 34.310 URI.
        String cryptoAlg = getSigAlgOID(certificate);

        if (cryptoAlg.equals(PKCSObjectIdentifiers.sha1WithRSAEncryption.getId()))
            return VipNetConsts.URI_RSA_SIGN;
        else if (cryptoAlg.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption.getId()))
            return "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
        else if(cryptoAlg.equals(Algorithms.GOST3410_2015_512)) // GOST 34.10-2015 (512) signature OID
            return KalkanConsts.URN_GOST34102015_GOST34112015_SIGN;

        return KalkanConsts.URI_GOST3410_GOST34311_SIGN;
    }

    public String getDigestMethod(X509Certificate certificate, PrivateKey privateKey) {
        // Uses the same OID cases as getSignatureMethod, so the digest URI pairs with the
        // signature URI. For example, sha1WithRSAEncryption gives the SHA-1 digest URI.
        String cryptoAlg = getSigAlgOID(certificate);

        if (cryptoAlg.equals(PKCSObjectIdentifiers.sha1WithRSAEncryption.getId()))
            return VipNetConsts.URI_RSA_DIGEST;
        else if (cryptoAlg.equals(PKCSObjectIdentifiers.sha256WithRSAEncryption.getId()))
            return "http://www.w3.org/2001/04/xmlenc#sha256";
        else if(cryptoAlg.equals(Algorithms.GOST3410_2015_512)) // GOST 34.10-2015 (512) signature OID
            return KalkanConsts.URN_GOST34112015_DIGEST;

        return KalkanConsts.URI_GOST34311_DIGEST;
    }

    public Signature getSignature(PrivateKey privateKey) throws Exception {
        // The JCA algorithm name is taken from the key itself, so the Kalkan provider must support
        // a signature under that exact name.
        return Signature.getInstance(privateKey.getAlgorithm(), "KALKAN");
    }

    public Signature getSignature(PublicKey publicKey) throws Exception {
        return Signature.getInstance(publicKey.getAlgorithm(), "KALKAN");
    }

    public String getVersion() {
        return String.valueOf(new KalkanProvider().getVersion());
    }

    /**
     * Returns VerificationSuccess when the path validates and the certificate verifies with the
     * anchor's key. It returns CertificateSignatureNotValid when that check throws and
     * RootCertificateNotFound when path validation throws. It returns X509ChainBuildFailed when
     * setup throws, for example for a store with no trusted certificates, which makes the
     * PKIXParameters constructor fail.
     */
    public int verifyCertificate(X509Certificate clientCertificate, KeyStore store) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509", "KALKAN");

            CertPath certification;
            CertPathValidator certPathValidator;
            CertPathValidatorResult certPathValidatorResult;
            PKIXCertPathValidatorResult pkixCertPathValidatorResult;
            TrustAnchor trustAnchor;

            X509Certificate caCertificate;

            // The path holds only the client certificate, so the issuing CA itself must be a trust
            // anchor in the store, because no intermediate certificates are added.
            certification = cf.generateCertPath(Arrays.asList(clientCertificate));
            certPathValidator = CertPathValidator.getInstance("PKIX", "KALKAN");

            PKIXParameters pkixParams = new PKIXParameters(store);
            // Revocation is not checked, so a revoked certificate still passes.
            pkixParams.setRevocationEnabled(false);

            try {
                certPathValidatorResult = certPathValidator.validate(certification, pkixParams);

                pkixCertPathValidatorResult = (PKIXCertPathValidatorResult) certPathValidatorResult;
                trustAnchor = pkixCertPathValidatorResult.getTrustAnchor();
                caCertificate = trustAnchor.getTrustedCert();

                // Verifying sign by CA publicKey
                try {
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

    private String getSigAlgOID(X509Certificate cert) {
        return cert.getSigAlgOID();
    }
}
