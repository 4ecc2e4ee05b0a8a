/*
 * Numeric store-type keys that StoreTypeUtils turns into the names in StoreName.
 */
package kz.mivano.jce.provider.iola.consts;

public class StoreType {

	public static final int IolaFileStore = 1;
	public static final int REGISTRY = 3;
	public static final int ETOKEN = 4;
	public static final int PKCS12 = 17;
	
}
