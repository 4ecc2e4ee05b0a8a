/*
 * Treats a null reference and a zero-length string alike as empty.
 */
package kz.mivano.jce.utils;

public class StringUtils {
	public static boolean isEmpty(String source)
	{
		return source == null || source.isEmpty();
	}
}
