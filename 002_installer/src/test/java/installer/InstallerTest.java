/*
 * Runs whole installations into a fresh temporary folder. target points Main's install and shared
 * folders and user.home there. Each test installs a different way: through the silent command
 * line, the window's button, or a direct call with a console that collects errors. checkInstalled
 * verifies the installed files, their permissions, the start script and the desktop launcher. The
 * silent test also starts the installed help server to show that it finds its libraries in the
 * shared folder.
 */
package installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.JButton;

import org.junit.Test;

import base.IConsoleOutput;
import desktop.TestDesktop;

public class InstallerTest {

	/** Points the install, shared and home folders into a new temporary folder, and returns it. */
	private static File target(boolean homeIsAFile) throws Exception {
		File root = Files.createTempDirectory("install").toFile();
		Main.InstallDir = root + "/Unique";
		Main.SharedDir = root + "/Shared";
		File home = new File(root, "home");
		// A plain file named home makes the Desktop folder impossible to create, so the shortcut
		// step fails on purpose.
		if (homeIsAFile)
			home.createNewFile();
		// The desktop launcher is written under this home, which checkInstalled reads as
		// home/Desktop/Unique.desktop.
		System.setProperty("user.home", home.getPath());
		return root;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static void checkInstalled(File root) throws Exception {
		for (String file : new String[] {"Unique.jar", "HelpServer.jar", "logo.png"})
			assertTrue(file, new File(root, "Unique/" + file).isFile());
		assertTrue(new File(root, "Shared/resources/jide-oss-3.6.18.jar").isFile());
		// Neither the install folder nor the installed jar may be writable by other users.
		for (String file : new String[] {"Unique", "Unique/Unique.jar"})
			assertFalse(file, Files.getPosixFilePermissions(new File(root, file).toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		File script = new File(root, "Unique/Unique.sh");
		assertTrue(script.canExecute());
		// The script must cd into the install folder, with its trailing separator, and run the jar
		// by its bare name, as CreateStartScript writes it.
		assertTrue(read(script), read(script).contains("cd \"" + root + "/Unique/\" && exec") && read(script).contains("-jar \"Unique.jar\""));
		String launcher = read(new File(root, "home/Desktop/Unique.desktop"));
		// The launcher's Exec must run the start script, and its Icon must be the installed logo.
		assertTrue(launcher, launcher.contains("\nName=Unique\n") && launcher.contains("\nExec=" + script + "\n")
				&& launcher.contains("\nIcon=" + root + "/Unique/logo.png\n"));
	}

	@Test
	public void installsSilently() throws Exception {
		File root = target(false);
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once.
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(new String[] {"-silent"});
			// An empty task waits until events already queued on the event thread have run, so
			// work that main posted there is done before the output is read.
			EventQueue.invokeAndWait(() -> {
			});
		} finally {
			// Restored in finally so that a failure does not leave later tests printing into the
			// buffer.
			System.setOut(console);
		}
		assertTrue(printed.toString(), printed.toString().contains("Installing Unique Files: Unique.jar")
				&& printed.toString().contains("Installation of Unique completed Successfully !"));
		checkInstalled(root);

		// The installed help server finds its libraries in the shared folder: it reaches the
		// licence call and the look and feel, and then stops for want of arguments.
		Process help = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
				root + "/Unique/HelpServer.jar").redirectErrorStream(true).start();
		// The "\A" delimiter makes the whole output a single token; next() blocks until the
		// process closes its output.
		String output = new Scanner(help.getInputStream()).useDelimiter("\\A").next();
		assertEquals(1, help.waitFor());
		assertTrue(output, output.contains("licence") && !output.contains("NoClassDefFoundError"));
	}

	@Test
	public void installsFromTheWindow() throws Exception {
		File root = target(false);
		MainScreen screen = new MainScreen();
		screen.setVisible(true);
		JButton install = null;
		// The install button is found by type, as the JButton among the content pane's children.
		for (Component component : screen.getContentPane().getComponents())
			if (component instanceof JButton)
				install = (JButton) component;
		// The text compared is the HTML that showMessage builds for the success dialog.
		String message = TestDesktop.dialogShownBy(install::doClick);
		assertTrue(message, message.startsWith("<html>Installation of Unique completed Successfully !"));
		checkInstalled(root);
		screen.dispose();
	}

	@Test
	public void reportsAFailedStep() throws Exception {
		target(true);
		final List<String> errors = new ArrayList<String>();
		Main.InstallFiles(new IConsoleOutput() {
			public void DisplayOutput(String text) {
			}

			public void ShowError(String message, boolean fatal) {
				errors.add(message);
			}
		});
		// Exactly one error is expected: the shortcut step's message, a newline and a trace of a
		// java.nio.file exception, in StackTrace2String's layout.
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("Unable to Create Shortcut\njava.nio.file."));
	}
}
