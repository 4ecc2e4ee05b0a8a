package kz.mivano.jce.consts;

/**
 * Класс с определением типов хранилища
 */
public class StorageType
{
	/**
	 * These are the values CryptoParameters.storeType holds. They are a different numbering from
	 * the StoreType codes and cannot be swapped for them.
	 */
	public static final int STORE_INTERNAL_CONTAINER = 0;		// Это может быть как носитель с определённым названием для 
																// конкретного провайдера, так и системное хранилище

	public static final int STORE_P12_FILE = 1;					// PKCS#12 является одним из форматов файлов цифровых сертификатов.
																// BIN или PFX - расширения файла формата PKCS#12



	//---------------------------------------------------------------
	/**
	 * Получить название хранилища по его типу
	 * 
	 * @param storeType
	 * @return	строковое название хранилище
	 */
	public static String getStoreName(int storeType)
	{
		// Any other value, including a StoreType code, yields "Unknown", so callers such as
		// toString never get null.
		switch (storeType) {
			case STORE_P12_FILE:
				return "P12 (PFX, BIN) file";
			case STORE_INTERNAL_CONTAINER:
				return "Internal provider container";
			default:
				return "Unknown";
		}
	}
}
