/*
 * Builds a diagnostic text telling which language and provider type the wrapped applet was started
 * with.
 */
package kz.mivano.applet.diagnostics;

import java.applet.Applet;

import kz.mivano.applet.consts.AppletParameters;

public class AppletExecutionInfo {
    protected Applet applet;

    public AppletExecutionInfo(Applet applet) {
        this.applet = applet;
    }

    @Override
    public String toString() {
        // Parameters are read afresh on each call, and a missing parameter shows as null, giving
        // for example "language: null".
        return new StringBuilder()
            .append("Applet started with parameters:\r\n")
            .append("language: ").append(applet.getParameter(AppletParameters.LANGUAGE)).append("\r\n")
            .append(AppletParameters.PROVIDER_TYPE).append(": ").append(applet.getParameter(AppletParameters.PROVIDER_TYPE))
            .toString();
    }
}
