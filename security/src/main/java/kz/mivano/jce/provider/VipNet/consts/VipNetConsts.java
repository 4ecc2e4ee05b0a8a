/*
 * String constants for GOST and RSA XML signatures: XML-DSig algorithm URIs, JCA signature and
 * digest algorithm names for the 94/2001 and 2012-512 variants, and two key store type names.
 */
package kz.mivano.jce.provider.VipNet.consts;

public class VipNetConsts {
    public static final String URI_GOST_SIGN = "http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411";

    public static final String URI_GOST_DIGEST = "http://www.w3.org/2001/04/xmldsig-more#gostr3411";

    /**
     * The Kalkan provider also returns these RSA URIs for certificates signed with SHA-1 RSA.
     */
    public static final String URI_RSA_SIGN = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
    public static final String URI_RSA_DIGEST = "http://www.w3.org/2000/09/xmldsig#sha1";

    public static final String SIGNATURE_ALGORITHM = "GOST3411-94withGOST3410-2001";
    public static final String SIGNATURE_ALGORITHM_512 = "GOST3411-2012-512withGOST3410-2012-512";

    public static final String DIGEST_ALGORITHM = "GOST3411-94";
    public static final String DIGEST_ALGORITHM_512 = "GOST3411-2012-512";

    public static final String VipNetContainerStore = "VipNetContainer";
    public static final String VipNetDirectoryStore = "VipNetDirectory";
}
