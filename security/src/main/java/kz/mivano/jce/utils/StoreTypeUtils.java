package kz.mivano.jce.utils;

import java.util.HashMap;

public class StoreTypeUtils {
	private static HashMap<Integer, String> storeNameMap;
	static
	{
		storeNameMap = new HashMap<Integer, String>();
		storeNameMap.put(3, "REGISTRY");
		storeNameMap.put(4, "ETOKEN");
		storeNameMap.put(17, "PKCS12");
	}
	public static String getStoreName(int storeType) {
		return storeNameMap.get(storeType);
	}
}
