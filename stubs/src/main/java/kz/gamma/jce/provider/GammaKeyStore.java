/*
 * Stand-in for the Tumar CSP key stores. Both hold PKCS#12 data; their aliases are StoreObjectParam
 * objects, and keys and certificates are taken by the serial number (getSn()) of the certificate.
 */
package kz.gamma.jce.provider;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import kz.gamma.tumarcsp.params.StoreObjectParam;
import kz.gamma.tumarcsp.profile.ProfileList;

import org.bouncycastle.jcajce.provider.keystore.pkcs12.PKCS12KeyStoreSpi;

public class GammaKeyStore extends PKCS12KeyStoreSpi.BCPKCS12KeyStore {

    /** "GKS": the stream holds a profile name */
    public static class Profile extends GammaKeyStore {
        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
            open(ProfileList.getProfileFile(read(stream)).getPath(), password);
        }
    }

    /** "pkcs12": the stream holds the path of a .p12/.pfx file */
    public static class File extends GammaKeyStore {
        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
            open(read(stream), password);
        }
    }

    protected void open(String path, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        try (InputStream file = new FileInputStream(path)) {
            super.engineLoad(file, password);
        }
    }

    private static String read(InputStream stream) throws IOException {
        return new String(stream.readAllBytes(), "Cp1251");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Enumeration engineAliases() {
        List objects = new ArrayList();
        for (Enumeration<String> aliases = super.engineAliases(); aliases.hasMoreElements(); ) {
            X509Certificate certificate = (X509Certificate) super.engineGetCertificate(aliases.nextElement());
            if (certificate != null) {
                objects.add(new StoreObjectParam(certificate));
            }
        }
        return Collections.enumeration(objects);
    }

    @Override
    public Key engineGetKey(String sn, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        return super.engineGetKey(alias(sn), password);
    }

    @Override
    public Certificate engineGetCertificate(String sn) {
        return super.engineGetCertificate(alias(sn));
    }

    private String alias(String sn) {
        for (Enumeration<String> aliases = super.engineAliases(); aliases.hasMoreElements(); ) {
            String alias = aliases.nextElement();
            X509Certificate certificate = (X509Certificate) super.engineGetCertificate(alias);
            if (certificate != null && new StoreObjectParam(certificate).getSn().equals(sn)) {
                return alias;
            }
        }
        return sn;
    }
}
