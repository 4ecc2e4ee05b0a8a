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
        setAcceptAllFileFilterUsed(false);
        setMultiSelectionEnabled(false);
        setFileSelectionMode(FILES_ONLY);
        updateLanguage();
    }

    public CertificateFileFilter createFileFilter() {
        return new CertificateFileFilter()
                .addExtension("p12")
                .addExtension("pfx")
                .setDescription(Localization.getIinstance().getString("fileChooser.description.txt"));
    }

    /**
     * Update description of current file filter.
     */
    public void updateDescription() {
        ((CertificateFileFilter) getFileFilter())
                .setDescription(Localization.getIinstance().getString("fileChooser.description.file"));

    }

    /**
     * Update every elements of the control.
     */
    public void updateLanguage() {
        this.setDialogTitle(" " + Localization.getIinstance().getString("fileChooser.title.file"));
        UIManager.put("FileChooser.openButtonText", Localization.getIinstance().getString("fileChooser.openButtonText")); 
        UIManager.put("FileChooser.saveButtonText", Localization.getIinstance().getString("fileChooser.saveButtonText")); 
        UIManager.put("FileChooser.cancelButtonText", Localization.getIinstance().getString("fileChooser.cancelButtonText")); 
        UIManager.put("FileChooser.openButtonToolTipText", Localization.getIinstance().getString("fileChooser.openButtonToolTipText")); 
        UIManager.put("FileChooser.saveButtonToolTipText", Localization.getIinstance().getString("fileChooser.saveButtonToolTipText")); 
        UIManager.put("FileChooser.cancelButtonToolTipText", Localization.getIinstance().getString("fileChooser.cancelButtonToolTipText")); 
        UIManager.put("FileChooser.lookInLabelText", Localization.getIinstance().getString("fileChooser.lookInLabelText")); 
        UIManager.put("FileChooser.saveInLabelText", Localization.getIinstance().getString("fileChooser.saveInLabelText")); 
        UIManager.put("FileChooser.fileNameLabelText", Localization.getIinstance().getString("fileChooser.fileNameLabelText")); 
        UIManager.put("FileChooser.filesOfTypeLabelText", Localization.getIinstance().getString("fileChooser.filesOfTypeLabelText")); 
        UIManager.put("FileChooser.upFolderToolTipText", Localization.getIinstance().getString("fileChooser.upFolderToolTipText")); 
        UIManager.put("FileChooser.homeFolderToolTipText", Localization.getIinstance().getString("fileChooser.homeFolderToolTipText")); 
        UIManager.put("FileChooser.newFolderToolTipText", Localization.getIinstance().getString("fileChooser.newFolderToolTipText")); 
        UIManager.put("FileChooser.listViewButtonToolTipText", Localization.getIinstance().getString("fileChooser.listViewButtonToolTipText")); 
        UIManager.put("FileChooser.detailsViewButtonToolTipText", Localization.getIinstance().getString("fileChooser.detailsViewButtonToolTipText")); 
        UIManager.put("FileChooser.detailsViewButtonAccessibleName", Localization.getIinstance().getString("fileChooser.detailsViewButtonToolTipText")); 
        UIManager.put("FileChooser.directoryOpenButtonText", Localization.getIinstance().getString("fileChooser.directoryOpenButtonText")); 
        UIManager.put("FileChooser.directoryOpenButtonToolTipText", Localization.getIinstance().getString("fileChooser.directoryOpenButtonToolTipText")); 
        updateDescription();
        this.updateUI();
    }
}
