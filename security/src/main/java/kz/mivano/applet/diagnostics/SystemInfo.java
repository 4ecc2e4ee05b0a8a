/*
 * Builds a four-line diagnostic text from JVM system properties: Java version, OS name and
 * architecture, OS version, and Java home.
 */
package kz.mivano.applet.diagnostics;

public class SystemInfo {
    @Override
    public String toString() {
        // Lines are separated by CRLF, and the text has no trailing line break.
        return new StringBuilder()
            .append("Java version: ").append(System.getProperty("java.version")).append("\r\n")
            .append("OS: ").append(System.getProperty("os.name")).append(", ").append(System.getProperty("os.arch")).append("\r\n")
            .append("OS version: ").append(System.getProperty("os.version")).append("\r\n")
            .append("Java home directory: ").append(System.getProperty("java.home"))
            .toString();
    }
}
