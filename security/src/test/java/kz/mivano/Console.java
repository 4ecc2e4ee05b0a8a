/*
 * Captures System.out while still printing it. The constructor swaps in a stream that copies every
 * byte both to a buffer and to the stream that was current before, text() reads what has gathered
 * so far, and close() puts the earlier stream back. of() wraps this around one job, so the stream
 * is restored even when the job throws.
 */
package kz.mivano;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Записывает то, что код печатает в System.out (в том числе вызовы JavaScript апплетом)
 */
public class Console
{
	private final ByteArrayOutputStream recorded = new ByteArrayOutputStream();
	/**
	 * The stream in use at construction time is the one close() restores, so nested consoles must
	 * be closed in reverse order.
	 */
	private final PrintStream original = System.out;

	public Console()
	{
		// The autoflush argument true makes println calls pass straight through to both targets.
		System.setOut(new PrintStream(new OutputStream()
		{
			@Override
			public void write(int b)
			{
				recorded.write(b);
				original.write(b);
			}

			@Override
			public void write(byte[] buffer, int offset, int length)
			{
				recorded.write(buffer, offset, length);
				original.write(buffer, offset, length);
			}
		}, true));
	}

	public String text()
	{
		// The bytes are decoded with the platform's default charset, and the call can be repeated
		// because the buffer is never cleared.
		return recorded.toString();
	}

	public void close()
	{
		System.setOut(original);
	}

	/** Печатает то, что печатает задание */
	public static String of(Runnable job)
	{
		Console console = new Console();
		try
		{
			job.run();
			return console.text();
		}
		finally
		{
			// close() runs whether the job returns or throws, and an exception from the job still
			// propagates to the caller.
			console.close();
		}
	}
}
