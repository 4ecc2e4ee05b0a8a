/*
 * Adapts GammaTechProvider to the shared crypto-service contract. init registers the provider and
 * its XML-DSig support. The two URI getters pick GOST or RSA XML Signature identifiers from the
 * certificate and private key, and the getSignature overloads build Signature objects bound to
 * that provider by name. init must run before getSignature, because Signature.getInstance looks
 * the provider up among the registered ones.
 */
package kz.mivano.jce.provider.tumar;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.X509Certificate;

import kz.gamma.jce.provider.GammaTechProvider;
import kz.gamma.xmldsig.JCPXMLDSigInit;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;
import kz.mivano.jce.provider.tumar.consts.TumarConsts;
import kz.mivano.jce.utils.SignatureAlgorithm;
import kz.mivano.jce.utils.StringUtils;

public class TumarJceCryptoServiceProvider extends JceCryptoServiceProvider {

    @Override
    public IJceCryptoServiceProvider init(CryptoParameters cryptoParameters) {
        // Security.addProvider adds nothing and returns -1 when a provider of the same name is
        // already registered, so repeated init calls leave a single copy.
        Security.addProvider(new GammaTechProvider());
        JCPXMLDSigInit.init();
        this.cryptoParameters = cryptoParameters;
        return this;
    }

    @Override
    public String getSignatureMethod(X509Certificate certificate, PrivateKey key) {
        // Both URI getters share one GOST test, so the signature URI and the digest URI always
        // come as a matching pair.
        return isPrivateKeyGostAlgorithm(certificate, key) ? TumarConsts.URI_GOST_SIGN : TumarConsts.URI_RSA_SIGN;
    }

    @Override
    public String getDigestMethod(X509Certificate certificate, PrivateKey key) {
        return isPrivateKeyGostAlgorithm(certificate, key) ? TumarConsts.URI_GOST_DIGEST : TumarConsts.URI_RSA_DIGEST;
    }

    private boolean isPrivateKeyGostAlgorithm(X509Certificate certificate, PrivateKey key) {
        return new SignatureAlgorithm().setPrivateKey(key).setCertificate(certificate).getIfGOSTAlgorithm();
    }

    @Override
    public Signature getSignature(PrivateKey privateKey) throws Exception {
        String algorithm = privateKey.getAlgorithm();
        // Private keys that report ECGAMMAKEY are mapped to the ECGOST34310 signature name; any
        // other name, such as RSA, is passed to getInstance unchanged.
        if ("ECGAMMAKEY".equals(algorithm)) {
            algorithm = "ECGOST34310";
        }
        return Signature.getInstance(algorithm, GammaTechProvider.PROVIDER_NAME);
    }

    @Override
    public Signature getSignature(PublicKey publicKey) throws Exception {
        String algorithm = publicKey.getAlgorithm();
        // Unlike the private-key overload, the GOST test here goes through SignatureAlgorithm
        // rather than comparing the algorithm name string.
        if (new SignatureAlgorithm().setPublicKey(publicKey).getIfGOSTAlgorithm()) {
            algorithm = "ECGOST34310";
        }
        return Signature.getInstance(algorithm, GammaTechProvider.PROVIDER_NAME);
    }

    @Override
    public String getVersion() {
        // Takes the manifest implementation version of the provider's package and falls back to
        // the specification version; the result is null when neither is present.
        String version = GammaTechProvider.class.getPackage().getImplementationVersion();
        if (StringUtils.isEmpty(version)) {
            version = GammaTechProvider.class.getPackage().getSpecificationVersion();
        }
        return version;
    }
}
