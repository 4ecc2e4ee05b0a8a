package kz.mivano.jce.provider;

import java.security.cert.X509Certificate;

import kz.mivano.jce.provider.x509.validation.CertificateValidator;
import kz.mivano.jce.utils.X509CertificateUtils;

import org.apache.xml.security.utils.Base64;

/**
 * Facade over a provider and a key store, both chosen by factories from the same parameters. init
 * must run before any method except checkPassword and getVersion.
 */
public class JceCryptoProvider
{
	private JceCryptoServiceProvider provider;

	private PrivilegedKeyStore keyStore;

	/**
	 * This facade's own version, separate from the provider's getVersion.
	 */
	private final String VERSION = "1.0.5";


	/**
	 * Инициализируем провайдера и хранилище ключей
	 **/
	public void init(CryptoParameters parameters) throws Exception {
		provider = new CryptoProviderFactory(parameters).getProviderInstance();

		keyStore = new KeyStoreFactory(parameters).getKeyStoreInstance();
		// Provider init comes before load. For ViPNet it registers the "ViPNet" provider that the
		// key store's KeyStore.getInstance needs.
		provider.init(parameters);
		keyStore.load(parameters);
	}


	/**
	 * "Подписать"
	 **/
	public String signXml(String xmlString) throws Exception {
		// Signs with the certificate and key of the loaded store's alias.
		return provider.signXml(xmlString, keyStore.getCertificate(), keyStore.getPrivateKey());
	}
	
	public String getHash(String sourceData)
	{
		return provider.getHash(sourceData);
	}
	
	
	/**
	 * "Проверить подпись"
	 **/
	public boolean verifyXml(String signedXmlString) throws Exception {
		return provider.verifyXml(signedXmlString);
	}


	/**
	 * Подписать
	 *
	 * @param data			TEXTual data
	 * @return	String		Signature
	 * @throws Exception
	 */
	public String signData(String data) throws Exception {
		return provider.signData(data, keyStore.getPrivateKey());
	}


	/**
	 * Проверить подпись
	 *
	 * @param signedData		Signature in Base64
	 * @param data				Source data in Base64
	 * @param certificateValue	X509Certificate in Base64
	 * @return	boolean
	 * @throws Exception
	 */
	public boolean verifyData(String signedData, String data, String certificateValue, int intValue) throws Exception {
		// Unlike the three-argument form, both signature and data arrive as Base64 here and are
		// decoded to raw bytes before verifying.
		X509Certificate cert = X509CertificateUtils.getX509CertificateFromBase64(certificateValue);

		if (cert == null)
			throw new Exception("X509Certificate encoded in Base64 has wrong format.");

		return provider.verifyData(Base64.decode(signedData), Base64.decode(data), cert.getPublicKey());
	}


	/**
	 * Проверить подпись
	 *
	 * @param signedData				Signature
	 * @param data						Source data (TEXTual)
	 * @param certificateValueBase64	X509Certificate in Base64
	 * @return	boolean
	 * @throws Exception
	 */
	public boolean verifyData(String signedData, String data, String certificateValueBase64) throws Exception {
		return provider.verifyData(signedData, data, certificateValueBase64);
	}


	/**
	 * Проверить подпись
	 *
	 * @param signedData		Signature
	 * @param data				Source data (TEXTual)
	 * @return	boolean
	 * @throws Exception
	 */
	public boolean verifyData(String signedData, String data) throws Exception {
		// Verifies against the certificate of the loaded store itself.
		return provider.verifyData(signedData, data, keyStore.getCertificate().getPublicKey());
	}
	
	
	/**
	 * Проверить сертификат
	 * 
	 * @param value
	 * @return
	 */
	public int verifyCertificate(byte[] value) throws Exception
	{
		// The validator uses the current provider, so init must have run.
		CertificateValidator certVal = new CertificateValidator(provider);

		certVal.initialize();
		return certVal.validate(value);
	}
	
	
	/**
	 * Проверяем пароль
	 * 
	 * @param pin
	 * @return
	 */
	public boolean checkPassword(CryptoParameters parameters, String pin) throws Exception
	{
		// Provider init is repeated for the same registration reason as in init. This check builds
		// its own store and leaves the loaded one untouched.
		JceCryptoServiceProvider prov = new CryptoProviderFactory(parameters).getProviderInstance();
		prov.init(parameters);
		
		PrivilegedKeyStore keyStore = new KeyStoreFactory(parameters).getKeyStoreInstance();
		
		return keyStore.checkPassword(parameters, pin);	
	}
	
	
	/**
	 * Экспортировать сертификат, используемый по умолчанию
	 * 
	 * @return
	 */
	public byte[] exportDefaultCertificate() throws Exception
	{
		return keyStore.exportDefaultCertificate();
	}


	public String[] getContainers() throws Exception {
		return keyStore.getContainers();
	}


	public String[] getAliasesList() throws Exception {
		return keyStore.getAliases();
	}


	public String getProviderVersion()
	{
		return provider.getVersion();
	}

	public String getVersion()
	{
		return VERSION;
	}
	
	
	public void resetPassword(String password)
	{
		// The key store keeps its own CryptoParameters object from load, so the provider's copy
		// must be updated too.
		keyStore.resetPassword(password);
		
		provider.resetPassword(password);
	}
}
