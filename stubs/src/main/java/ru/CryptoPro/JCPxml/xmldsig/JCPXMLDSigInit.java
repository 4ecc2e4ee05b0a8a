/*
 * Stand-in for CryptoPro JCP's XMLDSig initialisation: JCP installed, Santuario initialised and the
 * URIs that CryptoProJceCryptoServiceProvider uses registered.
 */
package ru.CryptoPro.JCPxml.xmldsig;

import ru.CryptoPro.JCP.JCP;
import stubs.XmlDSig;

public class JCPXMLDSigInit {
    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init() {
        JCP.install();
        XmlDSig.gost2001("http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411",
                "http://www.w3.org/2001/04/xmldsig-more#gostr3411");
        initialized = true;
    }
}
