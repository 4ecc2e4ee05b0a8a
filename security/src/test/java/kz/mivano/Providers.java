/*
 * Creates a JceCryptoProvider and calls init with the given parameters, giving tests a ready
 * provider in one call.
 */
package kz.mivano;

import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.JceCryptoProvider;

public class Providers
{
	/** JceCryptoProvider после init(parameters) */
	public static JceCryptoProvider init(CryptoParameters parameters) throws Exception
	{
		JceCryptoProvider provider = new JceCryptoProvider();
		provider.init(parameters);
		return provider;
	}
}
