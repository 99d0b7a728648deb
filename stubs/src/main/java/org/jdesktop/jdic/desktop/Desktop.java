// Stand-in for JDIC's org.jdesktop.jdic.desktop.Desktop (not served): hands on to
// java.awt.Desktop.
package org.jdesktop.jdic.desktop;

import java.net.URL;

public class Desktop {
	public static void browse(URL url) throws Exception {
		java.awt.Desktop.getDesktop().browse(url.toURI());
	}
}
