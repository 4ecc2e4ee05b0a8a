package kz.mivano.applet.gui.controls;

import kz.mivano.applet.utils.Localization;

public class VipNetContainerFileChooser extends CertificateFileChooser {

	@Override
	public CertificateFileFilter createFileFilter() {
		return new CertificateFileFilter()
				.allowEmptyExtensions()
				.setDescription(Localization.getIinstance().getString("fileChooser.description.txt"));
	}

	
	@Override
	public void updateDescription() {
		((CertificateFileFilter) getFileFilter()).setDescription(
				Localization.getIinstance().getString("fileChooser.description.file"));
	}


	@Override
	public void updateLanguage() {
		super.updateLanguage();
		setDialogTitle(Localization.getIinstance().getString("fileChooser.vipnet.title.file"));
	}

}
