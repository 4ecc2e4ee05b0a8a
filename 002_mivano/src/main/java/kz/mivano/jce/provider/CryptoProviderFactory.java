package kz.mivano.jce.provider;

import kz.mivano.jce.consts.ProviderType;
import kz.mivano.jce.provider.VipNet.VipNetCryptoServiceProvider;
import kz.mivano.jce.provider.cryptopro.CryptoProJceCryptoServiceProvider;
import kz.mivano.jce.provider.kalkan.KalkanJceServiceCryptoProvider;
import kz.mivano.jce.provider.openssl.OpenSSLCryptoServiceProvider;
import kz.mivano.jce.provider.tumar.TumarJceCryptoServiceProvider;

/**
 * Класс, с помощью которого можно получить нужный инстанс JceCryptoServiceProvider 
 * 
 * TODO Необходимо перерделать как Plugin (Tumar, OpenSSL, CryptoPro, KalKan), а затем сделать фабрику, чтобы получать из неё
 */
public class CryptoProviderFactory
{
	private CryptoParameters parameters;
	
	
	public CryptoProviderFactory(CryptoParameters params)
	{
		parameters = params;
	}
	
	
	/**
	 * Получить экземпляр JceCryptoServiceProvider в зависимости от типа провайдера
	 * 
	 * @return
	 */
	public JceCryptoServiceProvider getProviderInstance()
	{
		if (parameters.getProvider().equals(ProviderType.TumarJCE) || parameters.getProvider().equals(ProviderType.Tumar))
			return new TumarJceCryptoServiceProvider();
		
		
		else if (parameters.getProvider().equals(ProviderType.CryptoProJCE) || parameters.getProvider().equals(ProviderType.CryptoPro))
			return new CryptoProJceCryptoServiceProvider();

		
		else if (parameters.getProvider().equals(ProviderType.VipNetJCE) || parameters.getProvider().equals(ProviderType.VipNet))
			return new VipNetCryptoServiceProvider();		

		
		else if (parameters.getProvider().equals(ProviderType.OpenSSL) || parameters.getProvider().equals(ProviderType.OpenSSLJCE))
			return new OpenSSLCryptoServiceProvider();
		
		
		else if (parameters.getProvider().equals(ProviderType.Kalkan) || parameters.getProvider().equals(ProviderType.KalkanJCE))
			return new KalkanJceServiceCryptoProvider();
		
		
		return null;
	}
	
}
