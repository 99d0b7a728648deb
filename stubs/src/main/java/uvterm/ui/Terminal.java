// Stand-in for the maker's terminal host (uvterm, not served): the terminal that services are
// built with, its properties and its host window with a progress dialog.
package uvterm.ui;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import uvterm.utils.ProgressEvent;

public class Terminal {
	public Map<String, Object> properties = new HashMap<String, Object>();
	public Host container = new Host();

	/**
	 * The host window. The progress dialog is shown, changed and closed on the event thread, in
	 * the order that the calls came in.
	 */
	public static class Host extends JFrame {
		private JDialog progressDialog;
		private final JProgressBar bar = new JProgressBar();
		private final JLabel message = new JLabel(" ");

		public Host() {
			super("Terminal");
		}

		public void openProgressDialog(final String title, final boolean modal, final int maximum) {
			SwingUtilities.invokeLater(() -> {
				progressDialog = new JDialog((JFrame) null, title, modal);
				bar.setMaximum(maximum);
				bar.setValue(0);
				progressDialog.add(bar, BorderLayout.CENTER);
				progressDialog.add(message, BorderLayout.SOUTH);
				progressDialog.setSize(400, 90);
				progressDialog.setLocationRelativeTo(null);
				progressDialog.setVisible(true);
			});
		}

		public void updateProgress(final ProgressEvent event) {
			SwingUtilities.invokeLater(() -> {
				bar.setValue(event.getProgress());
				message.setText(event.getMessage());
			});
		}

		public void closeProgressDialog() {
			SwingUtilities.invokeLater(() -> progressDialog.dispose());
		}
	}
}
