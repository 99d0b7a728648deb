// Stand-in for JIDE's commercial class com.jidesoft.combobox.ColorComboBox (not served):
// a plain combo box with the bean properties that its bean info names.
package com.jidesoft.combobox;

import java.awt.Color;

import javax.swing.JComboBox;

public class ColorComboBox extends JComboBox {
	private int colorMode = ColorChooserPanel.PALETTE_COLOR_40;
	private Color selectedColor;

	public int getColorMode() {
		return colorMode;
	}

	public void setColorMode(int colorMode) {
		this.colorMode = colorMode;
	}

	public Color getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(Color selectedColor) {
		this.selectedColor = selectedColor;
	}
}
