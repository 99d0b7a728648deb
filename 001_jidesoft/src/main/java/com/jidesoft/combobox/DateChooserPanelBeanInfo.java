/*
 * Describes DateChooserPanel to visual GUI builders by marking its eight button and
 * calendar-display toggles as preferred properties, so builders show them prominently.
 */
package com.jidesoft.combobox;

import org.jdesktop.beans.BeanInfoSupport;

/**
 * A bean customizer for a {@link DateChooserPanel}.
 */
public class DateChooserPanelBeanInfo extends BeanInfoSupport {
	public DateChooserPanelBeanInfo() {
		super(DateChooserPanel.class);
	}
	public DateChooserPanelBeanInfo(Class<?> cls) {
		super(cls);
	}
	@Override
	protected void initialize() {
		setPreferred(true,
				new String[]{"showNoneButton", "showOKButton", "showTodayButton", "showWeekNumbers", "showPreviousButton", "showNextButton", "showPreviousMonthDays", "showNextMonthDays"});
	}
}
