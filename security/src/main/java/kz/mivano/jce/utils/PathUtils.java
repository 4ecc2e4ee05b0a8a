/*
 * Joins a directory, a file name and an optional extension into one path string, adding the
 * separator or dot only when it is missing.
 */
package kz.mivano.jce.utils;

import java.io.File;

public class PathUtils {

	public static String combine(String directoryPath, String fileName)
	{
		return normalizeDirectoryPath(directoryPath) + fileName;
	}
	
	public static String combine(String directoryPath, String fileName, String extension)
	{
		return normalizeDirectoryPath(directoryPath) + fileName + normalizeExtension(extension);
	}
	
	private static String normalizeDirectoryPath(String directoryPath)
	{
		// For example, "keys" gains File.separator, while a path that already ends with it is kept
		// unchanged.
		if(directoryPath.endsWith(File.separator))
			return directoryPath;
		else return directoryPath + File.separator;
	}
	
	private static String normalizeExtension(String extension)
	{
		if(!extension.startsWith("."))
			return "." + extension;
		else return extension;
	}
}
