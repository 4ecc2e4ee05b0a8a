/*
 * Registers the GammaTech JCE provider and shows a Tumar container panel whose result is copied
 * into the inherited parameters. The selected storage type decides which fields are filled: a
 * profile and alias for an internal container, otherwise a keystore path and default key UID.
 * Closing and cancelling both set isCancelled before notifying the event handler.
 */
package kz.mivano.applet.gui;

import java.awt.Component;
import java.security.Security;

import kz.gamma.jce.provider.GammaTechProvider;
import kz.mivano.applet.gui.controls.ContainerSelectionDialogListener;
import kz.mivano.applet.gui.controls.TumarContainerSelectionPanel;
import kz.mivano.jce.consts.StorageType;

public class TumarCertificateContainerSelector extends CertificateContainerSelector {
    public TumarCertificateContainerSelector(Component parent) {
        super(parent);
        // This runs on every construction, and Security.addProvider returns -1 and adds nothing
        // when a provider with the same name is already installed.
        Security.addProvider(new GammaTechProvider());
    }

    @Override
    public void show() {
        try {
            final TumarContainerSelectionPanel selectionPanel = new TumarContainerSelectionPanel();
            selectionPanel.setDialogListener(new ContainerSelectionDialogListener() {
                @Override
                public void onDialogClosed() {
                    parameters.setStoreType(selectionPanel.getStoreType());

                    // Only one pair of fields is written, so the other pair keeps whatever an
                    // earlier selection put there.
                    if (selectionPanel.getStoreType() == StorageType.STORE_INTERNAL_CONTAINER) {
                        parameters.setProfile(selectionPanel.getStore());
                        parameters.setAlias(selectionPanel.getAlias());
                    } else {
                        parameters.setKeystorePath(selectionPanel.getKeystorePath());
                        parameters.setDefaultKeyUID(selectionPanel.getDefaultKeyUID());
                    }

                    isCancelled = false;

                    if (eventHandler != null) {
                        eventHandler.onContainerSelectorClosed();
                    }
                }

                public void onDialogCancelled() {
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
