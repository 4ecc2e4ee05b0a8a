/*
 * Lets the user pick a container file. It records the file's folder as the keystore path and its
 * full file name, extension included, as the container. Approving an existing file, or cancelling,
 * updates parameters, sets isCancelled and notifies the event handler, and any other chooser
 * result changes nothing.
 */
package kz.mivano.applet.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import kz.mivano.applet.gui.controls.VipNetContainerFileChooser;

public class VipNetContainerSelector extends CertificateContainerSelector {
    /**
     * This initializer is evaluated after the base constructor while fileChooser is still null, so
     * one chooser is created here and reused across show() calls.
     */
    private VipNetContainerFileChooser fileChooser = createContainerFileChooseDialog();

    protected VipNetContainerSelector(Component parent) {
        super(parent);
    }

    public void show(Component parent) {
        try {
            int status = fileChooser.showOpenDialog(parent);

            if (status == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();

                // If the chosen file does not exist, the call returns without notifying the
                // handler or changing isCancelled.
                if (selectedFile.exists()) {
                    String keystorePath = selectedFile.getParentFile().getPath();

                    parameters.setKeystorePath(keystorePath);
                    parameters.setContainer(selectedFile.getName());

                    isCancelled = false;

                    if (eventHandler != null) {
                        eventHandler.onContainerSelectorClosed();
                    }
                }
            } else if (status == JFileChooser.CANCEL_OPTION) {
                this.parameters.setKeystorePath("");
                this.parameters.setContainer("");

                isCancelled = true;

                if (eventHandler != null) {
                    eventHandler.onContainerSelectorClosed();
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void show() {
        show(null);
    }

    public VipNetContainerFileChooser createContainerFileChooseDialog() {
        if (fileChooser == null) {
            fileChooser = new VipNetContainerFileChooser();
        }

        return fileChooser;
    }
}
