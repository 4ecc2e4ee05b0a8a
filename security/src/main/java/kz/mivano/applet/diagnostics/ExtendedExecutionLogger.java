/*
 * Looks up a method name from the current thread's stack trace.
 */
package kz.mivano.applet.diagnostics;

public class ExtendedExecutionLogger {
    public void logMethod() {
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();

    }
}
