/*
 * Describes the split button's bean properties to GUI builders. It attaches four ButtonStyle
 * choices to buttonStyle, each as a display name, its int value and the initializer string a
 * builder writes into code. It also marks five properties as preferred. The one-argument
 * constructor lets another bean class reuse these settings.
 */
package com.jidesoft.swing;

import org.jdesktop.beans.BeanInfoSupport;
import org.jdesktop.beans.EnumerationValue;

/**
 * A bean customizer for a {@link JideSplitButton}.
 */
public class JideSplitButtonBeanInfo extends BeanInfoSupport {
	public JideSplitButtonBeanInfo() {
		super(JideSplitButton.class);
	}
	public JideSplitButtonBeanInfo(Class<?> cls) {
		super(cls);
	}

	@Override
	protected void initialize() {
		// Each int must equal the ButtonStyle constant named in its initializer string.
		setEnumerationValues(new EnumerationValue[]{
						new EnumerationValue("Toolbar Style", ButtonStyle.TOOLBAR_STYLE, "com.jidesoft.swing.ButtonStyle.TOOLBAR_STYLE"),
						new EnumerationValue("Toolbox Style", ButtonStyle.TOOLBOX_STYLE, "com.jidesoft.swing.ButtonStyle.TOOLBOX_STYLE"),
						new EnumerationValue("Flat Style", ButtonStyle.FLAT_STYLE, "com.jidesoft.swing.ButtonStyle.FLAT_STYLE"),
						new EnumerationValue("Hyperlink Style", ButtonStyle.HYPERLINK_STYLE, "com.jidesoft.swing.ButtonStyle.HYPERLINK_STYLE")
				}, "buttonStyle");
		// A builder shows preferred properties first; BeanInfosTest expects all five of these on
		// JideToggleSplitButton.
		setPreferred(true,
				new String[]{"buttonStyle", "alwaysDropdown", "buttonEnabled", "buttonSelected", "defaultForeground"});
	}
}
