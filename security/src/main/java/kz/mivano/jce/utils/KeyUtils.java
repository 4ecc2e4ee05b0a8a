package kz.mivano.jce.utils;

import java.security.Key;

public class KeyUtils {
	/**
	 * Transform and return algorithm to the uppercase 
	 */
	public static String getAlgorithm(Key key)
	{
		// Upper-cases with the default locale. A null algorithm throws NullPointerException.
		return key.getAlgorithm().toUpperCase();
	}
	/**
	 * Return the uppercase algorithm of the key wrapped for comparison
	 */
	public static ComparationItem<String>  AlgorithmOf(Key key)
	{
		return new ComparationItem<String> (getAlgorithm(key));
	}
}
