/*
 * Finds files on disk from a directory, a name and a list of extensions. Paths are built with
 * PathUtils.combine, which adds a separator or a leading dot where one is missing.
 */
package kz.mivano.jce.utils;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils
{
	public static String getFilePath(final String directory, final String fileName,final String... possibleExtensions)
	{
		// Extensions are tried in the order given, and the first path that exists wins: for name
		// "a" with "p12" then "cer", a.p12 is checked before a.cer.
		for(final String possibleExtension: possibleExtensions)
		{
			final String possibleFilePath = PathUtils.combine(directory, fileName, possibleExtension);
			if(IsExist(possibleFilePath))
				return possibleFilePath;
		}
		
		return null;
	}
	
	public static boolean IsExist(final String filePath)
	{
		return new File(filePath).exists();
	}
	
	public static String[] getFilePaths(final String directory, final String... possibleExtensions)
	{
		String[] certificateFiles = new File(directory)
				.list(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						for (String possibleExtension : possibleExtensions) {
							// This is a plain suffix test, so an extension given without a dot
							// also matches any name ending in those letters.
							if (name.endsWith(possibleExtension)) {
								return true;
							}
						}
						return false;
					}
				});

		// File.list yields bare names, so each one gets the directory prefixed.
		for (int i = 0; i < certificateFiles.length; i++) {
			certificateFiles[i] = PathUtils.combine(directory, certificateFiles[i]);
		}

		return certificateFiles;
	}
}
