/*
 * Stand-in for Kalkan's JCE provider (kalkancrypt), which no registry serves: provider "KALKAN"
 * handing the work on to BouncyCastle (PKCS12 key store, signatures under the key's algorithm name,
 * X.509 certificate factory, PKIX path validator).
 */
package kz.gov.pki.kalkan.jce.provider;

import stubs.BouncyCastleBacked;

public class KalkanProvider extends BouncyCastleBacked {

    public KalkanProvider() {
        super("KALKAN", "Kalkan stand-in over BouncyCastle");
    }
}
