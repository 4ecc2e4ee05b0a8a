/*
 * Lazily created shared holder of the chosen locale and its string bundle. setLanguage must run
 * before getString, because the bundle stays null until then.
 */
package kz.mivano.applet.utils;

import java.util.Locale;
import java.util.ResourceBundle;

public class Localization
{
	protected static Localization instance;

	protected Locale currentLocale;
	protected ResourceBundle currentResources;


	protected Localization()
	{
	}


	/**
	 * Получить экземпляр класса Localization
	 *
	 * @return	текущий экземпляр Localization
	 */
	public static Localization getInstance()
	{
		if (instance == null)
			instance = new Localization();

		return instance;
	}


	public void setLanguage(String language)
	{
		currentLocale = new Locale(language);

		// Throws MissingResourceException if no bundle for this base name can be found.
		currentResources = ResourceBundle.getBundle("kz.mivano.applet.resources.strings", currentLocale);
	}


	public String getString(String resourceId)
	{
		// Throws MissingResourceException for an unknown key.
		return currentResources.getString(resourceId);
	}

}
