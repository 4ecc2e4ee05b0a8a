/*
 * Runs console demonstrations of a signing facade, JceCryptoProvider, against several provider
 * configurations. Each Test method builds a CryptoParameters object through its matching
 * createParameters method and initialises a fresh provider with it. It then signs and verifies XML
 * and plain text, exports the default certificate and in some scenarios validates it, printing
 * each result to standard output. Exceptions are caught per scenario and printed, so a failing
 * step ends only that scenario. TestIolaJCE and TestTumarJCE each read the file under tests/ that
 * the other writes through saveDataToFile, so a cross check works only after the other method has
 * run.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;

import kz.gamma.jce.provider.GammaTechProvider;
import kz.mivano.jce.consts.StorageType;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.JceCryptoProvider;
import kz.mivano.jce.provider.x509.validation.CertificateValidationCodes;
import kz.mivano.jce.utils.StringUtils;

import org.apache.commons.io.FileUtils;
import org.apache.xml.security.utils.Base64;

/**
 * Test class for CryptoProvider tool
 * 
 * Class shows example of tool usage
 * 
 */
public class Main {

	/**
	 * main ignores its arguments and runs only the TestKalkanJCE scenario.
	 */
	public static void main(String[] params) {
		TestKalkanJCE();
	}
	
	/**
	 * Exercises the provider built from createParametersIola end to end, then verifies the signed
	 * XML that TestTumarJCE saved; the file written here is read in turn by TestTumarJCE.
	 */
	public static void TestIolaJCE() {
		try {
			JceCryptoProvider providerIola = new JceCryptoProvider();
			// The provider is configured once here, before any signing or verifying call, from the
			// keystore path, key UID and PIN set in createParametersIola.
			providerIola.init(createParametersIola());
			System.out.println("=========== IolaJCE test ===========");
			System.out.println("IolaJCE version: " + providerIola.getProviderVersion());
			System.out.println("=========== Signed XML ===========");
			// Signs an empty root element that only declares the xsi and xsd namespaces; the
			// returned string is the whole signed document, which is fed straight back to
			// verifyXml.
			String signedXml = providerIola.signXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
					"></root>");
			System.out.println(signedXml);
			System.out.println("=========== Verify XML result ===========");
			// Round trip: true means the provider accepts the signature it has just produced over
			// this document.
			boolean verifyResult = providerIola.verifyXml(signedXml);
			System.out.println(verifyResult);
			System.out.println("=========== Signed Data ===========");
			String sourceData = "Simple data to sign and verify";
			// verifyData receives the signature and the original text as separate arguments, so
			// sourceData must stay unchanged between signing and verifying.
			String signedData = providerIola.signData(sourceData);
			System.out.println(signedData);
			System.out.println("=========== Verify Data result ===========");
			verifyResult = providerIola.verifyData(signedData, sourceData);
			System.out.println(verifyResult);
			System.out.println("=========== Export default certificate ===========");
			// The certificate comes back as raw bytes; it is Base64-encoded only for printing and
			// is passed to verifyCertificate as the same bytes.
			byte[] defaultCertificate = providerIola.exportDefaultCertificate();
			System.out.println(Base64.encode(defaultCertificate));
			System.out.println("=========== Certificate validation ===========");
			// verifyCertificate returns a numeric code that is printed as is here; TestKalkanJCE
			// shows how to compare it with CertificateValidationCodes.VerificationSuccess.
			System.out.println(providerIola.verifyCertificate(defaultCertificate));
			// Saved before the read below, so the file exists for TestTumarJCE even if that read
			// throws and ends this method.
			saveDataToFile("tests/iola_signed.xml", signedXml);
			// If TestTumarJCE has not yet written this file, readFileToString throws; the catch
			// prints the trace and the cross check is skipped, while the earlier output and the
			// saved file remain.
			String tumarFileData = FileUtils.readFileToString(new File("tests/tumar_signed.xml"));
			// An empty file also skips the cross verification, because there is no document to
			// check.
			if (!StringUtils.isEmpty(tumarFileData)) {
				System.out.println("=========== Verify Tumar signed XML with Iola result ===========");
				verifyResult = providerIola.verifyXml(tumarFileData);
				System.out.println(verifyResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same sign, verify and export sequence as TestIolaJCE for the createParametersCryptoPro
	 * configuration, without certificate validation or the file exchange.
	 */
	public static void TestCryptoProJCE() {
        try
        {
        	// init crypto provider
        	JceCryptoProvider providerCryptoPro = new JceCryptoProvider();
			// These parameters select a named container and alias in a key store instead of a key
			// UID, and add a trusted store path and password.
			providerCryptoPro.init(createParametersCryptoPro());
			
			System.out.println("=========== CryptoProJCE test ===========");
			String providerName = "CryptoProJCE";
			System.out.println(providerName + " version: " + providerCryptoPro.getProviderVersion());
			
			// sign xml
			System.out.println("=========== Signed XML ===========");
			String signedXml = providerCryptoPro.signXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"></root>");
			System.out.println(signedXml);
			
			// verify xml
			System.out.println("=========== Verify XML result ===========");
			boolean verifyResult = providerCryptoPro.verifyXml(signedXml);
			System.out.println(verifyResult);
			
			// sign data
			System.out.println("=========== Signed Data ===========");
			String sourceData = "Simple data to sign and verify";
			String signedData = providerCryptoPro.signData(sourceData);
			System.out.println(signedData);
			
			// verify data
			System.out.println("=========== Verify Data result ===========");
			verifyResult = providerCryptoPro.verifyData(signedData, sourceData);
			System.out.println(verifyResult);
			
			// export default certificate
			System.out.println("=========== Export default certificate ===========");
			byte[] defaultCertificate = providerCryptoPro.exportDefaultCertificate();
			System.out.println(Base64.encode(defaultCertificate));
			
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

    /**
     * Same sequence as TestIolaJCE, except that the unsigned input is kept in originalData and
     * saved next to the signed output, and the cross check reads the file written by TestIolaJCE.
     */
    public static void TestTumarJCE()
    {
        try
        {
        	// init crypto provider
        	JceCryptoProvider providerTumar = new JceCryptoProvider();
			// createParametersTumar leaves path, key UID and PIN empty and locates the key by
			// profile and serial number inside internal container storage.
			providerTumar.init(createParametersTumar());
			
			// test xml
			String originalData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"></root>";
			
			System.out.println("=========== TumarJCE test ===========");
			String providerName = "TumarJCE";
			System.out.println(providerName + " version: " + providerTumar.getProviderVersion());
			
			// sign xml
			System.out.println("=========== Signed XML ===========");
			String signedXml = providerTumar.signXml(originalData);
			System.out.println(signedXml);
			
			// verify xml
			System.out.println("=========== Verify XML result ===========");
			boolean verifyResult = providerTumar.verifyXml(signedXml);
			System.out.println(verifyResult);
			
			// sign data
			System.out.println("=========== Signed Data ===========");
			String sourceData = "Simple data to sign and verify";
			String signedData = providerTumar.signData(sourceData);
			System.out.println(signedData);
			
			// verify data
			System.out.println("=========== Verify Data result ===========");
			verifyResult = providerTumar.verifyData(signedData, sourceData);
			System.out.println(verifyResult);
			
			// export default certificate
			System.out.println("=========== Export default certificate ===========");
			byte[] defaultCertificate = providerTumar.exportDefaultCertificate();
			System.out.println(Base64.encode(defaultCertificate));
			
			// save test files and verify iola signed xml
			saveDataToFile("tests/tumar_original.xml", originalData);
			saveDataToFile("tests/tumar_signed.xml", signedXml);
			// As in TestIolaJCE, a missing file makes readFileToString throw, and the catch ends
			// the scenario with a printed trace.
			String iolaFileData = FileUtils.readFileToString(new File("tests/iola_signed.xml"));
			if (!StringUtils.isEmpty(iolaFileData)) {
				System.out.println("=========== Verify Iola signed XML with Tumar result ===========");
				verifyResult = providerTumar.verifyXml(iolaFileData);
				System.out.println(verifyResult);
			}
			
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Hashes and signs originalData for the createParametersVipNet configuration, then runs two
	 * verifications against fixed sample data and prints only their combined result.
	 */
	public static void TestVipNetJCE()
    {
        try
        {
        	// init crypto provider
        	JceCryptoProvider providerVipNet = new JceCryptoProvider();
			providerVipNet.init(createParametersVipNet());
			
			// test xml
			String originalData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"></root>";
			String providerName = "VipNetJCE";
			System.out.println("=========== " + providerName + " test ===========");
			System.out.println(providerName + " version: " + providerVipNet.getProviderVersion());
			
			// sign xml
			System.out.println("=========== Signed XML ===========");

			// hash of the base64 encoded source xml
			String data = Base64.encode(originalData.getBytes());
			// The hash input is the Base64 text of originalData's bytes in the platform default
			// charset, not the XML itself; originalData is ASCII only, so the charset does not
			// change the printed hash here.
			String hashData = providerVipNet.getHash(data);
			System.out.println("=========== HASH ===========");
			System.out.println(hashData);
			
			// This signed output is printed but never verified; the verification below uses a
			// prepared document instead.
			String signedXml = providerVipNet.signXml(originalData);
			System.out.println(signedXml);
			
			// verify xml
			System.out.println("=========== Verify XML result ===========");
			// A prepared enveloped XML-DSig document whose SignedInfo names GOST R 34.10-2001
			// signature and GOST R 34.11 digest algorithms and embeds a certificate in KeyInfo; no
			// certificate is passed separately to verifyXml.
			String newSignedXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><event><actionName>Authorization</actionName><usersIdentity>admin</usersIdentity><params>4fbbb109-5815-4e93-97e9-015fe0802be8</params><serverTime>23.11.2015 10:31:40</serverTime><Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo><CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/><SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411\"/><Reference URI=\"\"><Transforms><Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/><Transform Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/></Transforms><DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr3411\"/><DigestValue>KM8A6z+E8kQoKxM/vaJya83ST5Gy738iq5vXXMo+OJk=</DigestValue></Reference></SignedInfo><SignatureValue>TBYjyo89IsSyh3HGWaWPQlBPKUDGUUZzGynlrbj5JatPyUwsS1SsJ6Lw4VUEYvSoYLfMdCCWosbor3IB31unDw==</SignatureValue><KeyInfo><X509Data><X509Certificate>MIIEMzCCA+CgAwIBAgIQAdD7TCk1J2AAAAACBWQADjAKBgYqhQMCAgMFADCCAXIxbTBrBgkqhkiG9w0BCQIMXtCj0L/QvtC70L3QvtC80L7Rh9C10L3QvdC+0LUg0LvQuNGG0L4gLSDQnNCw0LzQsdC10YLQvtCyINCU0LjQu9GM0LzRg9GA0LDRgiDQotGD0YDQsNGA0L7QstC40YcxCzAJBgNVBAYTAktHMRUwEwYDVQQHDAzQkdC40YjQutC10LoxHDAaBgkqhkiG9w0BCQEWDXBraUBkb3N0ZWsua2cxGjAYBgNVBAoMEdCj0KYg0JHQuNGI0LrQtdC6MUQwQgYDVQQLDDvQo9C00L7RgdGC0L7QstC10YDRj9GO0YnQuNC5INC4INCa0LvRjtGH0LXQstC+0Lkg0YbQtdC90YLRgDEjMCEGA1UEDAwa0JDQtNC80LjQvdC40YHRgtGA0LDRgtC+0YAxODA2BgNVBAMML9Cf0KPQpiBET1MgVEVLIEdST1VQICjQlNCe0KEg0KLQldCaINCT0KDQntCj0J8pMB4XDTE1MDkzMDA2NDk1MFoXDTE2MDMzMDA2NDk1MFowgd4xGDAWBgkqhkiG9w0BCQIMCVhYIDk5OTk5OTELMAkGA1UEBhMCS0cxFTATBgNVBAcMDNCR0LjRiNC60LXQujEXMBUGA1UEBRMONzc3Nzc3Nzc3Nzc3NzcxHzAdBgkqhkiG9w0BCQEWEG9mZmljZUBkb3N0ZWsua2cxHDAaBgNVBAoME9Ce0YHQntCeICLQotC10YHRgiIxDzANBgNVBAwMBtCa0JrQnDE1MDMGA1UEAwws0J/RgNC+0LLQtdGA0LrQuNC9INCi0LXRgdGCINCi0LXRgdGC0L7QstC40YcwYzAcBgYqhQMCAhMwEgYHKoUDAgIkAAYHKoUDAgIeAQNDAARAj4VtL5u5bhEwh+XSWxf9LiH2OxYdnZZSO8g0dOTVwbx8ugQjkbFp/ZP8sG+y9c/WgL9LBq6wSxrVJh6GVYXHsaOB3jCB2zALBgNVHQ8EBAMCA/gwKQYDVR0lBCIwIAYIKwYBBQUHAwIGCCsGAQUFBwMEBgorBgEEAYI3CgMMMAwGA1UdEwEB/wQCMAAwFQYFKoUDZG8EDAwKVmlQTmV0IENTUDAdBgNVHQ4EFgQU2EXvvpGNwmLC9btUMegg2UuBjZMwPAYDVR0fBDUwMzAxoC+gLYYraHR0cDovL3BraS5kb3N0ZWsua2cvY2VydC92aXBuZXRjZHAvNTY0LmNybDAfBgNVHSMEGDAWgBRTOxfXKIz1YyzCMKN3DACmfn4cDjAKBgYqhQMCAgMFAANBAC7nQJlfzzNugHvJot0YzKMCV3gJtIc9fBLqs69g4mvaIDu/QnAJcaEMyVEnkzQpQh5eKVuaiAHte57B0p5Wbek=</X509Certificate></X509Data></KeyInfo></Signature></event>";
			// The result is not printed yet; it is combined with the detached check below.
			boolean verifyResult = providerVipNet.verifyXml(newSignedXML);
			
			// verify detached signature of a SignedInfo block with an explicit certificate
			String cert = "MIIEMzCCA+CgAwIBAgIQAdD7TCk1J2AAAAACBWQADjAKBgYqhQMCAgMFADCCAXIxbTBrBgkqhkiG9w0BCQIMXtCj0L/QvtC70L3QvtC80L7Rh9C10L3QvdC+0LUg0LvQuNGG0L4gLSDQnNCw0LzQsdC10YLQvtCyINCU0LjQu9GM0LzRg9GA0LDRgiDQotGD0YDQsNGA0L7QstC40YcxCzAJBgNVBAYTAktHMRUwEwYDVQQHDAzQkdC40YjQutC10LoxHDAaBgkqhkiG9w0BCQEWDXBraUBkb3N0ZWsua2cxGjAYBgNVBAoMEdCj0KYg0JHQuNGI0LrQtdC6MUQwQgYDVQQLDDvQo9C00L7RgdGC0L7QstC10YDRj9GO0YnQuNC5INC4INCa0LvRjtGH0LXQstC+0Lkg0YbQtdC90YLRgDEjMCEGA1UEDAwa0JDQtNC80LjQvdC40YHRgtGA0LDRgtC+0YAxODA2BgNVBAMML9Cf0KPQpiBET1MgVEVLIEdST1VQICjQlNCe0KEg0KLQldCaINCT0KDQntCj0J8pMB4XDTE1MDkzMDA2NDk1MFoXDTE2MDMzMDA2NDk1MFowgd4xGDAWBgkqhkiG9w0BCQIMCVhYIDk5OTk5OTELMAkGA1UEBhMCS0cxFTATBgNVBAcMDNCR0LjRiNC60LXQujEXMBUGA1UEBRMONzc3Nzc3Nzc3Nzc3NzcxHzAdBgkqhkiG9w0BCQEWEG9mZmljZUBkb3N0ZWsua2cxHDAaBgNVBAoME9Ce0YHQntCeICLQotC10YHRgiIxDzANBgNVBAwMBtCa0JrQnDE1MDMGA1UEAwws0J/RgNC+0LLQtdGA0LrQuNC9INCi0LXRgdGCINCi0LXRgdGC0L7QstC40YcwYzAcBgYqhQMCAhMwEgYHKoUDAgIkAAYHKoUDAgIeAQNDAARAj4VtL5u5bhEwh+XSWxf9LiH2OxYdnZZSO8g0dOTVwbx8ugQjkbFp/ZP8sG+y9c/WgL9LBq6wSxrVJh6GVYXHsaOB3jCB2zALBgNVHQ8EBAMCA/gwKQYDVR0lBCIwIAYIKwYBBQUHAwIGCCsGAQUFBwMEBgorBgEEAYI3CgMMMAwGA1UdEwEB/wQCMAAwFQYFKoUDZG8EDAwKVmlQTmV0IENTUDAdBgNVHQ4EFgQU2EXvvpGNwmLC9btUMegg2UuBjZMwPAYDVR0fBDUwMzAxoC+gLYYraHR0cDovL3BraS5kb3N0ZWsua2cvY2VydC92aXBuZXRjZHAvNTY0LmNybDAfBgNVHSMEGDAWgBRTOxfXKIz1YyzCMKN3DACmfn4cDjAKBgYqhQMCAgMFAANBAC7nQJlfzzNugHvJot0YzKMCV3gJtIc9fBLqs69g4mvaIDu/QnAJcaEMyVEnkzQpQh5eKVuaiAHte57B0p5Wbek=";
			// Base64 signature value that is checked against xml1 below.
			String signature = "A5c5e+95WJh9Qfv+nAEfUqw+bI+ehSA0SJrnub57GCs+RJM7Lv7FSv8NfHNGZD93Q4WJU5pPF/qOVX3qrKcbug==";
			// A standalone SignedInfo element with the xmldsig namespace declared on it and
			// explicit end tags; verifyData checks the signature over exactly this string, so any
			// change in whitespace, attribute order or tag form changes the input being verified.
			String xml1 = "<SignedInfo xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"></CanonicalizationMethod><SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411\"></SignatureMethod><Reference URI=\"\"><Transforms><Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"></Transform><Transform Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"></Transform></Transforms><DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#gostr3411\"></DigestMethod><DigestValue>NMBVnKBQdmXicK8OML1ZMmKRaqtPFBbOo7eAnn0Zn0g=</DigestValue></Reference></SignedInfo>";
			// &= makes the printed value true only when both checks pass: true from verifyXml and
			// false here gives false, and a false from verifyXml stays false. Unlike &&, this
			// still calls verifyData when the first result is already false.
			verifyResult &= providerVipNet.verifyData(signature, xml1, cert);

			System.out.println(verifyResult);
			
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * File keystore under tests with the key chosen by UID; container and alias are set to empty
	 * strings.
	 */
	public static CryptoParameters createParametersIola() {
		CryptoParameters parameters = new CryptoParameters();
		// Each setter's result is again a CryptoParameters, which lets the calls be chained; the
		// configured object is then returned.
		parameters.
				setProvider("IolaJCE").
				setKeystorePath("tests").
				setDefaultKeyUID("RSA_1663e64677e14c181b4623e206afcda355b50c17").
				setDefaultPIN("123456").
				setContainer("").
				setAlias("");
		return parameters;
	}

	/**
	 * Container-based configuration with a trusted certificate store; keystore path and key UID
	 * are left empty.
	 */
	public static CryptoParameters createParametersCryptoPro() {
		CryptoParameters parameters = new CryptoParameters();
		parameters.setProvider("CryptoProJCE").setKeystorePath("").setDefaultKeyUID("").setDefaultPIN("123456").
				setContainer("HDImageStore").setAlias("container").setTrustedStorePath("C://root_certs").setTrustedStorePassword("123456");
		return parameters;
	}

	/**
	 * No path, key UID, PIN or container is given; the key is found through internal container
	 * storage, a profile name and a serial number.
	 */
	public static CryptoParameters createParametersTumar() {
		CryptoParameters parameters = new CryptoParameters();
		parameters.setProvider("TumarJCE").
			setKeystorePath("").
			setDefaultKeyUID("").
			setDefaultPIN("").
			setContainer("").
			setStoreType(StorageType.STORE_INTERNAL_CONTAINER).
			setAlias("").
			setProfile("ValidCertProfile").
			setSerialNumber("d214e337f488b8f660dc1ff2fc9244d3ba29dbb15eb1132fe19b40da09af34f3");
		return parameters;
	}
	
	/**
	 * Keystore under tests with a named container; the trusted store path and password are empty
	 * strings.
	 */
	public static CryptoParameters createParametersVipNet() {
		CryptoParameters parameters = new CryptoParameters();
		parameters.setProvider("VipNetJCE").setKeystorePath("tests").setDefaultKeyUID("").setDefaultPIN("123456").
				setContainer("le-63c97698-e84d-4935-9ecf-0be1b0d822fe").setAlias("").setTrustedStorePath("").setTrustedStorePassword("");
		return parameters;
	}

	/**
	 * Signs with the createParametersTumar provider and verifies with the createParametersIola
	 * provider, then the reverse, both in one JVM with no files involved, printing each result.
	 */
	public static void CrossIolaTumarTest() {
		try {
			JceCryptoProvider providerTumar = new JceCryptoProvider();
			providerTumar.init(createParametersTumar());

			System.out.println("=========== Signed XML with Tumar ===========");
			String signedXml = providerTumar.signXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
					"></root>");
			System.out.println(signedXml);
			// Removes the JCA provider registered under GammaTechProvider.PROVIDER_NAME from the
			// process-wide Security list after the first signature and before the second provider
			// is initialised; removeProvider does nothing if no provider of that name is
			// installed.
			Security.removeProvider(GammaTechProvider.PROVIDER_NAME);
			// A second, separate provider instance; providerTumar stays in use and verifies at the
			// end.
			JceCryptoProvider providerIola = new JceCryptoProvider();
			providerIola.init(createParametersIola());
			System.out.println("=========== Verify XML with Iola result ===========");
			boolean verifyResult = providerIola.verifyXml(signedXml);
			System.out.println(verifyResult);
			System.out.println("=========== Signed XML with Iola ===========");
			signedXml = providerIola.signXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root " +
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
					"></root>");
			System.out.println(signedXml);
			System.out.println("=========== Verify XML with Tumar result ===========");
			// providerTumar verifies the other provider's signature after the global provider list
			// was changed above, so this step runs under a different JCA setup than its own
			// signing did.
			verifyResult = providerTumar.verifyXml(signedXml);
			System.out.println(verifyResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes data to path, replacing any existing content; exceptions are printed and swallowed,
	 * so callers carry on whether or not the write succeeded.
	 */
	private static void saveDataToFile(String path, String data) {
		try {
			File file = new File(path);
			// Opening the stream creates the file if it is absent or truncates it if present, and
			// throws if the parent directory does not exist.
			FileOutputStream fop = new FileOutputStream(file);

			if (!file.exists()) {
				file.createNewFile();
			}
			// getBytes uses the platform default charset, so any non-ASCII text is written in that
			// encoding.
			byte[] contentInBytes = data.getBytes();
			fop.write(contentInBytes);
			fop.flush();
			fop.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same flow as TestIolaJCE without the file exchange, for createParametersOpenSSL, ending with
	 * the raw certificate verification code.
	 */
	public static void TestOpenSSLJCE()
	{
		try {
			// init crypto provider
			JceCryptoProvider providerOpenSSL = new JceCryptoProvider();
			providerOpenSSL.init(createParametersOpenSSL());
			
			System.out.println("=========== OpenSSLJCE test ===========");
			String providerName = "OpenSSLJCE";
			System.out.println(providerName + " version: " + providerOpenSSL.getProviderVersion());
			
			// sign xml
			System.out.println("=========== Signed XML ===========");
			String signedXml = providerOpenSSL.signXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"></root>");
			System.out.println(signedXml);
			
			// verify xml
			System.out.println("=========== Verify XML result ===========");
			boolean verifyResult = providerOpenSSL.verifyXml(signedXml);
			System.out.println(verifyResult);
			
			// sign data
			System.out.println("=========== Signed Data ===========");
			String sourceData = "Simple data to sign and verify";
			String signedData = providerOpenSSL.signData(sourceData);
			System.out.println(signedData);
			
			// verify data
			System.out.println("=========== Verify Data result ===========");
			verifyResult = providerOpenSSL.verifyData(signedData, sourceData);
			System.out.println(verifyResult);
			
			// export default certificate
			System.out.println("=========== Export default certificate ===========");
			byte[] defaultCertificate = providerOpenSSL.exportDefaultCertificate();
			System.out.println(Base64.encode(defaultCertificate));
			
			// certificate validation
			System.out.println("=========== Certificate validation ===========");
			// The int code is printed without interpretation; compare it with
			// CertificateValidationCodes as TestKalkanJCE does.
			int certificateVerificationResult = providerOpenSSL.verifyCertificate(defaultCertificate);
			System.out.println(certificateVerificationResult);
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Keystore under tests with the key identified by UID; container and alias are empty strings.
	 */
	public static CryptoParameters createParametersOpenSSL() {
		CryptoParameters parameters = new CryptoParameters();
		parameters.setProvider("OpenSSLJCE").setKeystorePath("tests").setDefaultKeyUID("client").setDefaultPIN("123123").
				setContainer("").setAlias("");
		return parameters;
	}
	
	/**
	 * The scenario main runs: prints its parameters, then signs and verifies an XML document and a
	 * text string, exports the default certificate and reports its validation as a readable
	 * message.
	 */
	private static void TestKalkanJCE() {
		try {
			
			// Unlike the empty root in the other scenarios, this document carries text, an
			// attribute, nested elements, non-ASCII characters and a CR LF inside root, so signing
			// and verification cover more than a bare element.
			String sourceXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<root xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
					+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">XXX " 
					+ " <person id=\"someid\"><name1>Steve Jobs</name1>"
					+ "<name2>Стив Джобс</name2><iin>123456789012</iin></person>\r\n"
					+ "</root>";

			System.out.println("=========== KalkanJCE test ===========");
			
			CryptoParameters cryptoParameters = createParametersKalkan();
			
			// The concatenation prints the parameters through their toString before init runs.
			System.out.println("CryptoParameters\n" + cryptoParameters);

			// init crypto provider
			JceCryptoProvider provider = new JceCryptoProvider();
			provider.init(cryptoParameters);

			System.out.println("\nKalkanJCE version: " + provider.getProviderVersion());
			System.out.println("\nSourceXML: " + sourceXML);

			// sign xml
			System.out.println("\n=========== Signed XML ===========");
			String signedXml = provider.signXml(sourceXML);
			System.out.println(signedXml);

			// verify xml
			System.out.println("\n=========== Verify XML result ===========");
			boolean verifyResult = provider.verifyXml(signedXml);
			System.out.println(verifyResult);

			// sign data
			System.out.println("\n=========== Signed Data ===========");
			String sourceData = "Simple data to sign and verify";
			String signedData = provider.signData(sourceData);
			System.out.println(signedData);

			// verify data
			System.out.println("\n=========== Verify Data result ===========");
			verifyResult = provider.verifyData(signedData, sourceData);
			System.out.println(verifyResult);

			// export default certificate
			System.out.println("\n=========== Export default certificate ===========");
			byte[] defaultCertificate = provider.exportDefaultCertificate();
			System.out.println(Base64.encode(defaultCertificate));

			// certificate validation
			System.out.println("\n=========== Certificate validation ===========");
			int certificateVerificationResult = provider.verifyCertificate(defaultCertificate);
			// Only VerificationSuccess counts as valid; any other code is printed as is so it can
			// be looked up in CertificateValidationCodes.
			if (certificateVerificationResult == CertificateValidationCodes.VerificationSuccess) {
				System.out.println("Certificate is valid");
			} else {
				System.out.println("Certificate not valid, error code: " + certificateVerificationResult);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Built in a single chain, since each setter's result is again a CryptoParameters; among the
	 * shown configurations only this one sets a CA store path, under tests/keys.
	 */
	private static CryptoParameters createParametersKalkan() {
		return new CryptoParameters()
				.setProvider("KalkanJCE")
				.setKeystorePath("tests/keys")
				.setCAStorePath("tests/keys/CA_cert")
				.setDefaultKeyUID("TEST-GOSTKNCA-002")
				.setDefaultPIN("123456");
	}
	
}
