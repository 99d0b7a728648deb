/*
 * For each bean class name, Introspector returns a BeanInfo that uses the bean's own BeanInfo
 * class when one is found, or plain reflection otherwise. The descriptor's name and its
 * isContainer and containerDelegate attributes are printed first. Then come the properties with a
 * non-empty enumerationValues array, and last one line with the names of the preferred properties.
 * A class missing from the class path ends the run with ClassNotFoundException.
 */
package examples;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;

/**
 * Does a GUI builder's part: introspects the seven JIDE beans and prints what their bean infos
 * set.
 */
public class BeanInfos {
	public static void main(String[] args) throws Exception {
		String[] beans = {"com.jidesoft.combobox.ColorComboBox", "com.jidesoft.combobox.ColorExComboBox",
				"com.jidesoft.combobox.DateChooserPanel", "com.jidesoft.combobox.DateExComboBox",
				"com.jidesoft.pane.CollapsiblePane", "com.jidesoft.pane.CollapsiblePanes",
				"com.jidesoft.swing.JideToggleSplitButton"};
		for (String bean : beans) {
			BeanInfo info = Introspector.getBeanInfo(Class.forName(bean));
			BeanDescriptor bd = info.getBeanDescriptor();
			// Attributes that the bean info does not set print as null.
			System.out.println(bean + ": name=" + bd.getName() + " isContainer=" + bd.getValue("isContainer")
					+ " containerDelegate=" + bd.getValue("containerDelegate"));
			StringBuilder preferred = new StringBuilder();
			for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
				// The cast relies on enumerationValues, when present, being an Object array.
				Object values = pd.getValue("enumerationValues");
				if (values != null && ((Object[]) values).length > 0)
					System.out.println("  " + pd.getName() + " = " + Arrays.toString((Object[]) values));
				if (pd.isPreferred())
					preferred.append(' ').append(pd.getName());
			}
			System.out.println("  preferred:" + preferred);
		}
	}
}
