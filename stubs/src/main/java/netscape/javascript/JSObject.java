/*
 * Stand-in for the Java Plug-in's netscape.javascript.JSObject (plugin.jar), which JDK 17's
 * jdk.jsobject module lacks: the page's window, whose JavaScript functions the applet calls.
 * Each call is printed, with its arguments. It is patched into jdk.jsobject (see README).
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject {

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object call(String methodName, Object[] args) {
        System.out.println("JavaScript: " + methodName + (args == null ? "" : " " + Arrays.asList(args)));
        return null;
    }
}
