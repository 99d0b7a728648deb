// Stand-in for JIDE's commercial class com.jidesoft.combobox.DateExComboBox (not served):
// a plain combo box with the bean properties that its bean info names.
package com.jidesoft.combobox;

import javax.swing.JComboBox;

public class DateExComboBox extends JComboBox {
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
}
