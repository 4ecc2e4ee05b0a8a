/*
 * Configures a Swing file chooser that lets the user pick one .p12 or .pfx file, with its visible
 * text taken from Localization. The constructor installs a CertificateFileFilter and then calls
 * updateLanguage. That method writes localized strings into the global UIManager defaults,
 * refreshes the filter description and calls updateUI so this instance reloads those defaults.
 * Because the UIManager keys are global, each call also changes the text of any file chooser whose
 * UI is installed afterwards.
 */
package kz.mivano.applet.gui.controls;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import kz.mivano.applet.utils.Localization;

public class CertificateFileChooser extends JFileChooser {

    /**
     * <code>CertificateFileChooser</code> конструктор.
     */
    public CertificateFileChooser() {
        setFileFilter(createFileFilter());
        // With the accept-all filter disabled, the installed CertificateFileFilter stays the
        // current filter, which updateDescription relies on when it casts getFileFilter().
        setAcceptAllFileFilterUsed(false);
        setMultiSelectionEnabled(false);
        setFileSelectionMode(FILES_ONLY);
        // Runs last so the filter already exists when updateDescription replaces the description
        // set by createFileFilter, which used a different localization key.
        updateLanguage();
    }

    public CertificateFileFilter createFileFilter() {
        // A non-empty description here suppresses the automatic " (*.p12, *.pfx)" text, which
        // CertificateFileFilter.getDescription builds only when the description is empty.
        return new CertificateFileFilter()
                .addExtension("p12")
                .addExtension("pfx")
                .setDescription(Localization.getInstance().getString("fileChooser.description.txt"));
    }

    /**
     * Update description of current file filter.
     */
    public void updateDescription() {
        ((CertificateFileFilter) getFileFilter())
                .setDescription(Localization.getInstance().getString("fileChooser.description.file"));

    }

    /**
     * Update every elements of the control.
     */
    public void updateLanguage() {
        this.setDialogTitle(" " + Localization.getInstance().getString("fileChooser.title.file"));
        // UIManager.put changes application-wide defaults; they reach this chooser only through
        // the updateUI call at the end of this method.
        UIManager.put("FileChooser.openButtonText", Localization.getInstance().getString("fileChooser.openButtonText")); 
        UIManager.put("FileChooser.saveButtonText", Localization.getInstance().getString("fileChooser.saveButtonText")); 
        UIManager.put("FileChooser.cancelButtonText", Localization.getInstance().getString("fileChooser.cancelButtonText")); 
        UIManager.put("FileChooser.openButtonToolTipText", Localization.getInstance().getString("fileChooser.openButtonToolTipText")); 
        UIManager.put("FileChooser.saveButtonToolTipText", Localization.getInstance().getString("fileChooser.saveButtonToolTipText")); 
        UIManager.put("FileChooser.cancelButtonToolTipText", Localization.getInstance().getString("fileChooser.cancelButtonToolTipText")); 
        UIManager.put("FileChooser.lookInLabelText", Localization.getInstance().getString("fileChooser.lookInLabelText")); 
        UIManager.put("FileChooser.saveInLabelText", Localization.getInstance().getString("fileChooser.saveInLabelText")); 
        UIManager.put("FileChooser.fileNameLabelText", Localization.getInstance().getString("fileChooser.fileNameLabelText")); 
        UIManager.put("FileChooser.filesOfTypeLabelText", Localization.getInstance().getString("fileChooser.filesOfTypeLabelText")); 
        UIManager.put("FileChooser.upFolderToolTipText", Localization.getInstance().getString("fileChooser.upFolderToolTipText")); 
        UIManager.put("FileChooser.homeFolderToolTipText", Localization.getInstance().getString("fileChooser.homeFolderToolTipText")); 
        UIManager.put("FileChooser.newFolderToolTipText", Localization.getInstance().getString("fileChooser.newFolderToolTipText")); 
        UIManager.put("FileChooser.listViewButtonToolTipText", Localization.getInstance().getString("fileChooser.listViewButtonToolTipText")); 
        UIManager.put("FileChooser.detailsViewButtonToolTipText", Localization.getInstance().getString("fileChooser.detailsViewButtonToolTipText")); 
        UIManager.put("FileChooser.detailsViewButtonAccessibleName", Localization.getInstance().getString("fileChooser.detailsViewButtonToolTipText")); 
        UIManager.put("FileChooser.directoryOpenButtonText", Localization.getInstance().getString("fileChooser.directoryOpenButtonText")); 
        UIManager.put("FileChooser.directoryOpenButtonToolTipText", Localization.getInstance().getString("fileChooser.directoryOpenButtonToolTipText")); 
        updateDescription();
        // Reinstalls the look-and-feel delegate so the dialog title, buttons and labels pick up
        // the values just stored.
        this.updateUI();
    }
}
