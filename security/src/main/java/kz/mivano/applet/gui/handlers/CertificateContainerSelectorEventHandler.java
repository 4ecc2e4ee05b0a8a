package kz.mivano.applet.gui.handlers;

/**
 * Base handler with an empty default, so subclasses override only the callbacks they need.
 */
public class CertificateContainerSelectorEventHandler {
	
	/**
	 * Вызывается при закрытии окна выбора сертификата/контейнера.
	 * Наследники могут переопределить метод, например, чтобы освободить
	 * файл сертификата (.pfx).
	 */
	public void onContainerSelectorClosed()
	{
		/* --- default handler --- */
	}

}
