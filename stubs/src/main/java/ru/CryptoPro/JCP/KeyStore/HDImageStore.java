/*
 * Stand-in for CryptoPro JCP's "HDImageStore": the containers of a folder, one PKCS#12 file each,
 * the alias being the file's name. The folder is the system property "cryptopro.hdimage", by
 * default tests/HDImageStore of the working directory. A key is opened with its container's PIN;
 * certificates are read without it.
 */
package ru.CryptoPro.JCP.KeyStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class HDImageStore extends KeyStoreSpi {
    private File folder;
    private List<String> containers = Collections.emptyList();

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        folder = new File(System.getProperty("cryptopro.hdimage", "tests/HDImageStore"));
        String[] files = folder.list();
        if (files != null) {
            Arrays.sort(files);
            containers = Arrays.asList(files);
        }
    }

    private KeyStore open(String alias, KeyStore store, char[] pin) throws Exception {
        try (InputStream file = new FileInputStream(new File(folder, alias))) {
            store.load(file, pin);
        }
        return store;
    }

    @Override
    public Key engineGetKey(String alias, char[] pin) throws UnrecoverableKeyException {
        if (!engineContainsAlias(alias)) {
            return null;
        }
        try {
            KeyStore store = open(alias, KeyStore.getInstance("PKCS12", new BouncyCastleProvider()), pin);
            return store.getKey(store.aliases().nextElement(), pin);
        } catch (Exception e) {
            throw (UnrecoverableKeyException) new UnrecoverableKeyException("wrong PIN of container " + alias).initCause(e);
        }
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        if (!engineContainsAlias(alias)) {
            return null;
        }
        try {
            // the JDK's PKCS#12 reads the unencrypted certificates without the PIN
            KeyStore store = open(alias, KeyStore.getInstance("PKCS12", "SUN"), null);
            return store.getCertificate(store.aliases().nextElement());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        Certificate certificate = engineGetCertificate(alias);
        return certificate == null ? null : new Certificate[] {certificate};
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return engineContainsAlias(alias) ? new Date(new File(folder, alias).lastModified()) : null;
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(containers);
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return containers.contains(alias);
    }

    @Override
    public int engineSize() {
        return containers.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return engineContainsAlias(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate certificate) {
        for (String alias : containers) {
            if (certificate.equals(engineGetCertificate(alias))) {
                return alias;
            }
        }
        return null;
    }

    /**
     * Writing throws in this stub, unlike CryptoPro JCP, whose HDImageStore saves keys into
     * containers.
     */
    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException("the stand-in's containers are read-only");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("the stand-in's containers are read-only");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate certificate) {
        throw new UnsupportedOperationException("the stand-in's containers are read-only");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        throw new UnsupportedOperationException("the stand-in's containers are read-only");
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException {
        throw new UnsupportedOperationException("the stand-in's containers are read-only");
    }
}
