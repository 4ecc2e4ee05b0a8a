/*
 * Integer result codes for certificate validation: zero means success, and each nonzero value
 * names the stage that failed.
 */
package kz.mivano.jce.provider.x509.validation;

public class CertificateValidationCodes {
    public static final int VerificationSuccess = 0;
    public static final int RootCertificateNotFound = 20;
    public static final int CertificateSignatureNotValid = 21;

    public static final int X509ChainBuildFailed = 60;
}
