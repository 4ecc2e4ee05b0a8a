/*
 * XML signature algorithm identifiers for the GOST 34.310 scheme and the GOST 2015 512-bit scheme,
 * which the Kalkan provider returns according to the certificate's signature OID.
 */
package kz.mivano.jce.provider.kalkan.consts;

public final class KalkanConsts {
    public static final String URI_GOST3410_GOST34311_SIGN = "http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311";
    public static final String URI_GOST34311_DIGEST = "http://www.w3.org/2001/04/xmldsig-more#gost34311";

    public static final String URN_GOST34102015_GOST34112015_SIGN = "urn:ietf:params:xml:ns:pkigovkz:xmlsec:algorithms:gostr34102015-gostr34112015-512";
    public static final String URN_GOST34112015_DIGEST = "urn:ietf:params:xml:ns:pkigovkz:xmlsec:algorithms:gostr34112015-512";
}
