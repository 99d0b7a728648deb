/*
 * Starts the whole client from a settings.xml written in the Java XML properties format into a
 * temporary directory. AppConfig.filePath points the client at that directory, and version.txt is
 * served as the update path. With the update splash stub, the served 04.00.200 beats the running
 * 04.00.152 part by part (200 against 152), so the splash reports a newer version and closes. The
 * test then waits for the workspace and checks the colours read from the settings.
 */
package unique.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import desktop.TestDesktop;
import unique.utils.Utilities;

public class UniqueTest {

	@Test
	public void startsWithSettingsThroughTheUpdateSplash() throws Exception {
		File web = Files.createTempDirectory("web").toFile();
		Files.write(new File(web, "version.txt").toPath(), "04.00.200\n".getBytes());
		File dir = Files.createTempDirectory("client").toFile();
		String settings = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
				+ "<entry key=\"editColor\">#CCFFCC</entry>\n<entry key=\"badColor\">pale</entry>\n"
				+ "<entry key=\"autoUpdate\">true</entry>\n<entry key=\"WebPath\">" + TestDesktop.serve(web) + "</entry>\n"
				+ "</properties>\n";
		Files.write(new File(dir, "settings.xml").toPath(), settings.getBytes());
		// Must be set before Unique.main, which reads settings.xml from this prefix.
		AppConfig.filePath = dir.getPath() + File.separator;

		Unique.main(new String[0]);

		Frame workspace = null;
		// Polls at most 100 times every 100 ms, so the workspace has about ten seconds to appear.
		for (int i = 0; i < 100 && workspace == null; i++) {
			Thread.sleep(100);
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && frame.getTitle().equals("Unique 04.00.152"))
					workspace = frame;
		}
		assertTrue("the workspace opened", workspace != null);
		assertEquals(new Color(0xCC, 0xFF, 0xCC), Utilities.editColor);
		// An unreadable colour keeps the default.
		assertEquals(Color.RED, AppConfig.getColor("badColor", Color.RED));
		workspace.dispose();
	}
}
