/*
 * Callbacks from the selection dialog: onDialogClosed after a choice, onDialogCancelled otherwise.
 */
package kz.mivano.applet.gui.controls;

public interface ContainerSelectionDialogListener {
    void onDialogClosed();
    void onDialogCancelled();


}
