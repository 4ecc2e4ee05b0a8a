/*
 * Maps numeric store-type codes to store names using a table filled once when the class loads.
 */
package kz.mivano.jce.utils;

import java.util.HashMap;

import kz.mivano.jce.consts.StoreName;
import kz.mivano.jce.consts.StoreType;

public class StoreTypeUtils {
	private static HashMap<Integer, String> storeNameMap;
	static
	{
		storeNameMap = new HashMap<Integer, String>();
		storeNameMap.put(StoreType.REGISTRY, StoreName.REGISTRY);
		storeNameMap.put(StoreType.ETOKEN, StoreName.ETOKEN);
		storeNameMap.put(StoreType.PKCS12, StoreName.PKCS12);
	}
	public static String getStoreName(int storeType) {
		// Codes not put into the table above return null.
		return storeNameMap.get(storeType);
	}
}
