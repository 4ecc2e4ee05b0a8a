/*
 * Maps numeric store types to their names through a static map filled once when the class loads.
 */
package kz.mivano.jce.provider.iola.utils;

import java.util.HashMap;

import kz.mivano.jce.provider.iola.consts.StoreName;
import kz.mivano.jce.provider.iola.consts.StoreType;

public class StoreTypeUtils {
	private static HashMap<Integer, String> storeNameMap = new HashMap<Integer, String>();
	static{
		storeNameMap.put(StoreType.IolaFileStore, StoreName.IolaFileStore);
		storeNameMap.put(StoreType.REGISTRY, StoreName.REGISTRY);
		storeNameMap.put(StoreType.ETOKEN, StoreName.ETOKEN);
		storeNameMap.put(StoreType.PKCS12, StoreName.PKCS12);
	}

	public static String getStoreName(int storeType) {
		// A number with no entry, such as 2, yields null.
		return storeNameMap.get(storeType);
	}
}
