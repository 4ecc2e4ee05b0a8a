/*
 * Exposes signing, hashing, password checking and Base64 helpers to page JavaScript, reporting
 * events back through JavaScriptCaller. init reads applet parameters into AppletSettings, sets the
 * localization language, builds the shared CryptoParameters and then fires AppletStarted.
 * selectKeyContainer and setPassword only write into that shared object; initProvider hands it to
 * the lazily created provider, and signXml and getDigest then call that same provider instance.
 * Most entry points run inside AccessController.doPrivileged, and failures there are reported
 * through an OnError callback rather than thrown.
 */
package kz.mivano.applet;

import java.security.AccessController;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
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
import kz.mivano.applet.utils.JavaScriptCaller;
import kz.mivano.applet.utils.Localization;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.JceCryptoProvider;

import org.apache.xml.security.utils.Base64;

public class FSCApplet extends JApplet
{
	/**
	 * Created in init before any call to processException, which needs it to raise OnError.
	 */
	private JavaScriptCaller jsCaller = null;
	private AppletSettings settings = null;
	private JceCryptoProvider provider = null;
	/**
	 * Shared parameter set: init sets the provider type, the selector close handler copies
	 * container fields in, setPassword adds the PIN, and initProvider passes it to the provider.
	 */
	private CryptoParameters parameters = null;
	
	public void init()
	{
		System.setSecurityManager(new AppletSecurityManager());
		startupLogging();
		
		try
		{
			// Failing to apply the system look-and-feel is only printed, and startup continues.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception ex)
		{
			System.out.println(ex.getMessage());
		}
		
		// Must exist before the try block below, because processException calls it.
		jsCaller = new JavaScriptCaller(this);
		settings = new AppletSettings(this);
		AppletUtils.setApplet(this);
		Localization.getInstance().setLanguage(settings.getLanguage());
		
		try
		{
			// Creates the provider eagerly, so a construction failure is reported as OnError at
			// startup; if it throws, parameters stays null.
			getProvider();
			parameters = new CryptoParameters();
			parameters.setProvider(settings.getProviderType());
		}
		catch (Exception e)
		{
			processException(e);
		}

		// Fired even when provider setup failed, after any OnError from the block above.
		callJavaScriptMethod("AppletStarted");
	}
	
	// Выбор контейнера сертификата открытого ключа
	public void selectKeyContainer() throws Exception
	{
		// The chosen key is applied in the close handler registered below, not through a return
		// value.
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
										// On cancel the shared parameters keep their previous
										// container fields and no KeyContainerSelected event is
										// sent.
										if (certificateSelector.isCancelled() == false)
										{
											// Copies six fields into the existing object instead
											// of replacing it, so the provider type and any PIN
											// already set are kept.
											CryptoParameters params = certificateSelector.getParameters();
											parameters.setContainer(params.getContainer());
											parameters.setAlias(params.getAlias());
											parameters.setProfile(params.getProfile());
											parameters.setDefaultKeyUID(params.getDefaultKeyUID());
											parameters.setKeystorePath(params.getKeystorePath());
											parameters.setStoreType(params.getStoreType());
											callJavaScriptMethod("KeyContainerSelected");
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
		// Only stores the PIN; nothing is checked here, and checkPassword uses its own argument
		// instead of this value.
		parameters.setDefaultPIN(password);
	}

	// Инициализация провайдера
	public void initProvider() throws Exception
	{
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
		// The boolean travels as a String through PrivilegedAction<String> and is parsed back
		// below.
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
							// Unlike the other methods, a failure here is only printed, with no
							// OnError, and counts as a wrong password.
							e.printStackTrace();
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
		// True when the empty password is rejected, and also when the check throws, since that
		// yields false first.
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
							return "";
						}
					}
				}
		);
	}
	
	public String getDigest(final String sourceData) throws NoSuchAlgorithmException, DigestException
	{
		return AccessController.doPrivileged(
				new PrivilegedAction<String>()
				{
					public String run()
					{
						try
						{
							return getProvider().getHash(sourceData);
						}
						catch (Exception e)
						{
							processException(e);
							return "";
						}
					}
				}
		);
	}
	
	public String toBase64(final String sourceData)
	{
		return AccessController.doPrivileged(
				new PrivilegedAction<String>()
				{
					public String run()
					{
						try
						{
							// Encodes the UTF-8 bytes of the text, so a character such as é
							// contributes two bytes before encoding.
							return Base64.encode(sourceData.getBytes("UTF-8"));
						}
						catch (Exception e)
						{
							processException(e);
							return "";
						}
					}
				}
		);
	}
	
	public String reverseBase64(final String base64String)
	{
		return AccessController.doPrivileged(
				new PrivilegedAction<String>()
				{
					public String run()
					{
						try
						{
							byte[] bytes = Base64.decode(base64String);
							// Swaps from both ends toward the middle: for decoded bytes [1,2,3]
							// the loop runs 3/2 = 1 time giving [3,2,1]; zero or one byte runs no
							// swap.
							for (int i = 0; i < bytes.length / 2; i++)
							{
								byte tmp = bytes[i];
								bytes[i] = bytes[bytes.length - i - 1];
								bytes[bytes.length - i - 1] = tmp;
							}
							
							return Base64.encode(bytes);
						}
						catch (Exception e)
						{
							processException(e);
							return "";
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
			// Not wrapped in doPrivileged, and errors are rethrown inside a new Exception rather
			// than sent to OnError.
			return getProvider().verifyXml(signedXml);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	
	private void callJavaScriptMethod(String methodName)
	{
		jsCaller.executeJSMethod(methodName);
	}
	
	private void processException(Exception exception)
	{
		exception.printStackTrace();
		// Passes the exception message, which may be null, as the only argument to the page's
		// OnError function.
		jsCaller.executeJSMethod("OnError", new Object[] { exception.getMessage() });
	}
	
	private JceCryptoProvider getProvider() throws Exception
	{
		if (provider == null)
			provider = new JceCryptoProvider();
		
		return provider;
	}
	
	 private void startupLogging()
	 {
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
