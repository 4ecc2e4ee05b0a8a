/*
 * Names of JavaScript functions on the hosting page, kept as shared constants.
 */
package kz.mivano.applet.consts;

public class JavaScriptFunctions {
    public static final String APPLET_STARTED = "AppletStarted";
    public static final String ON_ERROR = "OnError";
    public static final String KEY_CONTAINER_SELECTED = "KeyContainerSelected";
}
