package kz.mivano.applet.utils;

import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Класс отвечающий за вызовы JavaScript функции
 * 
 */
public class JavaScriptCaller {
	private JSObject jsObject = null;

	public JavaScriptCaller(Applet applet) {
		// Binds once to the browser window hosting the applet; every later call goes through this
		// object.
		jsObject = JSObject.getWindow(applet);
	}

	/**
	 * Вызвать JavaScript функцию без параметров
	 * 
	 * @param method
	 */
	public void executeJSMethod(String method) {

		// Delegates with null params and discards whatever the JavaScript function returns.
		executeJSMethod(method, null);
	}

	/**
	 * Вызвать Javascript функцию с параметрами
	 * 
	 * @param method
	 * @param params
	 * @return	результат вызова функции
	 */
	public Object executeJSMethod(String method, Object[] params) {
		return jsObject.call(method, params);
	}
}
