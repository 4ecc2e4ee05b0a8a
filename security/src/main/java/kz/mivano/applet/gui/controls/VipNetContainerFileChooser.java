/*
 * File chooser for containers that accepts files without an extension and fills its filter
 * description and title from the current Localization bundle, using the ".txt" description key at
 * creation and the ".file" key on later updates.
 */
package kz.mivano.applet.gui.controls;

import kz.mivano.applet.utils.Localization;

public class VipNetContainerFileChooser extends CertificateFileChooser {

	@Override
	public CertificateFileFilter createFileFilter() {
		return new CertificateFileFilter()
				.allowEmptyExtensions()
				.setDescription(Localization.getInstance().getString("fileChooser.description.txt"));
	}

	
	/**
	 * The cast throws ClassCastException if a filter of another type has been set on this chooser.
	 */
	@Override
	public void updateDescription() {
		((CertificateFileFilter) getFileFilter()).setDescription(
				Localization.getInstance().getString("fileChooser.description.file"));
	}


	@Override
	public void updateLanguage() {
		// The title is set after the parent's update, so this dialog title is the last one
		// applied.
		super.updateLanguage();
		setDialogTitle(Localization.getInstance().getString("fileChooser.vipnet.title.file"));
	}

}
