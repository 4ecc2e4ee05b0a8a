/*
 * Defines the provider name strings that the factories compare with CryptoParameters.getProvider()
 * using case-sensitive equals. Each provider has a plain name and a JCE-suffixed name, and the
 * factories treat both names of a pair alike.
 */
package kz.mivano.jce.consts;

public class ProviderType {
    public static final String IolaCOM = "IolaCOM";
    public static final String IolaJCE = "IolaJCE";

    public static final String Tumar = "Tumar";
    public static final String TumarJCE = "TumarJCE";

    public static final String CryptoPro = "CryptoPro";
    public static final String CryptoProJCE = "CryptoProJCE";

    public static final String VipNet = "VipNet";
    public static final String VipNetJCE = "VipNetJCE";

    public static final String OpenSSL = "OpenSSL";
    public static final String OpenSSLJCE = "OpenSSLJCE";

    public static final String Kalkan = "Kalkan";
    public static final String KalkanJCE = "KalkanJCE";
}
