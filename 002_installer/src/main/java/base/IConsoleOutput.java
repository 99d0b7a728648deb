package base;

/**
 * Where an installation reports what it does: a console or a window.
 */
public interface IConsoleOutput {

	/**
	 * May be called off the event thread, as MainScreen's installation thread does.
	 */
	void DisplayOutput(String text);

	/**
	 * Reports an error; a fatal one ends the installation.
	 */
	void ShowError(String message, boolean fatal);
}
