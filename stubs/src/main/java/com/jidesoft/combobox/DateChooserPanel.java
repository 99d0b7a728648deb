// Stand-in for JIDE's commercial class com.jidesoft.combobox.DateChooserPanel (not served):
// a plain panel with the bean properties that its bean info names.
package com.jidesoft.combobox;

import javax.swing.JPanel;

/**
 * Each setter only stores its flag and nothing is drawn. JIDE's panel lays out a calendar with the
 * buttons and days that these flags switch on or off.
 */
public class DateChooserPanel extends JPanel {
	private boolean showNoneButton = true;
	private boolean showOKButton;
	private boolean showTodayButton = true;
	private boolean showWeekNumbers;

	public boolean isShowNoneButton() {
		return showNoneButton;
	}

	public void setShowNoneButton(boolean showNoneButton) {
		this.showNoneButton = showNoneButton;
	}

	public boolean isShowOKButton() {
		return showOKButton;
	}

	public void setShowOKButton(boolean showOKButton) {
		this.showOKButton = showOKButton;
	}

	public boolean isShowTodayButton() {
		return showTodayButton;
	}

	public void setShowTodayButton(boolean showTodayButton) {
		this.showTodayButton = showTodayButton;
	}

	public boolean isShowWeekNumbers() {
		return showWeekNumbers;
	}

	public void setShowWeekNumbers(boolean showWeekNumbers) {
		this.showWeekNumbers = showWeekNumbers;
	}

	private boolean showPreviousButton = true;
	private boolean showNextButton = true;
	private boolean showPreviousMonthDays = true;
	private boolean showNextMonthDays = true;

	public boolean isShowPreviousButton() {
		return showPreviousButton;
	}

	public void setShowPreviousButton(boolean showPreviousButton) {
		this.showPreviousButton = showPreviousButton;
	}

	public boolean isShowNextButton() {
		return showNextButton;
	}

	public void setShowNextButton(boolean showNextButton) {
		this.showNextButton = showNextButton;
	}

	public boolean isShowPreviousMonthDays() {
		return showPreviousMonthDays;
	}

	public void setShowPreviousMonthDays(boolean showPreviousMonthDays) {
		this.showPreviousMonthDays = showPreviousMonthDays;
	}

	public boolean isShowNextMonthDays() {
		return showNextMonthDays;
	}

	public void setShowNextMonthDays(boolean showNextMonthDays) {
		this.showNextMonthDays = showNextMonthDays;
	}
}
