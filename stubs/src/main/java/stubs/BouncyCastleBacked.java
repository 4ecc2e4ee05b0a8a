/*
 * Stand-in helper (not vendor code): a java.security.Provider under a vendor's name that
 * hands the cryptography on to BouncyCastle. Used by the Kalkan, Iola, Tumar and CryptoPro stand-ins.
 */
package stubs;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class BouncyCastleBacked extends Provider {

    protected BouncyCastleBacked(String name, String info) {
        super(name, 1.0, info);
        putAll(new BouncyCastleProvider());
        // the vendors sign with "RSA" as SHA1withRSA
        put("Signature.RSA", getProperty("Signature.SHA1WITHRSA"));
    }

    protected void alias(String type, String alias, String algorithm) {
        put("Alg.Alias." + type + "." + alias, algorithm);
    }
}
