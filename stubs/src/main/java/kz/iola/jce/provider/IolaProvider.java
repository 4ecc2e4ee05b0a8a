/*
 * Stand-in for the Iola JCE provider, which no registry serves: handing the work on to BouncyCastle
 * (PKCS12 key store, signatures under the key's algorithm name, "RSA" as SHA1withRSA, X.509
 * certificate factory, PKIX path validator). Iola's code registers no XMLDSig URIs, so making the
 * provider registers them with Santuario, once.
 */
package kz.iola.jce.provider;

import stubs.BouncyCastleBacked;
import stubs.XmlDSig;

public class IolaProvider extends BouncyCastleBacked {
    public static final String PROVIDER_NAME = "IOLA";

    private static boolean xmlRegistered;

    public IolaProvider() {
        super(PROVIDER_NAME, "Iola stand-in over BouncyCastle");
        synchronized (IolaProvider.class) {
            if (!xmlRegistered) {
                XmlDSig.gost2001("http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311",
                        "http://www.w3.org/2001/04/xmldsig-more#gost34311");
                xmlRegistered = true;
            }
        }
    }
}
