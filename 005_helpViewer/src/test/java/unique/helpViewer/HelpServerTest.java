/*
 * Runs HelpServer in a second JVM with the arguments "true" and "s1", working in a temporary
 * directory. Each request goes over its own TCP connection to port 4545 as one line: "url!session"
 * loads a page, and "CLOSECHECK!session" ends a session. The server must exit with 0 after the
 * last session ends, leave HelpServer.log in its directory, and exit with 1 when started without
 * arguments.
 */
package unique.helpViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class HelpServerTest {

	private static String ask(String request) throws Exception {
		// Only refused connections are retried, at most 102 times 100 ms apart, while the server
		// starts; any other error fails the test.
		for (int tries = 0; ; tries++) {
			try (Socket socket = new Socket("127.0.0.1", 4545)) {
				OutputStream out = socket.getOutputStream();
				out.write((request + "\n").getBytes("UTF-8"));
				out.flush();
				return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
			} catch (java.net.ConnectException notYet) {
				if (tries > 100)
					throw notYet;
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void servesPagesUntilTheLastSessionClosesIt() throws Exception {
		File dir = Files.createTempDirectory("help").toFile();
		File a = new File(dir, "a.html");
		File b = new File(dir, "b.html");
		Files.write(a.toPath(), "<html><body>page a</body></html>".getBytes());
		Files.write(b.toPath(), "<html><body>page b</body></html>".getBytes());
		// Uses the running JVM's java and class path; the working directory decides where
		// HelpServer.log is written.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), HelpServer.class.getName(), "true", "s1")
				.directory(dir).inheritIO().start();

		assertEquals("OK", ask(a.toURI() + "!s2"));
		assertEquals("OK", ask(b.toURI() + "!s2"));
		// An unknown session's close check leaves both sessions in place.
		assertEquals("NOTOK", ask("CLOSECHECK!nobody"));
		// Ending s1 answers NOTOK while s2 is still open; ending s2, the last session, answers
		// CLOSEOK and the process exits with 0.
		assertEquals("NOTOK", ask("CLOSECHECK!s1"));
		assertEquals("CLOSEOK", ask("CLOSECHECK!s2"));
		assertEquals(0, server.waitFor());

		String log = new String(Files.readAllBytes(new File(dir, "HelpServer.log").toPath()));
		assertTrue(log, log.contains("Loading URL...") && log.contains("b.html!s2"));

		// Without arguments the server must exit with 1.
		Process noArgs = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), HelpServer.class.getName()).inheritIO().start();
		assertEquals(1, noArgs.waitFor());
	}
}
