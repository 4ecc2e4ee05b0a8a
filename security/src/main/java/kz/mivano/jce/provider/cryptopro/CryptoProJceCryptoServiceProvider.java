/*
 * Adapts the CryptoPro JCP provider to the shared provider interface. init prepares its XML
 * signature support and keeps the parameters. Every signature request then gets the same fixed
 * GOST algorithms, whatever certificate or key is passed.
 */
package kz.mivano.jce.provider.cryptopro;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.IJceCryptoServiceProvider;
import kz.mivano.jce.provider.JceCryptoServiceProvider;
import kz.mivano.jce.utils.StringUtils;

import ru.CryptoPro.JCP.JCP;
import ru.CryptoPro.JCPxml.xmldsig.JCPXMLDSigInit;

public class CryptoProJceCryptoServiceProvider extends JceCryptoServiceProvider {

    public IJceCryptoServiceProvider init(CryptoParameters cryptoParameters) {
        // The guard keeps a second init call from initializing the XML signature library again.
        if (!JCPXMLDSigInit.isInitialized()) {
            JCPXMLDSigInit.init();
        }

        this.cryptoParameters = cryptoParameters;
        return this;
    }

    public String getSignatureMethod(X509Certificate certificate, PrivateKey privateKey) {
        return "http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411";
    }

    public String getDigestMethod(X509Certificate certificate, PrivateKey privateKey) {
        return "http://www.w3.org/2001/04/xmldsig-more#gostr3411";
    }

    public Signature getSignature(PrivateKey privateKey) throws Exception {
        // The key is not consulted. Both overloads ask the provider registered as JCP for the same
        // algorithm.
        return Signature.getInstance("GOST3411withGOST3410EL", "JCP");
    }

    public Signature getSignature(PublicKey publicKey) throws Exception {
        return Signature.getInstance("GOST3411withGOST3410EL", "JCP");
    }

    public String getVersion() {
        String ver = JCP.class.getPackage().getImplementationVersion();

        // Falls back to the specification version when the manifest gives no implementation
        // version. The result can still be null.
        if(StringUtils.isEmpty(ver)) {
            ver = JCP.class.getPackage().getSpecificationVersion();
        }

        return ver;
    }
}
