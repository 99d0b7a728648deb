/*
 * Describes ColorExComboBox to visual GUI builders. The constructors pick the described class, and
 * initialize offers a fixed list of palettes for colorMode and marks colorMode and selectedColor
 * as preferred properties.
 */
package com.jidesoft.combobox;

import org.jdesktop.beans.BeanInfoSupport;
import org.jdesktop.beans.EnumerationValue;

/**
 * A bean customizer for a {@link ColorExComboBox}.
 */
public class ColorExComboBoxBeanInfo extends BeanInfoSupport {
	public ColorExComboBoxBeanInfo() {
		super(ColorExComboBox.class);
	}
	/**
	 * Describes cls with the same settings; cls should expose the colorMode and selectedColor
	 * properties named below.
	 */
	public ColorExComboBoxBeanInfo(Class<?> cls) {
		super(cls);
	}

	@Override
	protected void initialize() {
		// Each entry pairs the label shown in a property editor with the palette constant and the
		// Java expression written into generated code for that choice.
		setEnumerationValues(new EnumerationValue[]{
						new EnumerationValue("15 Colors", ColorChooserPanel.PALETTE_COLOR_15, "com.jidesoft.combobox.ColorChooserPanel.PALETTE_COLOR_15"),
						new EnumerationValue("40 Colors", ColorChooserPanel.PALETTE_COLOR_40, "com.jidesoft.combobox.ColorChooserPanel.PALETTE_COLOR_40"),
						new EnumerationValue("216 Colors", ColorChooserPanel.PALETTE_COLOR_216, "com.jidesoft.combobox.ColorChooserPanel.PALETTE_COLOR_216"),
						new EnumerationValue("16 Grayscale", ColorChooserPanel.PALETTE_GRAY_16, "com.jidesoft.combobox.ColorChooserPanel.PALETTE_GRAY_16"),
						new EnumerationValue("102 Grayscale", ColorChooserPanel.PALETTE_GRAY_102, "com.jidesoft.combobox.ColorChooserPanel.PALETTE_GRAY_102"),
						new EnumerationValue("256 Grayscale", ColorChooserPanel.PALETTE_GRAY_256, "com.jidesoft.combobox.ColorChooserPanel.PALETTE_GRAY_256")
				}, "colorMode");
		setPreferred(true,
				new String[]{"colorMode", "selectedColor"});
	}
}
