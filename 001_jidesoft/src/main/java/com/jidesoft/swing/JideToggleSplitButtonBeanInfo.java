package com.jidesoft.swing;

/**
 * A bean customizer for a {@link JideToggleSplitButton}.
 */
public class JideToggleSplitButtonBeanInfo extends JideSplitButtonBeanInfo {
	public JideToggleSplitButtonBeanInfo() {
		super(JideToggleSplitButton.class);
	}
	/**
	 * Lets subclass BeanInfos pass their own bean class to the inherited setup.
	 */
	public JideToggleSplitButtonBeanInfo(Class<?> cls) {
		super(cls);
	}
}
