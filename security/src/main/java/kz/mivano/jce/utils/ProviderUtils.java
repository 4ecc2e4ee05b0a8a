package kz.mivano.jce.utils;

public class ProviderUtils {
	/*
	 * 
	 * Tumar Section
	 * 
	 * 
	 * */
	
	/***
	 * Return true if the String is equivalent to Tumar Crypto Service Provider
	 */
	public static boolean isTumarCSPProvider(final String provider)
	{
		// Case is ignored but the whole name must match, so "TumarJCE" is not a CSP match. A null
		// provider throws NullPointerException.
		return provider.equalsIgnoreCase("Tumar");
	}
	
	/***
	 * Return true if the String is equivalent to Tumar Crypto JCE Provider
	 */
	public static boolean isTumarJCEProvider(final String provider)
	{
		return provider.equalsIgnoreCase("TumarJCE");
	}
	
	/***
	 * Return true if String is equivalent to one of Tumar Crypto Providers.
	 */
	public static boolean isTumarProvider(final String provider)
	{
		// Only "Tumar" and "TumarJCE" match, in any case.
		return isTumarCSPProvider(provider) || isTumarJCEProvider(provider);
	}
	
	/*
	 * 
	 * End of Tumar section
	 * 
	 * 
	 * */
	
	/*
	 * 
	 * 
	 * CryptoPro Section
	 * 
	 * 
	 * */
	
	/***
	 * Return true if String is equivalent to CryptoPro Crypto Service Provider
	 */
	public static boolean isCryptoProCSPProvider(final String provider)
	{
		return provider.equalsIgnoreCase("CryptoPro");
	}
	
	/***
	 * Return true if String is equivalent to CryptoPro Crypto JCE Provider.
	 */
	public static boolean isCryptoProJCEProvider(final String provider)
	{
		return provider.equalsIgnoreCase("CryptoProJCE");
	}
	
	/***
	 * Return true if String is equivalent to one of CryptoPro Crypto Providers.
	 */
	public static boolean isCryptoProProvider(final String provider)
	{
		// Only "CryptoPro" and "CryptoProJCE" match, in any case.
		return isCryptoProCSPProvider(provider) || isCryptoProJCEProvider(provider);
	}
	
	/*
	 * 
	 * End of CryptoPro section
	 * 
	 * 
	 * */
}
