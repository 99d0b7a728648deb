// Stand-in for the maker's terminal host (uvterm, not served): its PDF viewer. A renderer is not
// rebuilt; this is a plain window that names the file.
package uvterm.utils;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PDFViewer extends JFrame {
	public PDFViewer(String path) {
		super("PDF Viewer - " + path);
		add(new JLabel("PDF document: " + path, SwingConstants.CENTER));
		setSize(600, 400);
	}
}
