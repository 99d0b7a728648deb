// Stand-in for the maker's updater library (UNIBASE_UPDATER, not served): the update splash. It
// shows the "~"-separated lines of its text, reads the latest version from webPath + "version.txt",
// says whether it is newer than the running version, and closes itself; when the update path
// can't be reached it says so and closes. It installs nothing.
package UNIBASE_UPDATER.Forms;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class UniSplash extends JDialog {
	private final JLabel status = new JLabel("Checking for updates...");
	private final String webPath;
	private final Proxy proxy;
	private final String version;

	public UniSplash(Frame parent, String text, String webPath, String localDir, Proxy proxy, String version) {
		super(parent);
		this.webPath = webPath;
		this.proxy = proxy;
		this.version = version;
		setUndecorated(true);
		JLabel lines = new JLabel("<html><h2>" + text.replace("~", "<br>") + "</h2></html>");
		lines.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
		status.setBorder(BorderFactory.createEmptyBorder(0, 20, 20, 20));
		getContentPane().add(lines, BorderLayout.CENTER);
		getContentPane().add(status, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible)
			new Thread(this::check).start();
	}

	private void check() {
		String message;
		try {
			URLConnection connection = new URL(webPath + "version.txt").openConnection(proxy);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String latest = in.readLine().trim();
			in.close();
			message = compare(latest, version) > 0 ? "Version " + latest + " is available" : "Version " + version + " is up to date";
		} catch (Exception exc) {
			message = "Update path can't be reached: " + exc;
		}
		final String shown = message;
		System.out.println("UniSplash: " + shown);
		SwingUtilities.invokeLater(() -> {
			status.setText(shown);
			pack();
		});
		try {
			Thread.sleep(1500);
		} catch (InterruptedException exc) {
		}
		SwingUtilities.invokeLater(this::dispose);
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (diff != 0)
				return diff;
		}
		return 0;
	}
}
