/*
 * Stand-in for ViPNet CSP's JCE provider (Infotecs), which no registry serves: provider "ViPNet"
 * handing the work on to BouncyCastle. Key store "VipNetContainer": a container file (PKCS#12 data)
 * opened with its PIN, its key under alias "key", named as ViPNet names keys; the GOST signatures and
 * the GOST R 34.11-94 digest under ViPNet's names.
 */
package ru.infotecs.crypto;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Enumeration;

import org.bouncycastle.jcajce.provider.keystore.pkcs12.PKCS12KeyStoreSpi;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ViPNetProvider extends Provider {
    private static final Provider BC = new BouncyCastleProvider();
    private static final String ALIAS = "key";

    public ViPNetProvider() {
        super("ViPNet", 1.0, "ViPNet CSP stand-in over BouncyCastle");
        put("KeyStore.VipNetContainer", Container.class.getName());
        put("Signature.GOST3411-94withGOST3410-2001", Gost2001.class.getName());
        put("Signature.GOST3411-2012-512withGOST3410-2012-512", Gost2012.class.getName());
        put("MessageDigest.GOST3411-94", BC.getProperty("MessageDigest.GOST3411"));
        // the names that the XMLDSig stand-ins map their GOST URIs to
        put("Alg.Alias.Signature.GOST3411withECGOST3410", "GOST3411-94withGOST3410-2001");
        put("Alg.Alias.Signature.GOST3411-2012-512withECGOST3410-2012-512", "GOST3411-2012-512withGOST3410-2012-512");
        put("Alg.Alias.MessageDigest.GOST3411", "GOST3411-94");
        // the OIDs under which certificates name these signatures (certificate path validation)
        put("Alg.Alias.Signature.1.2.643.2.2.3", "GOST3411-94withGOST3410-2001");
        put("Alg.Alias.Signature.1.2.643.7.1.1.3.3", "GOST3411-2012-512withGOST3410-2012-512");
    }

    /** A ViPNet container file: PKCS#12 data opened with its PIN */
    public static class Container extends PKCS12KeyStoreSpi.BCPKCS12KeyStore {
        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(Collections.singletonList(ALIAS));
        }

        @Override
        public Key engineGetKey(String alias, char[] pin) throws NoSuchAlgorithmException, UnrecoverableKeyException {
            Key key = ALIAS.equals(alias) ? super.engineGetKey(keyAlias(), pin) : null;
            return key == null ? null : new ViPNetKey((PrivateKey) key);
        }

        /** The container's certificate as the JDK reads it: its public key named by its OID */
        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate certificate = ALIAS.equals(alias) ? super.engineGetCertificate(keyAlias()) : null;
            try {
                return certificate == null ? null : CertificateFactory.getInstance("X.509", "SUN")
                        .generateCertificate(new ByteArrayInputStream(certificate.getEncoded()));
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }

        private String keyAlias() {
            for (Enumeration<String> aliases = super.engineAliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                if (engineIsKeyEntry(alias)) {
                    return alias;
                }
            }
            return null;
        }
    }

    /** A container's key, named "GOST3410-2001" or "GOST3410-2012-512" */
    static class ViPNetKey implements PrivateKey {
        private final PrivateKey key;

        ViPNetKey(PrivateKey key) {
            this.key = key;
        }

        @Override
        public String getAlgorithm() {
            return key.getAlgorithm().endsWith("2012") ? "GOST3410-2012-512" : "GOST3410-2001";
        }

        @Override
        public String getFormat() {
            return key.getFormat();
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }
    }

    /** Signs with the containers' keys; verifies with any GOST public key, a certificate's among them */
    abstract static class ViPNetSignature extends SignatureSpi {
        private final Signature engine;

        ViPNetSignature(String algorithm) {
            try {
                engine = Signature.getInstance(algorithm, BC);
            } catch (NoSuchAlgorithmException e) {
                throw new ProviderException(e);
            }
        }

        @Override
        protected void engineInitSign(PrivateKey key) throws InvalidKeyException {
            engine.initSign(key instanceof ViPNetKey ? ((ViPNetKey) key).key : key);
        }

        @Override
        protected void engineInitVerify(PublicKey key) throws InvalidKeyException {
            engine.initVerify(key);
        }

        @Override
        protected void engineUpdate(byte b) throws SignatureException {
            engine.update(b);
        }

        @Override
        protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
            engine.update(b, off, len);
        }

        @Override
        protected byte[] engineSign() throws SignatureException {
            return engine.sign();
        }

        @Override
        protected boolean engineVerify(byte[] signature) throws SignatureException {
            return engine.verify(signature);
        }

        @Override
        protected void engineSetParameter(String param, Object value) {
            throw new InvalidParameterException(param);
        }

        @Override
        protected Object engineGetParameter(String param) {
            throw new InvalidParameterException(param);
        }
    }

    public static class Gost2001 extends ViPNetSignature {
        public Gost2001() {
            super("GOST3411withECGOST3410");
        }
    }

    public static class Gost2012 extends ViPNetSignature {
        public Gost2012() {
            super("GOST3411-2012-512withECGOST3410-2012-512");
        }
    }
}
