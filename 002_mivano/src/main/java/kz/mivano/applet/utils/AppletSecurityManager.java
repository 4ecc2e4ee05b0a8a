package kz.mivano.applet.utils;

import java.security.Permission;

/**
 * Модифицируем механизм проверки разрешения, присваивая всем затребованным
 * разрешениям статус одобренных.
 */
public class AppletSecurityManager extends SecurityManager
{
	@Override
	public void checkPermission(Permission perm) {
		// Do nothing
	}
}
