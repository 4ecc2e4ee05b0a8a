/*
 * Base type for dialogs that let the user pick a key container. A subclass overrides show(),
 * writes the choice into parameters, sets isCancelled and calls the event handler, after which the
 * caller reads isCancelled() and getParameters(). One shared instance is made lazily by
 * SelectorFactory.
 */
package kz.mivano.applet.gui;

import java.awt.Component;

import kz.mivano.applet.gui.handlers.CertificateContainerSelectorEventHandler;
import kz.mivano.jce.provider.CryptoParameters;

public class CertificateContainerSelector {
    private static CertificateContainerSelector instance;

    protected CryptoParameters parameters;
    protected boolean isCancelled;
    protected CertificateContainerSelectorEventHandler eventHandler;
    protected Component parent;

    protected CertificateContainerSelector(Component parent) {
        this.parent = parent;
        this.parameters = new CryptoParameters();
    }

    /**
     * Only the first call's parameters reach the factory, and later calls return the cached
     * instance unchanged.
     */
    public static CertificateContainerSelector getInstance(CryptoParameters parameters) throws Exception {
        if (instance == null) {
            instance = new SelectorFactory(parameters).createSelector();
        }
        return instance;
    }

    public CryptoParameters getParameters() {
        return parameters;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void show() {
    }

    public void setEventHandler(CertificateContainerSelectorEventHandler handler) {
        this.eventHandler = handler;
    }
}
