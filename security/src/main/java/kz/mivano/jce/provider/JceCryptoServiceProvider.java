/*
 * Base provider that signs a DOM document with an enveloped XML signature and signs text through a
 * Signature engine, with matching checks for both. The XML signing overloads chain from string to
 * parsed document to explicit method URIs, and the text paths funnel into the byte-array
 * verifyData. Method URIs and engines come from getSignatureMethod, getDigestMethod and
 * getSignature, which here return empty strings or null. init only stores the parameters that
 * resetPassword later edits.
 */
package kz.mivano.jce.provider;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;

import kz.mivano.jce.provider.x509.validation.CertificateValidationCodes;
import kz.mivano.jce.utils.X509CertificateUtils;
import kz.mivano.jce.utils.XmlUtils;

import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JceCryptoServiceProvider implements IJceCryptoServiceProvider
{
	
	public JceCryptoServiceProvider()
	{
	}
	
	
	
	protected CryptoParameters cryptoParameters;

	/**
	 * Во всех остальных реализациях просто сохраняем параметры
	 */
	public IJceCryptoServiceProvider init(CryptoParameters parameters)
	{
		cryptoParameters = parameters;
		
		return this;
	}
	

	/**
	 * Подписываем XML документ и возвращаем в виде строки подписанный документ
	 */
	public String signXml(Document document, X509Certificate cert, PrivateKey key, String digestMethodURI, String signatureMethodURI) throws Exception
	{
		// The empty base URI is passed through; the signature element is created here but attached
		// only once a root element is known to exist.
		XMLSignature xmlSignature = new XMLSignature(document, "", signatureMethodURI);
		
		
		//---------------------------------------
		if (document.getDocumentElement() != null)  { 
			// Putting the signature inside the root makes it enveloped, which is why the first
			// transform strips it again before digesting.
			document.getDocumentElement().appendChild(xmlSignature.getElement()); 

			
			Transforms transforms = new Transforms(document);
			// Order matters: the signature element is removed first, then the rest is
			// canonicalized with comments kept, so comments affect the digest.
			transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);	// http://www.w3.org/2000/09/xmldsig#enveloped-signature
	        transforms.addTransform(Transforms.TRANSFORM_C14N_WITH_COMMENTS);	// http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments
			
	        
			// The empty reference URI selects the whole document as the signed content.
			xmlSignature.addDocument("", transforms, digestMethodURI);
		
			// The certificate goes into KeyInfo, where verifyXml later reads the public key from.
			xmlSignature.addKeyInfo(cert);

		
            // Signing fills in the digest and signature value in place, so the caller's Document
            // itself now carries the signature.
            xmlSignature.sign(key);


            return XmlUtils.documentToString(document);
        }
        
        else
        	/* --- у документа нет корневого элемента --- */
        	return "";
	}
	

	/**
	 * Both method URIs come from the hooks below, which return empty strings in this class.
	 */
	public String signXml(Document document, X509Certificate cert, PrivateKey key) throws Exception
	{
		String signatureMethod = this.getSignatureMethod(cert, key);
		String digestMethod = this.getDigestMethod(cert, key);
		
		return this.signXml(document, cert, key, digestMethod, signatureMethod);
	}
	
	
	public String signXml(String xmlString, X509Certificate cert, PrivateKey key) throws Exception
	{
		Document document = XmlUtils.parseXml(xmlString);
		
		return this.signXml(document, cert, key);
	}
	
	
	/**
	 * Получаем HASH sourceData
	 * 
	 * @param sourceData
	 * @return Возвращаем String , в зависимости от провайдера вернётся Base 64 String
	 */
	public String getHash(String sourceData)
	{
		
		return "";
	}
	
	

	public String signData(String data, PrivateKey pKey) throws Exception {
		Signature signature = getSignature(pKey);
		signature.initSign(pKey);
		// Text is signed as UTF-8 bytes; the String verifyData overload encodes the same way so
		// both sides hash identical bytes.
		signature.update(data.getBytes("UTF-8"));

		return Base64.encode(signature.sign());
	}


	/**
	 * Проверяем цифровую подпись XML-документа и возвращаем результат
	 */
	public boolean verifyXml(String signedXmlString) throws Exception
	{
		return verifyXml(XmlUtils.parseXml(signedXmlString));
	}
	

	/**
	 * Проверяем цифровую подпись XML-документа и возвращаем результат
	 */
	public boolean verifyXml(Document xmlDoc) throws Exception
	{
		// The public key comes from the signature's own KeyInfo, so no outside certificate or
		// store is consulted.
		Element signatureElm = XmlUtils.getSignatureElement(xmlDoc);
		
		XMLSignature signature = new XMLSignature(signatureElm, "");

		KeyInfo keyInfo = signature.getKeyInfo();
		PublicKey publicKey = keyInfo.getPublicKey();
		
		return signature.checkSignatureValue(publicKey);
	}


	public boolean verifyData(String signedData, String data, String certificateValue) throws Exception
	{
		// Decode certificateValue from Base64
		X509Certificate cert = X509CertificateUtils.getX509CertificateFromBase64(certificateValue);

		// A null from the decoder is turned into an exception rather than a false result.
		if (cert == null)
			throw new Exception("X509Certificate encoded in Base64 has wrong format.");

		return verifyData(signedData, data, cert.getPublicKey());
	}


	public boolean verifyData(String signedData, String data, PublicKey pubKey) throws Exception
	{
		// Same encoding as in signData
		return verifyData(Base64.decode(signedData), data.getBytes("UTF-8"), pubKey);
	}


	public boolean verifyData(byte[] signedData, byte[] data, PublicKey pubKey) throws Exception
	{
		Signature signature = getSignature(pubKey);
		signature.initVerify(pubKey);
		signature.update(data);

		return signature.verify(signedData);
	}


	public int verifyCertificate(X509Certificate cert, KeyStore CAstore)
	{
		// Returns the success code for any certificate and store.
		return CertificateValidationCodes.VerificationSuccess;
	}
	
	
	public String getSignatureMethod(X509Certificate x509Certificate, PrivateKey privateKey)
	{
		return "";
	}
	
	public String getDigestMethod(X509Certificate x509Certificate, PrivateKey privateKey)
	{
		return "";
	}
	

	/**
	 * Получить экземпляр Signature в зависимости от типа
	 * ключа и используемого JCE
	 */
	public Signature getSignature(PrivateKey pKey) throws Exception
	{
		return null;
	}


	/**
	 * Получить экземпляр Signature в зависимости от типа
	 * ключа и используемого JCE
	 */
	public Signature getSignature(PublicKey pubKey) throws Exception
	{
		return null;
	}
	
	
	/**
	 * Get provider version
	 */
	public String getVersion()
	{
		return "";
	}
	
	
	public void resetPassword(String password)
	{
		// Before init there are no parameters, so the new PIN is dropped.
		if (cryptoParameters != null)
			cryptoParameters.setDefaultPIN(password);
	}
	

	/**
	 * Returns the same object passed to init, so a PIN set by resetPassword shows up here.
	 */
	public CryptoParameters getParameters()
	{
		return cryptoParameters;
	}
}
