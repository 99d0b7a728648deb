/*
 * Drives FPOS_Serial against EftTerminal across two pseudo-terminals that socat links: /dev/ttyS90
 * for the service and a temporary path for the terminal. pay starts the terminal in a given mode
 * on its own thread and runs one send, wait, get and destroy cycle of the service. It then takes
 * the terminal's transcript into told, waiting at most ten seconds. Answers start with 1 for an
 * approval and 0 for a failure. The tests cover approvals, NAK and bad-LRC replies, and
 * constructor errors for unusable ports.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import eft.EftTerminal;
import uvterm.ui.Terminal;

/**
 * Payments over a socat serial line to /dev/ttyS90, with the EFT terminal stand-in at the other end.
 */
public class FPOS_SerialTest {

	private static Process socat;
	private static String terminalEnd;
	private static String told;

	@BeforeClass
	public static void serialLine() throws Exception {
		terminalEnd = Files.createTempDirectory("eft") + "/terminal";
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/ttyS90", "pty,raw,echo=0,link=" + terminalEnd)
				.inheritIO().start();
		// Waits up to 50 × 100 ms = 5 seconds for socat to create the terminal link, then carries
		// on either way.
		for (int i = 0; i < 50 && !new File(terminalEnd).exists(); i++)
			Thread.sleep(100);
	}

	@AfterClass
	public static void closeLine() {
		socat.destroy();
	}

	private static Terminal host(String eftDevice) {
		Terminal host = new Terminal();
		host.properties.put("eftDevice", eftDevice);
		return host;
	}

	/**
	 * Sends data as the host does, with the terminal in the given mode; returns the service's
	 * answer and keeps what the terminal saw in told.
	 */
	private static String pay(String data, final String mode) throws Exception {
		// The terminal task is started before the service is built and sends data.
		FutureTask<String> terminal = new FutureTask<String>(() -> EftTerminal.serve(terminalEnd, mode));
		new Thread(terminal).start();
		FPOS_Serial service = new FPOS_Serial(host("/dev/ttyS90"));
		service.sendData(data);
		service.waitData();
		String answer = service.getData();
		service.destroy();
		// Read after destroy. A terminal that never finishes fails the test with a
		// TimeoutException after 10 seconds.
		told = terminal.get(10, TimeUnit.SECONDS);
		return answer;
	}

	@Test
	public void paysThroughTheTerminal() throws Exception {
		assertEquals("1APPROVED 11230000001000  P", pay("1000\375P", ""));
		assertTrue(told, told.contains("LRC ok") && told.endsWith("reply ACK"));
		// With a third field, 42, the reply field is padded to 37 characters and followed by the
		// 42 zero-padded to ten digits, "0000000042".
		String padded = StringUtils.rightPad("11230000001000  P", 37) + "0000000042";
		assertEquals("1APPROVED " + padded, pay("1000\375P\37542", ""));
	}

	@Test
	public void failuresAnswerWithAZero() throws Exception {
		assertEquals("0NAK Message received from Device", pay("1000\375P", "nak"));
		// In "badlrc" mode the service rejects the reply's checksum and answers the terminal with
		// NAK, as told shows.
		assertEquals("0Invalid Receipt LRC", pay("1000\375P", "badlrc"));
		assertTrue(told, told.endsWith("reply NAK"));
		// Both ports fail in the constructor, before any data is sent, and the exception message
		// carries the leading 0.
		for (String[] port : new String[][] {{"Off", "0EFT Port Not Configured in Preferences"},
				{"/dev/ttyS89", "0Invalid Port - /dev/ttyS89 - Please check your Settings"}}) {
			try {
				new FPOS_Serial(host(port[0]));
				fail(port[0]);
			} catch (Exception exc) {
				assertEquals(port[1], exc.getMessage());
			}
		}
	}
}
