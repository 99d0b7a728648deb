package installer;

import base.IConsoleOutput;
import base.InstallObject;

/**
 * The silent installation: it prints what it does to standard output, and errors to standard
 * error.
 */
public class MainInstall implements IConsoleOutput {

	/**
	 * Any exception becomes one fatal error on standard error. The completion status is printed
	 * only when InstallFiles returns.
	 */
	public void Process() {
		try {
			Main.InstallFiles(this);
			System.out.println(Main.GetCompleteStatus());
		} catch (Exception exc) {
			ShowError(InstallObject.StackTrace2String("Installation failed", exc), true);
		}
	}

	public void DisplayOutput(String text) {
		System.out.println(text);
	}

	public void ShowError(String message, boolean fatal) {
		System.err.println(message);
	}
}
