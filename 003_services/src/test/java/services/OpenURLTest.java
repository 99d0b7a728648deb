/*
 * Exercises OpenURL against a temporary folder served over HTTP, sending "url\375action" requests.
 * send runs one full service cycle and rethrows any exception as an AssertionError, so it can also
 * run inside a lambda. A recording Terminal.Host logs progress calls. A small file must show none,
 * while the large one must open a dialog titled with its path, end with "100 Complete" and close.
 * The pdfviewer action must show a PDFViewer frame, and a missing file must produce an error
 * dialog naming the full URL.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import desktop.TestDesktop;
import uvterm.ui.Terminal;
import uvterm.utils.PDFViewer;
import uvterm.utils.ProgressEvent;

public class OpenURLTest {

	private static void send(Terminal host, String data) {
		try {
			OpenURL service = new OpenURL(host);
			service.sendData(data);
			service.waitData();
			service.getData();
			service.destroy();
		} catch (Exception exc) {
			throw new AssertionError(exc);
		}
	}

	@Test
	public void downloadsAndHandsOnFiles() throws Exception {
		File web = Files.createTempDirectory("web").toFile();
		Files.write(new File(web, "small.txt").toPath(), "small".getBytes());
		Files.write(new File(web, "chunked.csv").toPath(), "sent in chunks".getBytes());
		// 300 × 1024 zero bytes, the only download expected to drive the progress dialog.
		Files.write(new File(web, "big.bin").toPath(), new byte[300 * 1024]);
		Files.write(new File(web, "doc.pdf").toPath(), "%PDF-1.4".getBytes());
		String base = TestDesktop.serve(web);
		// Copy-on-write keeps the list consistent if host callbacks come from another thread than
		// the test's.
		final List<String> calls = new CopyOnWriteArrayList<String>();
		final Terminal host = new Terminal();
		host.container = new Terminal.Host() {
			public void openProgressDialog(String title, boolean modal, int maximum) {
				calls.add("open " + title);
			}

			public void updateProgress(ProgressEvent event) {
				calls.add(event.getProgress() + " " + event.getMessage());
			}

			public void closeProgressDialog() {
				calls.add("close");
			}
		};

		send(host, base + "small.txt\375open");
		assertEquals("small", new String(Files.readAllBytes(new File(TestDesktop.opened(".txt")).toPath())));
		assertTrue(calls.isEmpty());
		send(host, base + "chunked.csv\375open");
		assertEquals("sent in chunks", new String(Files.readAllBytes(new File(TestDesktop.opened(".csv")).toPath())));

		send(host, base + "big.bin\375open");
		assertEquals(300 * 1024, new File(TestDesktop.opened(".bin")).length());
		assertEquals("open Downloading /big.bin", calls.get(0));
		assertEquals("100 Complete", calls.get(calls.size() - 2));
		assertEquals("close", calls.get(calls.size() - 1));
		// Progress entries between the opening call and the final two must never go down.
		for (int i = 2; i < calls.size() - 2; i++)
			assertTrue(calls.toString(), Integer.parseInt(calls.get(i).trim()) >= Integer.parseInt(calls.get(i - 1).trim()));

		send(host, base + "doc.pdf\375pdfviewer");
		Frame viewer = null;
		// Polls up to 100 × 100 ms = 10 seconds for a showing PDFViewer whose title ends in
		// ".pdf".
		for (int i = 0; i < 100 && viewer == null; i++) {
			Thread.sleep(100);
			for (Frame frame : Frame.getFrames())
				if (frame instanceof PDFViewer && frame.isShowing() && frame.getTitle().endsWith(".pdf"))
					viewer = frame;
		}
		assertTrue("the PDF viewer opened", viewer != null);
		viewer.dispose();

		String error = TestDesktop.dialogShownBy(() -> send(host, base + "missing.txt\375open"));
		assertEquals("Could not Open Requested File - " + base + "missing.txt", error);
	}
}
