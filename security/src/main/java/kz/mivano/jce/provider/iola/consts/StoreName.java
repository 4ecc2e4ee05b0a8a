/*
 * Store-type names, each matched by StoreTypeUtils to the StoreType number with the same field
 * name.
 */
package kz.mivano.jce.provider.iola.consts;

public class StoreName {

	public static final String IolaFileStore = "IolaFileStore";
	public static final String REGISTRY = "REGISTRY";
	public static final String ETOKEN = "ETOKEN";
	public static final String PKCS12 = "PKCS12";
	
}
