package base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A set of files that the installer carries in its jar under jarPath and installs into
 * installPath.
 */
public class InstallObject {

	public static String sep = File.separator;
	public static String JAVA_HOME = System.getProperty("java.home");

	public String description;
	public String jarPath;
	public String installPath;
	public ArrayList<String> installFiles = new ArrayList<String>();

	/**
	 * Makes the install folder when it is missing and returns it.
	 */
	public File CheckInstallPath() {
		File path = new File(installPath);
		// mkdirs returns false both on failure and when the folder already exists, so its result
		// is not checked.
		path.mkdirs();
		return path;
	}

	/**
	 * Copies each listed file from the installer jar into the install folder.
	 */
	public void InstallFiles(IConsoleOutput console) throws Exception {
		for (String file : installFiles) {
			console.DisplayOutput("Installing " + description + ": " + file);
			// The leading slash resolves from the class path root, not from this class's package.
			InputStream in = InstallObject.class.getResourceAsStream("/" + jarPath + file);
			if (in == null)
				throw new FileNotFoundException(jarPath + file + " is not in the installer");
			try {
				// The target's parent folder must already exist, because Files.copy does not
				// create it. REPLACE_EXISTING lets a reinstall overwrite.
				Files.copy(in, Paths.get(installPath, file), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				in.close();
			}
		}
	}

	/**
	 * Returns the shared files that the installer carries under install_files/shared/, to be
	 * installed into dir.
	 */
	public static ArrayList<InstallObject> GetSharedObjects(String dir) throws Exception {
		InstallObject shared = new InstallObject();
		shared.description = "Shared Files";
		shared.jarPath = "install_files/shared/";
		shared.installPath = dir + sep;
		// The code source is a folder when running from built classes and the jar when packaged.
		File source = new File(InstallObject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		if (source.isDirectory()) {
			Collections.addAll(shared.installFiles, new File(source, shared.jarPath).list());
		} else {
			JarFile jar = new JarFile(source);
			// Directory entries are skipped. "install_files/shared/resources/a.jar" is kept as
			// "resources/a.jar".
			for (JarEntry entry : Collections.list(jar.entries()))
				if (entry.getName().startsWith(shared.jarPath) && !entry.isDirectory())
					shared.installFiles.add(entry.getName().substring(shared.jarPath.length()));
			jar.close();
		}
		ArrayList<InstallObject> objects = new ArrayList<InstallObject>();
		objects.add(shared);
		return objects;
	}

	/**
	 * Runs a command and waits for it; a non-zero exit throws with what it printed.
	 */
	public static void RunProcess(String command) throws Exception {
		// The command is split on single spaces, so no argument may contain a space. Merging
		// stderr into stdout lets one read drain everything before waitFor, so a full pipe cannot
		// stall the child.
		Process process = new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start();
		// The \A delimiter makes next() return the whole stream as one token.
		Scanner output = new Scanner(process.getInputStream()).useDelimiter("\\A");
		String printed = output.hasNext() ? output.next() : "";
		if (process.waitFor() != 0)
			throw new Exception(command + " failed: " + printed);
	}

	/**
	 * The regular users: /etc/passwd's entries with a UID of 1000 or more and an existing home.
	 */
	private static List<String[]> users() throws IOException {
		List<String[]> users = new ArrayList<String[]>();
		for (String line : Files.readAllLines(Paths.get("/etc/passwd"))) {
			String[] fields = line.split(":");
			// Field 2 is the UID and field 5 the home folder. Lines with fewer than six fields are
			// skipped, and a non-numeric UID throws NumberFormatException.
			if (fields.length > 5 && Integer.parseInt(fields[2]) >= 1000 && new File(fields[5]).isDirectory())
				users.add(fields);
		}
		return users;
	}

	/**
	 * Returns the user names in /etc/passwd order.
	 */
	public static String[] GetUserNames() throws IOException {
		List<String> names = new ArrayList<String>();
		for (String[] user : users())
			names.add(user[0]);
		return names.toArray(new String[0]);
	}

	public static String GetJavaPath() {
		return JAVA_HOME + sep + "bin" + sep + "java";
	}

	/**
	 * Writes an executable script into dir that runs the jar from dir, and returns it.
	 */
	public static File CreateStartScript(String java, String dir, String jar) throws IOException {
		// dir must end with a separator because the names are joined by concatenation.
		// "Unique.jar" in "/opt/Unique/" gives "/opt/Unique/Unique.sh".
		File script = new File(dir + jar.replaceFirst("\\.jar$", "") + ".sh");
		// The quotes keep spaces in the paths intact. exec replaces the shell, and "$@" passes the
		// script's arguments on.
		Files.write(script.toPath(), ("#!/bin/sh\ncd \"" + dir + "\" && exec \"" + java + "\" -jar \"" + jar + "\" \"$@\"\n").getBytes());
		// false grants execute permission to every user, not only the owner.
		script.setExecutable(true, false);
		return script;
	}

	/**
	 * Writes a freedesktop launcher into the Desktop folder of home, a home folder or a user name.
	 */
	public static void CreateDesktopShortcut(String comment, String exec, String icon, String name, String appPath,
			String home) throws IOException {
		File homeDir = new File(home);
		// A home that matches a user name is replaced by that user's home folder; any other value
		// is used as a path.
		for (String[] user : users())
			if (user[0].equals(home))
				homeDir = new File(user[5]);
		File desktop = new File(homeDir, "Desktop");
		desktop.mkdirs();
		File launcher = new File(desktop, name + ".desktop");
		// Values are written as given, so none may contain a newline.
		Files.write(launcher.toPath(), ("[Desktop Entry]\nType=Application\nName=" + name + "\nComment=" + comment + "\nExec="
				+ exec + "\nIcon=" + icon + "\nPath=" + appPath + "\nTerminal=false\n").getBytes());
		launcher.setExecutable(true, false);
	}

	/**
	 * Returns message, a newline, then the full stack trace.
	 */
	public static String StackTrace2String(String message, Exception exception) {
		StringWriter trace = new StringWriter();
		exception.printStackTrace(new PrintWriter(trace));
		return message + "\n" + trace;
	}
}
