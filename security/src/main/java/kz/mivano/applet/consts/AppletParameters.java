/*
 * Names of the applet parameters read from the hosting page.
 */
package kz.mivano.applet.consts;

public class AppletParameters {
    public static final String LANGUAGE = "language";
    public static final String PROVIDER_TYPE = "providerType";
}
