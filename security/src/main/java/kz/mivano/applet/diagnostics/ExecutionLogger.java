/*
 * Writes log lines to standard output, either as given or prefixed with the current time.
 */
package kz.mivano.applet.diagnostics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExecutionLogger {
    private static DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    public static void log(String log) {
        System.out.println(log);
    }

    public static void logAction(String log) {
        // The prefix uses the shared dd.MM.yyyy HH:mm:ss pattern, followed by a colon and a space.
        System.out.println(dateFormat.format(Calendar.getInstance().getTime()) + ": " + log);
    }
}
