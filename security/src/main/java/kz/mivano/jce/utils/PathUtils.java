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
		String result = directoryPath;
		if(result.endsWith(File.separator))
			return result;
		else return result + File.separator;
	}
	
	private static String normalizeExtension(String extension)
	{
		String result = extension;
		if(!result.startsWith("."))
			return "." + result;
		else return result;
	}
}
