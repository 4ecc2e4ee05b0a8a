/*
 * Shows a CryptoPro container selection panel and, on confirmation, copies the chosen store and
 * alias into the inherited parameters. Closing and cancelling both set isCancelled and notify the
 * event handler, so the handler must check isCancelled() to tell them apart.
 */
package kz.mivano.applet.gui;

import java.awt.Component;

import kz.mivano.applet.gui.controls.ContainerSelectionDialogListener;
import kz.mivano.applet.gui.controls.CryptoProContainerSelectionPanel;

public class CryptoProCertificateContainerSelector extends CertificateContainerSelector {
    public CryptoProCertificateContainerSelector(Component parent) {
        super(parent);
    }

    @Override
    public void show() {
        try {
            // A new panel is built on every show(), while the parameters object keeps values from
            // earlier selections.
            final CryptoProContainerSelectionPanel selectionPanel = new CryptoProContainerSelectionPanel();
            selectionPanel.setDialogListener(new ContainerSelectionDialogListener() {
                public void onDialogClosed() {
                    parameters.setContainer(selectionPanel.getStore());
                    parameters.setAlias(selectionPanel.getAlias());
                    isCancelled = false;

                    if (eventHandler != null) {
                        eventHandler.onContainerSelectorClosed();
                    }
                }

                public void onDialogCancelled() {
                    // Cancelling leaves the previously stored container and alias untouched.
                    isCancelled = true;

                    if (eventHandler != null) {
                        eventHandler.onContainerSelectorClosed();
                    }
                }
            });

            selectionPanel.showDialog();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
