package kz.mivano.jce.provider;

import java.security.cert.X509Certificate;

import kz.mivano.jce.provider.x509.validation.CertificateValidator;
import kz.mivano.jce.utils.X509CertificateUtils;

import org.apache.xml.security.utils.Base64;

public class JceCryptoProvider {

    private JceCryptoServiceProvider provider;
    private PrivilegedKeyStore keyStore;

    private final String VERSION = "1.0.5";

    public void init(CryptoParameters parameters) throws Exception {
        try {
            provider = new CryptoProviderFactory(parameters).getProviderInstance();
            keyStore = new KeyStoreFactory(parameters).getKeyStoreInstance();

            provider.init(parameters);
            keyStore.load(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String signXml(String sxml) throws Exception {
        try {
            return provider.signXml(sxml, keyStore.getCertificate(), keyStore.getPrivateKey());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getHash(String inXML) {
        return provider.getHash(inXML);
    }

    public boolean verifyXml(String sxml) throws Exception {
        return provider.verifyXml(sxml);
    }

    public String signData(String sourceData) throws Exception {
        return provider.signData(sourceData, keyStore.getPrivateKey());
    }

    public boolean verifyData(String in, String out, String base64cert, int type) throws Exception {
        X509Certificate cert = X509CertificateUtils.getX509CertificateFromBase64(base64cert);
        return provider.verifyData(Base64.decode(in), Base64.decode(out), cert.getPublicKey());
    }

    public boolean verifyData(String in, String out, String base64cert) throws Exception {
        return provider.verifyData(in, out, base64cert);
    }

    public boolean verifyData(String in, String out) throws Exception {
        return provider.verifyData(in, out, keyStore.getCertificate().getPublicKey());
    }

    public byte[] exportDefaultCertificate() throws Exception {
        return keyStore.exportDefaultCertificate();
    }

    public int verifyCertificate(byte[] cert) throws Exception {
        CertificateValidator validator = new CertificateValidator(provider);
        validator.initialize();
        return validator.validate(cert);
    }

    public boolean checkPassword(CryptoParameters params, String password) throws Exception {
        JceCryptoServiceProvider crypto = new CryptoProviderFactory(params).getProviderInstance();
        crypto.init(params);

        PrivilegedKeyStore keyStore = new KeyStoreFactory(params).getKeyStoreInstance();
        return keyStore.checkPassword(params, password);
    }

    public String[] getContainers() throws Exception {
        return keyStore.getContainers();
    }

    public String[] getAliasesList() throws Exception {
        return keyStore.getAliases();
    }

    public String getProviderVersion() {
        return provider.getVersion();
    }

    public String getVersion() {
        return VERSION;
    }

    public void resetPassword(String password) {
        keyStore.resetPassword(password);
        provider.resetPassword(password);
    }
}
