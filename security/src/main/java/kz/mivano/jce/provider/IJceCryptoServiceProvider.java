package kz.mivano.jce.provider;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

import org.w3c.dom.Document;

/**
 * Provider-neutral signing and verification. An implementation is configured by init, which
 * returns the provider so calls can be chained.
 */
public interface IJceCryptoServiceProvider
{
	/**
	 * Initiate JceCryptoServiceProvider
	 * 
	 * @return	instance of JceCryptoServiceProvider
	 */
	IJceCryptoServiceProvider init(CryptoParameters parameters);


	/**
	 * Sign xml-document
	 * 
	 * @param document
	 * @param cert
	 * @param key
	 * @param digestMethod
	 * @param signatureMethod
	 * @return
	 */
	String signXml(Document document, X509Certificate cert, PrivateKey key, String digestMethod, String signatureMethod) throws Exception;
	
	/**
	 * Overload without explicit digest and signature methods; the implementation chooses them.
	 */
	String signXml(Document document, X509Certificate cert, PrivateKey key) throws Exception;

	/**
	 * Same as the Document overload but takes raw XML text.
	 */
	String signXml(String xml, X509Certificate cert, PrivateKey key) throws Exception;

	/**
	 * Sign textual data and return signature as Base64 String
	 *
	 * @param data		text data
	 * @param pKey		private key
	 * @return	String	signature encoded in Base64
	 * @throws Exception
	 */
	String signData(String data, PrivateKey pKey) throws Exception;


	/**
	 * Verify signature of string xml-document
	 * 
	 * @param signedXmlString
	 * @return
	 */
	boolean verifyXml(String signedXmlString) throws Exception;
	
	/**
	 * Same check as verifyXml(String) but on an already parsed Document.
	 */
	boolean verifyXml(Document xmlDoc) throws Exception;
	

	/**
	 * Verify TEXTual data signature
	 *
	 * @param signedData			String (signature), Base64
	 * @param data					String (data as textual string)
	 * @param certificateValue		Certificate encoded as Base64
	 * @return	boolean				true, if signature is valid; otherwise false
	 * @throws Exception
	 */
	boolean verifyData(String signedData, String data, String certificateValue) throws Exception;


	/**
	 * Verify TEXTual data signature
	 *
	 * @param signedData			String (signature), Base64
	 * @param dataBase64			String (original textual data)
	 * @param key					public key
	 * @return	boolean				true, if signature is valid; otherwise false
	 * @throws Exception
	 */
	boolean verifyData(String signedData, String dataBase64, PublicKey key) throws Exception;


	/**
	 * Get signature engine
	 *
	 * @param pKey
	 * @return
	 * @throws Exception
	 */
	Signature getSignature(PrivateKey pKey) throws Exception;


	/**
	 * Get signature engine
	 *
	 * @param pubKey
	 * @return
	 * @throws Exception
	 */
	Signature getSignature(PublicKey pubKey) throws Exception;


	/**
	 * Reports the result as an int status instead of throwing; the meaning of each code is defined
	 * by the implementation.
	 */
	int verifyCertificate(X509Certificate cert, KeyStore CAstore);
	
	/**
	 * Takes both the certificate and the private key, so the method can be derived from either
	 * one.
	 */
	String getSignatureMethod(X509Certificate x509Certificate, PrivateKey privateKey);

	String getDigestMethod(X509Certificate x509Certificate, PrivateKey privateKey);

	/**
	 * Get provider version
	 */
	String getVersion();
}
