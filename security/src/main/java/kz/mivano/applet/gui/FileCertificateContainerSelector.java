/*
 * Lets the user pick a key file through a file chooser. It records the file's folder as the
 * keystore path and its name without extension as the default key UID. Approving an existing file,
 * or cancelling, updates parameters, sets isCancelled and notifies the event handler, and any
 * other outcome leaves everything as it was.
 */
package kz.mivano.applet.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import kz.mivano.applet.gui.controls.CertificateFileChooser;

public class FileCertificateContainerSelector extends CertificateContainerSelector {
    /**
     * This initializer runs after the base constructor, while fileChooser is still null, so the
     * helper creates the one chooser that every show() reuses.
     */
    private CertificateFileChooser fileChooser = createP12FileChooseDialog();

    public FileCertificateContainerSelector(Component parent) {
        super(parent);
    }

    public void show(Component parent) {
        try {
            int status = fileChooser.showOpenDialog(parent);

            if (status == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();

                // If the chosen file does not exist, the call ends silently without notifying the
                // handler.
                if (selectedFile.exists()) {
                    String keystorePath = selectedFile.getParentFile().getPath();

                    parameters.setKeystorePath(keystorePath);
                    parameters.setDefaultKeyUID(removeExtension(selectedFile.getName()));

                    isCancelled = false;

                    if (eventHandler != null) {
                        eventHandler.onContainerSelectorClosed();
                    }
                }
            } else if (status == JFileChooser.CANCEL_OPTION) {
                // Cancel clears both values to empty strings, so the previous choice is discarded.
                this.parameters.setKeystorePath("");
                this.parameters.setDefaultKeyUID("");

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

    public CertificateFileChooser createP12FileChooseDialog() {
        if (fileChooser == null) {
            fileChooser = new CertificateFileChooser();
        }

        return fileChooser;
    }

    private static String removeExtension(String fileName) {
        // The name is cut at the last dot: "key.p12" gives "key", "a.b.p12" gives "a.b", and a
        // name without a dot is returned whole.
        int extPos = fileName.lastIndexOf(".");
        if (extPos == -1) {
            return fileName;
        }

        return fileName.substring(0, extPos);
    }
}
