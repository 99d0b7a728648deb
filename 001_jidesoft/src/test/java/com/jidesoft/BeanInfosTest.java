/*
 * Checks, through Introspector, what each listed bean info gives a builder. Each bean must mark at
 * least the given properties as preferred. Each enumeration entry whose initializer names a
 * constant must hold that constant's value. check walks every property descriptor, adds the
 * compared entries to the static counter and returns the BeanInfo. The test can then also read the
 * container flags of the two pane beans, and the last assertion proves the expected number of
 * entries was compared.
 */
package com.jidesoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.jidesoft.combobox.ColorComboBox;
import com.jidesoft.combobox.ColorExComboBox;
import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideToggleSplitButton;

public class BeanInfosTest {

	/**
	 * Shared by every check call, so adding a bean or an enumeration entry changes the total that
	 * the test's last assertion expects.
	 */
	private static int checked;

	private static BeanInfo check(Class<?> bean, String... preferred) throws Exception {
		BeanInfo info = Introspector.getBeanInfo(bean);
		Set<String> found = new HashSet<String>();
		for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
			if (pd.isPreferred())
				found.add(pd.getName());
			// The enumeration values are a flat array of triples (display name, value, initializer
			// string), so entry n starts at index 3n and the loop steps by 3.
			Object[] values = (Object[]) pd.getValue("enumerationValues");
			for (int i = 0; values != null && i < values.length; i += 3) {
				// The initializer string names a constant, qualified or of the bean itself; Swing's
				// own enumerated properties (DebugGraphics options) are not the bean info's.
				String init = (String) values[i + 2];
				// For "com.jidesoft.swing.ButtonStyle.TOOLBAR_STYLE" the owner is
				// "com.jidesoft.swing.ButtonStyle" and the field is TOOLBAR_STYLE. An owner equal
				// to the bean's simple name is widened to the bean's full class name so
				// Class.forName can load it.
				String owner = init.substring(0, init.lastIndexOf('.'));
				if (owner.equals(bean.getSimpleName()))
					owner = bean.getName();
				else if (owner.indexOf('.') < 0)
					continue;
				checked++;
				// Reads the static field with get(null). A missing class or field throws, which
				// fails the test rather than skipping the entry.
				Object constant = Class.forName(owner).getField(init.substring(init.lastIndexOf('.') + 1)).get(null);
				assertEquals(bean.getSimpleName() + "." + pd.getName() + " " + init, constant, values[i + 1]);
			}
		}
		// containsAll lets a bean mark more properties preferred than are listed. The message
		// shows the set actually found.
		assertTrue(bean.getSimpleName() + " " + found, found.containsAll(Arrays.asList(preferred)));
		return info;
	}

	@Test
	public void buildersGetWhatTheBeanInfosSet() throws Exception {
		check(ColorComboBox.class, "colorMode", "selectedColor");
		check(ColorExComboBox.class, "colorMode", "selectedColor");
		check(DateExComboBox.class, "showNoneButton", "showOKButton", "showTodayButton", "showWeekNumbers");
		check(DateChooserPanel.class, "showNoneButton", "showOKButton", "showTodayButton", "showWeekNumbers",
				"showPreviousButton", "showNextButton", "showPreviousMonthDays", "showNextMonthDays");
		check(JideToggleSplitButton.class, "buttonStyle", "alwaysDropdown", "buttonEnabled", "buttonSelected",
				"defaultForeground");
		BeanInfo pane = check(CollapsiblePane.class, "title", "icon", "titleIcon", "collapsed", "style", "collapsible",
				"showTitleBar", "showExpandButton", "verticalAlignment", "horizontalAlignment", "verticalTextPosition",
				"horizontalTextPosition");
		assertEquals(Boolean.TRUE, pane.getBeanDescriptor().getValue("isContainer"));
		String delegate = (String) pane.getBeanDescriptor().getValue("containerDelegate");
		// The container delegate names a no-argument method of CollapsiblePane that must return
		// something, the container a builder should put children into.
		assertTrue(CollapsiblePane.class.getMethod(delegate).getReturnType() != void.class);
		BeanInfo panes = check(CollapsiblePanes.class, "gap", "axis");
		assertEquals(Boolean.TRUE, panes.getBeanDescriptor().getValue("isContainer"));
		// CollapsiblePanes is a container without a delegate, so builders add children to it
		// directly.
		assertEquals(null, panes.getBeanDescriptor().getValue("containerDelegate"));
		// 6 colour modes twice, 4 button styles, 3 pane styles, 3 vertical and 5 horizontal values twice
		assertEquals(6 + 6 + 4 + 3 + 3 * 2 + 5 * 2, checked);
	}
}
