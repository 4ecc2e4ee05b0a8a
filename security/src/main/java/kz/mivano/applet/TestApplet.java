/*
 * Runs the FSCApplet key flow without any JavaScript bridge: init builds the settings and shared
 * CryptoParameters and immediately opens the key container selector. When the user confirms a key,
 * the close handler copies the container fields, checks the fixed password 123456 and, if
 * accepted, stores it, initializes the provider and signs a minimal <root></root> document,
 * printing the result to standard output. Errors are only printed, since processException has no
 * page callback here.
 */
package kz.mivano.applet;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.JApplet;
import javax.swing.UIManager;

import kz.mivano.applet.diagnostics.AppletExecutionInfo;
import kz.mivano.applet.diagnostics.ExecutionLogger;
import kz.mivano.applet.diagnostics.SystemInfo;
import kz.mivano.applet.gui.CertificateContainerSelector;
import kz.mivano.applet.gui.handlers.CertificateContainerSelectorEventHandler;
import kz.mivano.applet.utils.AppletSecurityManager;
import kz.mivano.applet.utils.AppletUtils;
import kz.mivano.applet.utils.Localization;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.JceCryptoProvider;

public class TestApplet extends JApplet
{
	private AppletSettings settings = null;
	private JceCryptoProvider provider = null;
	private CryptoParameters parameters = null;
	
	public void init()
	{
		System.setSecurityManager(new AppletSecurityManager());
		startupLogging();
		
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception ex)
		{
			System.out.println(ex.getMessage());
		}
		
		settings = new AppletSettings(this);
		AppletUtils.setApplet(this);
		Localization.getInstance().setLanguage(settings.getLanguage());
		
		try
		{
			getProvider();
			parameters = new CryptoParameters();
			parameters.setProvider(settings.getProviderType());
			// Opens the selector as part of startup, reached only if the provider and parameters
			// were created without an exception.
			selectKeyContainer();
			
		}
		catch (Exception e)
		{
			processException(e);
		}

	}
	
	// Выбор контейнера сертификата открытого ключа
	public void selectKeyContainer() throws Exception
	{
		AccessController.doPrivileged(
				new PrivilegedAction()
				{
					public Object run()
					{
						try
						{
							CertificateContainerSelector certificateSelector = CertificateContainerSelector.getInstance(parameters);
							certificateSelector.setEventHandler(new CertificateContainerSelectorEventHandler()
							{
								@Override
								public void onContainerSelectorClosed()
								{
									try 
									{
										// Cancel leaves the parameters untouched and skips the
										// password and signing steps entirely.
										if (certificateSelector.isCancelled() == false)
										{
											CryptoParameters params = certificateSelector.getParameters();
											parameters.setContainer(params.getContainer());
											parameters.setAlias(params.getAlias());
											parameters.setProfile(params.getProfile());
											parameters.setDefaultKeyUID(params.getDefaultKeyUID());
											parameters.setKeystorePath(params.getKeystorePath());
											parameters.setStoreType(params.getStoreType());
											
											// Если правильный пароль
											if (checkPassword("123456"))
											{
												// Установить правильный пароль
												setPassword("123456");
												// Инициализировать провайдер
												initProvider();
												// Вызвать метод подписи XML-документа
												String signedXml = signXml("<root></root>");
												System.out.print("Applet signed XML" + "\r\n" + signedXml);
											}
											else
												System.out.print("BAD PASSWORD" + "\r\n");
										}
									}
									catch (Exception e)
									{
										processException(e);
									}
								}
							});
							certificateSelector.show();
						}
						catch (Exception e)
						{
							processException(e);
						}
						
						return null;
					}
				}
		);
	}
	
	// Установка пароля для выбранного ключа с закрытой ключевой частью
	public void setPassword(String password) throws Exception
	{
		// Only stores the PIN; checkPassword takes its own argument and does not read this value.
		parameters.setDefaultPIN(password);
	}

	// Инициализация провайдера
	public void initProvider() throws Exception
	{
		// Logs the parameters before handing them to the provider; init failures are printed, not
		// thrown.
		parametersLogging(parameters);
		AccessController.doPrivileged(
				new PrivilegedAction()
				{
					public Object run()
					{
						try
						{
							getProvider().init(parameters);
						}
						catch (Exception e)
						{
							processException(e);
						}
						
						return null;
					}
				}
		);
	}
	
	// Проверка правильности пароля для выбранного ключа с закрытой ключевой частью
	public boolean checkPassword(String password)
	{
		String result  = AccessController.doPrivileged(
				new PrivilegedAction<String>()
				{
					public String run()
					{
						try
						{	
							return Boolean.toString(getProvider().checkPassword(parameters, password));
						}
						catch (Exception e)
						{
							// A failure is printed and counted as a wrong password, which makes
							// the close handler print BAD PASSWORD.
							processException(e);
							return Boolean.toString(false);
						}
					}
				}
		);
		
		return Boolean.parseBoolean(result);
	}
	
	// Проверка необходимости ввода пароля для выбранного ключа
	public boolean isNeedPassword()
	{
		// True when the empty password is rejected or when the check itself fails.
		return !(checkPassword(""));
	}
	
	// Подписание XML-документа
	public String signXml(final String sourceXml) throws Exception
	{
		return AccessController.doPrivileged(
				new PrivilegedAction<String>()
				{
					public String run()
					{
						try
						{
							return getProvider().signXml(sourceXml);
						}
						catch (Exception e)
						{
							processException(e);
							// Unlike FSCApplet, a failure is rethrown after printing, so callers
							// never receive an empty string.
							throw new IllegalStateException(e);
						}
					}
				}
		);
	}
	
	// Проверка подписи XML-документа
	public boolean verifyXml(String signedXml) throws Exception
	{
		try
		{
			return getProvider().verifyXml(signedXml);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Wraps any failure in a new checked Exception; this call is not made under
			// doPrivileged.
			throw new Exception(e);
		}
	}
	
	private void processException(Exception exception)
	{
		// Only prints the stack trace; there is no page callback to notify.
		exception.printStackTrace();
	}
	
	private JceCryptoProvider getProvider() throws Exception
	{
		// Created once on first use, so initProvider and signXml act on the same instance.
		if (provider == null)
			provider = new JceCryptoProvider();
		
		return provider;
	}
	
	 private void startupLogging()
	 {
		// Prints the same banner text as FSCApplet.
		System.out.println("=========== FSCApplet ===========");
		ExecutionLogger.log(new AppletExecutionInfo(this).toString());
		ExecutionLogger.log(new SystemInfo().toString());
		System.out.println("==============================");
	 }
	 
	 private static void parametersLogging(CryptoParameters parameters)
	 {
		System.out.println("=========== FSCApplet crypto provider initialization parameters ===========");
		ExecutionLogger.log(parameters.toString());
		System.out.println("===========================================================================");
	 }
}
