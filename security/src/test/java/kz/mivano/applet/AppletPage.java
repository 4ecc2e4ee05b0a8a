/*
 * Drives an applet the way a browser page and a user would. open gives it a stub that answers only
 * providerType and language, then calls init. start runs a call that blocks on a modal dialog in
 * its own thread, dialog polls for that window by title, all and button search its components, and
 * onEdt and chooseFile act on Swing controls on the event dispatch thread. The usual order is:
 * start the blocking call, wait for its dialog, act on it, then join the thread.
 */
package kz.mivano.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Страница с апплетом: параметры апплета и ответы пользователя в его диалогах
 */
public class AppletPage
{
	/**
	 * Like Runnable, but it may throw checked exceptions.
	 */
	public interface Call
	{
		void run() throws Exception;
	}

	/** Апплет с параметрами providerType и language=ru после init() */
	public static <T extends Applet> T open(T applet, final String providerType)
	{
		applet.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// Every other parameter name gets null, and the document base, code base and applet
			// context are null too.
			public String getParameter(String name) { return name.equals("providerType") ? providerType : name.equals("language") ? "ru" : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		// init runs on the calling thread after the stub is set, so getParameter already answers
		// during init.
		applet.init();
		return applet;
	}

	/** Подписанный выбранным ключом XML-документ: пароль, инициализация провайдера, подпись */
	public static String signXml(FSCApplet applet, String password) throws Exception
	{
		applet.setPassword(password);
		applet.initProvider();
		return applet.signXml("<root><a>1</a></root>");
	}

	/** Вызов, ждущий пользователя в модальном диалоге, выполняется в своём потоке */
	public static Thread start(final Call call)
	{
		// The call runs off the test thread, so the test thread stays free to find and operate the
		// dialog.
		Thread thread = new Thread(() -> {
			try
			{
				call.run();
			}
			catch (Exception e)
			{
				// A failure ends only this thread, and join does not rethrow it, so the caller
				// learns of it only through its own later checks.
				throw new IllegalStateException(e);
			}
		});
		thread.start();
		return thread;
	}

	public static void onEdt(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}

	/** Видимое окно с заголовком title (ждёт его появления) */
	public static Dialog dialog(String title) throws InterruptedException
	{
		// Up to 200 tries, 100 ms apart, so about 20 seconds pass before the AssertionError.
		for (int i = 0; i < 200; i++)
		{
			// Only a showing Dialog whose title is exactly equal is accepted, so hidden or
			// differently titled windows are skipped.
			for (Window window : Window.getWindows())
				if (window instanceof Dialog && window.isShowing() && title.equals(((Dialog) window).getTitle()))
					return (Dialog) window;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Depth-first in component order, the root itself excluded. Every Swing component is a
	 * Container, so the search also descends into nested controls.
	 */
	public static <T extends Component> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : root.getComponents())
		{
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(all((Container) component, type));
		}
		return found;
	}

	public static AbstractButton button(Container root, String text)
	{
		// The first button in the order of all() whose text is exactly equal is returned.
		for (AbstractButton button : all(root, AbstractButton.class))
			if (text.equals(button.getText()))
				return button;
		throw new AssertionError("no button " + text);
	}

	/** Выбрать файл в диалоге выбора файла с заголовком title */
	public static void chooseFile(String title, final String path) throws Exception
	{
		// Waits for the dialog as dialog() does, then takes the first file chooser inside it.
		final JFileChooser chooser = all(dialog(title), JFileChooser.class).get(0);
		onEdt(() -> {
			// The path is made absolute against the working directory. approveSelection then
			// accepts it as the approve button would, which lets the blocked call go on.
			chooser.setSelectedFile(new File(path).getAbsoluteFile());
			chooser.approveSelection();
		});
	}
}
