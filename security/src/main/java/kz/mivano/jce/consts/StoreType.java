package kz.mivano.jce.consts;

/**
 * Класс с определением типов хранилища
 */
public class StoreType
{
	/**
	 * The codes are not sequential and do not match StorageType values.
	 */
	public static final int REGISTRY = 3;	// Реестр (Системное хранилище)

	public static final int ETOKEN = 4;		// Носитель eToken, ruToken

	public static final int PKCS12 = 17;	// PKCS#12 является одним из форматов файлов цифровых сертификатов.
											// BIN или PFX - расширения файла формата PKCS#12
}
