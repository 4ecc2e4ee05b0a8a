package kz.mivano.jce.consts;

/**
* Класс с определением названий хранилищ
*/
public class StoreName {
	/**
	 * String counterparts of the StoreType codes, matching them field by field.
	 */
	public static final String REGISTRY = "REGISTRY";	// Реестр (Системное хранилище)

	public static final String ETOKEN = "ETOKEN";	// Носитель eToken, ruToken

	public static final String PKCS12 = "PKCS12";	// PKCS#12 является одним из форматов файлов цифровых сертификатов.
													// BIN или PFX - расширения файла формата PKCS#12
}
