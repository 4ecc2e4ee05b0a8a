/*
 * Tests TumarJCE with GOST keys from a profile and from a key file (StorageType.STORE_P12_FILE),
 * and with an RSA key file. It also covers the printed example runs, the list of profiles returned
 * as containers, and password checks for a protected profile. signsAndVerifiesXml is the shared
 * check: GOST URI present, the signature verifies, and an altered copy does not.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kz.mivano.Console;
import kz.mivano.Providers;
import kz.mivano.jce.consts.StorageType;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.JceCryptoProvider;
import kz.mivano.jce.provider.tumar.TumarKeyStore;

import org.junit.Test;

public class TumarJceCryptoProviderTest
{
	private static void signsAndVerifiesXml(JceCryptoProvider provider) throws Exception
	{
		String signedXml = provider.signXml("<root><a>1</a></root>");

		// Only the URI fragment is checked, so both the signature and the digest method elements
		// can satisfy it.
		assertTrue(signedXml.contains("xmldsig-more#gost34310-gost34311"));
		assertTrue(provider.verifyXml(signedXml));
		assertFalse(provider.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
	}

	@Test
	public void examplesRunToTheirEnd()
	{
		// The three examples run in this order inside one capture, so the regex checks their
		// output in that sequence, ending with the cross checks between Iola and Tumar.
		String out = Console.of(() -> { Main.TestIolaJCE(); Main.TestTumarJCE(); Main.CrossIolaTumarTest(); });

		assertTrue(out, out.matches("(?s).*TumarJCE version: 1\\.0\\.5\\s.*xmldsig-more#gost34310-gost34311.*Verify XML result =+\\s+true\\s.*"
				+ "Verify Data result =+\\s+true\\s.*Export default certificate =+\\s+MII.*Verify Iola signed XML with Tumar result =+\\s+true\\s.*"
				+ "Verify XML with Iola result =+\\s+true\\s.*Verify XML with Tumar result =+\\s+true\\s*"));
	}

	@Test
	public void profileAndFileKeysSignXml() throws Exception
	{
		// The profile key comes from Main.createParametersTumar, and the file key is the GOST test
		// key also used by the KalkanJCE tests.
		signsAndVerifiesXml(Providers.init(Main.createParametersTumar()));
		signsAndVerifiesXml(Providers.init(new CryptoParameters().setProvider("TumarJCE").setStoreType(StorageType.STORE_P12_FILE)
				.setKeystorePath("tests/keys").setDefaultKeyUID("TEST-GOSTKNCA-002").setDefaultPIN("123456")));
	}

	@Test
	public void rsaFileKeySignsWithTheStandardUris() throws Exception
	{
		// An RSA key file under tests, identified by its UID, must sign with the rsa-sha1 and sha1
		// URIs rather than the GOST ones.
		JceCryptoProvider provider = Providers.init(new CryptoParameters().setProvider("TumarJCE").setStoreType(StorageType.STORE_P12_FILE)
				.setKeystorePath("tests").setDefaultKeyUID("RSA_1663e64677e14c181b4623e206afcda355b50c17").setDefaultPIN("123456"));
		String signedXml = provider.signXml("<root><a>1</a></root>");

		assertTrue(signedXml, signedXml.contains("<ds:SignatureMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#rsa-sha1\"/>"));
		assertTrue(signedXml, signedXml.contains("<ds:DigestMethod Algorithm=\"http://www.w3.org/2000/09/xmldsig#sha1\"/>"));
		assertTrue(provider.verifyXml(signedXml));
		assertFalse(provider.verifyXml(signedXml.replace("<a>1</a>", "<a>2</a>")));
	}

	@Test
	public void containersAreTheProfiles() throws Exception
	{
		// Profile names are returned as containers, in this order.
		assertArrayEquals(new String[] { "PasswordProfile", "ValidCertProfile" }, Providers.init(Main.createParametersTumar()).getContainers());
	}

	@Test
	public void protectedProfileNeedsItsPassword() throws Exception
	{
		CryptoParameters protectedProfile = Main.createParametersTumar().setProfile("PasswordProfile");

		// checkPassword, как и программа, сначала регистрирует провайдер
		assertTrue(new JceCryptoProvider().checkPassword(protectedProfile, "123456"));
		// A wrong password for the protected profile must be refused.
		assertFalse(new JceCryptoProvider().checkPassword(protectedProfile, "000000"));
		// isPasswordNeeded is static and takes only the profile name: true for PasswordProfile,
		// false for ValidCertProfile.
		assertTrue(TumarKeyStore.isPasswordNeeded("PasswordProfile"));
		assertFalse(TumarKeyStore.isPasswordNeeded("ValidCertProfile"));
	}
}
