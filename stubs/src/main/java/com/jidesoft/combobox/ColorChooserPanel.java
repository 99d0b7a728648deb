// Stand-in for JIDE's commercial class com.jidesoft.combobox.ColorChooserPanel (not served):
// a plain panel with the palette constants that the bean infos name.
package com.jidesoft.combobox;

import javax.swing.JPanel;

public class ColorChooserPanel extends JPanel {
	public static final int PALETTE_COLOR_15 = 0;
	public static final int PALETTE_COLOR_40 = 1;
	public static final int PALETTE_COLOR_216 = 2;
	public static final int PALETTE_GRAY_16 = 3;
	public static final int PALETTE_GRAY_102 = 4;
	public static final int PALETTE_GRAY_256 = 5;
}
