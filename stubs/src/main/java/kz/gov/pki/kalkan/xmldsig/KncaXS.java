/*
 * Stand-in for Kalkan's XML security loader (kalkancrypt_xmldsig): initialises Santuario and
 * registers Kalkan's XMLDSig URIs.
 */
package kz.gov.pki.kalkan.xmldsig;

import stubs.XmlDSig;

public class KncaXS {

    public static void loadXMLSecurity() {
        XmlDSig.gost2001("http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311",
                "http://www.w3.org/2001/04/xmldsig-more#gost34311");
        XmlDSig.gost2012("urn:ietf:params:xml:ns:pkigovkz:xmlsec:algorithms:gostr34102015-gostr34112015-512",
                "urn:ietf:params:xml:ns:pkigovkz:xmlsec:algorithms:gostr34112015-512");
    }
}
