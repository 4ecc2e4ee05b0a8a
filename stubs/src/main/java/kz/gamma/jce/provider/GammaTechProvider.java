/*
 * Stand-in for Gamma Technologies' Tumar CSP JCE provider, a device service with its own key
 * profiles that no registry serves: provider "GAMMA" handing the work on to BouncyCastle, with the
 * key stores "GKS" (a profile, by name) and "pkcs12" (a .p12/.pfx file, by path).
 */
package kz.gamma.jce.provider;

import stubs.BouncyCastleBacked;

public class GammaTechProvider extends BouncyCastleBacked {
    public static final String PROVIDER_NAME = "GAMMA";

    public GammaTechProvider() {
        super(PROVIDER_NAME, "Tumar CSP stand-in over BouncyCastle");
        alias("Signature", "ECGOST34310", "GOST3411WITHECGOST3410");
        remove("KeyStore.PKCS12");
        put("KeyStore.GKS", GammaKeyStore.Profile.class.getName());
        put("KeyStore.pkcs12", GammaKeyStore.File.class.getName());
    }
}
