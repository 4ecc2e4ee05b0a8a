package kz.mivano.applet.utils;

import java.security.Permission;

/**
 * Проверка разрешений по политике безопасности: коду апплета действуют
 * выданные ему разрешения, коду без них (сценарию страницы, другому апплету) нет.
 */
public class AppletSecurityManager extends SecurityManager
{
	/**
	 * Behaves exactly like SecurityManager: a denied permission throws SecurityException.
	 */
	@Override
	public void checkPermission(Permission perm) {
		super.checkPermission(perm);
	}
}
