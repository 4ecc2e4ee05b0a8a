/*
 * Stand-in for Kalkan's copy of the PKCS object identifiers: BouncyCastle's, from which it was taken.
 */
package kz.gov.pki.kalkan.asn1.pkcs;

public interface PKCSObjectIdentifiers extends org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers {
}
