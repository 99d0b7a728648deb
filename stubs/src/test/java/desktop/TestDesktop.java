package desktop;

import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Test helpers: what the recording desktop (stubs/desktop) was asked to open, the message dialogs
 * that the code shows, and a local HTTP server.
 */
public class TestDesktop {

	static {
		new File(System.getenv("OPENED_LOG")).delete();
	}

	/**
	 * Waits until the desktop was asked to open a URL or file that contains text, and returns it.
	 */
	public static String opened(String text) throws Exception {
		File log = new File(System.getenv("OPENED_LOG"));
		for (int i = 0; i < 100; i++) {
			if (log.exists())
				for (String line : Files.readAllLines(log.toPath()))
					if (line.contains(text))
						return line;
			Thread.sleep(100);
		}
		throw new AssertionError("the desktop was not asked to open " + text);
	}

	/**
	 * Runs action on its own thread and returns the message of the option pane dialog that it
	 * shows, which is then closed.
	 */
	public static String dialogShownBy(Runnable action) throws Exception {
		Thread thread = new Thread(action);
		thread.start();
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					Object message = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
					window.dispose();
					thread.join(5000);
					return String.valueOf(message);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog was shown");
	}

	/**
	 * Serves the files of dir on a free loopback port and returns its base URL; files named
	 * chunked* are sent chunked, without a Content-Length.
	 */
	public static String serve(final File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(dir, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : file.getName().startsWith("chunked") ? 0 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}
}
