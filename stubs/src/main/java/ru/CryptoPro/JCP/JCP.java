/*
 * Stand-in for CryptoPro JCP, a CSP installed into the JRE that no registry serves: provider "JCP"
 * handing the work on to BouncyCastle, signature "GOST3411withGOST3410EL", key store "HDImageStore".
 * As an installed CSP would be, it is registered before its key stores or XML support are used.
 */
package ru.CryptoPro.JCP;

import java.security.Security;

import ru.CryptoPro.JCP.KeyStore.HDImageStore;
import stubs.BouncyCastleBacked;

public class JCP extends BouncyCastleBacked {
    public static final String PROVIDER_NAME = "JCP";

    public JCP() {
        super(PROVIDER_NAME, "CryptoPro JCP stand-in over BouncyCastle");
        alias("Signature", "GOST3411withGOST3410EL", "GOST3411WITHECGOST3410");
        put("KeyStore.HDImageStore", HDImageStore.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider(PROVIDER_NAME) == null) {
            Security.addProvider(new JCP());
        }
    }
}
