/*
 * Stand-in for the browser with the Java Plug-in, host of the applets. It loads the applet class
 * named on its command line with <param>s given as name=value, puts it in a window, calls init() and
 * start(), then calls the applet's public methods named on standard-input lines (a method name, then
 * its arguments), printing what each returns: what the page's script would do, and no more.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost {

    public static void main(String[] args) throws Exception {
        final Map<String, String> params = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] param = args[i].split("=", 2);
            params.put(param[0], param.length > 1 ? param[1] : "");
        }
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return getCodeBase();
            }

            public URL getCodeBase() {
                try {
                    return new File(".").toURI().toURL();
                } catch (MalformedURLException e) {
                    throw new IllegalStateException(e);
                }
            }

            public String getParameter(String name) {
                return params.get(name);
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
            }
        });

        JFrame frame = new JFrame(args[0]);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        frame.setSize(400, 300);
        frame.setVisible(true);
        applet.init();
        applet.start();

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                call(applet, line.trim());
            }
        }
        System.exit(0);
    }

    private static void call(Applet applet, String line) throws IllegalAccessException {
        String[] call = line.split(" ", 2);
        for (Method method : applet.getClass().getMethods()) {
            if (method.getName().equals(call[0])) {
                int count = method.getParameterCount();
                Object[] arguments = count == 0 ? new Object[0] : (call.length > 1 ? call[1] : "").split(" ", count);
                try {
                    System.out.println(call[0] + " returned: " + method.invoke(applet, arguments));
                } catch (InvocationTargetException e) {
                    System.out.println(call[0] + " threw: " + e.getCause());
                } catch (IllegalArgumentException e) {
                    System.out.println(call[0] + " takes " + count + " arguments");
                }
                return;
            }
        }
        System.out.println("no public method " + call[0]);
    }
}
