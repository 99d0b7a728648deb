// Stand-in for the JDK's Windows look and feel class, which JDKs after 8 ship on Windows only:
// jide-oss's StyledLabel asks whether it is the current look and feel when painting. On Windows the
// JDK's own class is used; this one is never installed.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class WindowsLookAndFeel extends BasicLookAndFeel {
	/**
	 * Always false in this stub; the JDK's own class returns true unless the Button.showMnemonics
	 * UI default is set.
	 */
	public static boolean isMnemonicHidden() {
		return false;
	}
}
