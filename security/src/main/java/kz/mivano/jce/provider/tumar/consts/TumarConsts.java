/*
 * Holds the algorithm identifiers and key store type names shared by the provider classes. The
 * URIs are XML Signature method identifiers, and the GOST pair and the RSA/SHA-1 pair are each
 * used together.
 */
package kz.mivano.jce.provider.tumar.consts;

public class TumarConsts {
    public static final String URI_GOST_SIGN = "http://www.w3.org/2001/04/xmldsig-more#gost34310-gost34311";
    public static final String URI_GOST_DIGEST = "http://www.w3.org/2001/04/xmldsig-more#gost34311";
    public static final String URI_RSA_SIGN = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
    public static final String URI_RSA_DIGEST = "http://www.w3.org/2000/09/xmldsig#sha1";
    public static final String GKS_KEY_STORE = "GKS";
    public static final String PKS_KEY_STORE = "PKS";
    public static final String PKCS12_KEY_STORE = "pkcs12";
}
