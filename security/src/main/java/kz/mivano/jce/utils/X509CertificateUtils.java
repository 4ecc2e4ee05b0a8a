package kz.mivano.jce.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.xml.security.utils.Base64;

public class X509CertificateUtils
{
	/**
	 * Получить сертификат X.509 из строки Base64
	 * 
	 * @return	сертификат или null, если строка не содержит сертификата
	 */
	public static X509Certificate getX509CertificateFromBase64(String certificateValue)
	{
		try
		{
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			// Decodes with Apache XML Security Base64. Only the first certificate in the bytes is
			// returned.
			return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(Base64.decode(certificateValue)));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
