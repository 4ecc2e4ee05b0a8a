/*
 * Copies a list of strings into a new String array of the same size.
 */
package kz.mivano.jce.utils;

import java.util.List;

public class ArrayUtils
{
	public static String[] toArray(List list)
	{
		return (String[]) list.toArray(new String[list.size()]);
	}
}
