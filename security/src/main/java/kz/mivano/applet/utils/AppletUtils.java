package kz.mivano.applet.utils;

import java.applet.Applet;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Доступ к апплету и окну, в котором он размещён
 */
public class AppletUtils
{
	/**
	 * One static applet per class loader. setApplet must run before getParent.
	 */
	private static Applet applet;

	public static void setApplet(Applet currentApplet)
	{
		applet = currentApplet;
	}

	/**
	 * Получить окно (Frame), содержащее апплет, или null
	 */
	public static Frame getParent()
	{
		// Returns null if setApplet was never called or the applet is not yet inside a Frame.
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, applet);
	}
}
