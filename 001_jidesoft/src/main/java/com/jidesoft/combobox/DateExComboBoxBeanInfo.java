/*
 * Describes DateExComboBox to visual GUI builders by marking its four button and week-number
 * toggles as preferred properties; it adds no enumerations or descriptor changes.
 */
package com.jidesoft.combobox;

import org.jdesktop.beans.BeanInfoSupport;

/**
 * A bean customizer for a {@link DateExComboBox}.
 */
public class DateExComboBoxBeanInfo extends BeanInfoSupport {
	public DateExComboBoxBeanInfo() {
		super(DateExComboBox.class);
	}
	public DateExComboBoxBeanInfo(Class<?> cls) {
		super(cls);
	}
	@Override
	protected void initialize() {
		setPreferred(true,
				new String[]{"showNoneButton", "showOKButton", "showTodayButton", "showWeekNumbers"});
	}
}
