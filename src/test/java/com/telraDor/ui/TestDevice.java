package com.telraDor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local test device for the tests: a ServerSocket on 127.0.0.1 that takes the player's
 * connections and keeps every byte they send (the channel, then PTZ command and speed pairs).
 */
class TestDevice implements AutoCloseable
{
	final ServerSocket server;
	/**
	 * Written by the reader threads and read by the test thread, hence copy-on-write lists.
	 */
	final List<Integer> received = new CopyOnWriteArrayList<Integer>();
	final List<Socket> connections = new CopyOnWriteArrayList<Socket>();

	TestDevice() throws IOException
	{
		// Port 0 takes a free port; up to 50 pending connects are queued.
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			try
			{
				while (true)
				{
					Socket s = server.accept();
					connections.add(s);
					Thread read = new Thread(() -> {
						try (InputStream in = s.getInputStream())
						{
							// One entry per byte, 0 to 255, in arrival order across all
							// connections.
							for (int b; (b = in.read()) >= 0;)
								received.add(b);
						}
						catch (IOException e)
						{
						}
					});
					// Daemon threads let the JVM exit while a socket is still open.
					read.setDaemon(true);
					read.start();
				}
			}
			catch (IOException e)
			{
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	int port()
	{
		return server.getLocalPort();
	}

	public void close() throws IOException
	{
		// Closing the server makes accept throw and ends the accept loop; closing each socket ends
		// its reader.
		server.close();
		for (Socket s : connections)
			s.close();
	}

	/** Runs the main looper until the condition holds, five seconds at most; true when it holds. */
	static boolean waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			// Each round idles the main looper 50 ms, then sleeps 50 ms so the player's own
			// threads move on; 100 rounds make about five seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		// One last check after the final sleep.
		return condition.getAsBoolean();
	}
}
