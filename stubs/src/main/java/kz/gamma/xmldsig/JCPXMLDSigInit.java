/*
 * Stand-in for the Tumar CSP's XMLDSig initialisation: Santuario initialised, Tumar's URIs registered.
 */
package kz.gamma.xmldsig;

import stubs.XmlDSig;

public class JCPXMLDSigInit {

    public static void init() {
        XmlDSig.gost2001("http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311",
                "http://www.w3.org/2001/04/xmldsig-more#gost34311");
    }
}
