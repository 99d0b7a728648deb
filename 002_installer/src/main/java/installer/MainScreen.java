/*
 * Runs the installer in a window. The Install button disables itself and calls Main.InstallFiles
 * on a new thread, passing this frame as the console. Output lines and dialogs are posted to the
 * event thread with invokeLater, so the worker thread does not touch Swing itself. Success opens
 * an information dialog with the completion status. A failure appends the stack trace to the text
 * area and opens an error dialog.
 */
package installer;

import base.IConsoleOutput;
import base.InstallObject;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The installer window: Install runs the installation off the event thread and shows its output.
 */
public class MainScreen extends JFrame implements IConsoleOutput {

	private final JTextArea output = new JTextArea(20, 70);
	private final JButton install = new JButton("Install");

	public MainScreen() {
		super(Main.ProductName + " Installer " + Main.version);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		output.setEditable(false);
		add(new JScrollPane(output), BorderLayout.CENTER);
		add(install, BorderLayout.SOUTH);
		install.addActionListener(e -> {
			// The shown code never re-enables the button, so only one installation can start from
			// the window.
			install.setEnabled(false);
			new Thread(() -> {
				try {
					Main.InstallFiles(this);
					showMessage(Main.GetCompleteStatus(), JOptionPane.INFORMATION_MESSAGE);
				} catch (Exception exc) {
					ShowError(InstallObject.StackTrace2String("Installation failed", exc), true);
				}
			}).start();
		});
		pack();
		setLocationRelativeTo(null);
	}

	public void DisplayOutput(final String text) {
		SwingUtilities.invokeLater(() -> output.append(text + "\n"));
	}

	public void ShowError(String message, boolean fatal) {
		// Every error goes into the text area; only fatal ones also open a dialog.
		DisplayOutput(message);
		if (fatal)
			showMessage(message, JOptionPane.ERROR_MESSAGE);
	}

	private void showMessage(final String message, final int type) {
		// Wrapping the text in HTML and turning newlines into <br> keeps stack-trace lines apart
		// in the dialog. InstallerTest relies on the leading "<html>".
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this,
				"<html>" + message.replace("\n", "<br>") + "</html>", getTitle(), type));
	}
}
