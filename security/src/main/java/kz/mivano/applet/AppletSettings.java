/*
 * Reads the providerType, language and fileExtension parameters from the hosting applet once, when
 * constructed, and exposes them through getters; each is null when the page omits that parameter,
 * and extendedLogging keeps its initial false.
 */
package kz.mivano.applet;

import java.applet.Applet;

public class AppletSettings
{
	private String providerType = null;
	private String language = null;
	private String fileExtension = null;
	private boolean extendedLogging = false;
	
	public AppletSettings(Applet applet)
	{
		providerType = applet.getParameter("providerType");
		language = applet.getParameter("language");
		fileExtension = applet.getParameter("fileExtension");
	}
	
	public String getProviderType()
	{
		return providerType;
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public String getFileExtension()
	{
		return fileExtension;
	}
	
	public boolean getUseExtendedLogging()
	{
		return extendedLogging;
	}
}
