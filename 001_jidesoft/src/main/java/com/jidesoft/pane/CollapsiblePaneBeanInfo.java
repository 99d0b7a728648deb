/*
 * Describes CollapsiblePane to visual GUI builders. initialize names the bean and gives it a
 * description. It flags the bean as a container whose children go to the component returned by
 * getContentPane. It limits style and the alignment and text-position properties to named choices,
 * and marks twelve common properties as preferred.
 */
package com.jidesoft.pane;

import java.beans.BeanDescriptor;

import javax.swing.SwingConstants;

import org.jdesktop.beans.BeanInfoSupport;
import org.jdesktop.beans.EnumerationValue;

/**
 * A bean customizer for a {@link CollapsiblePane}.
 */
public class CollapsiblePaneBeanInfo extends BeanInfoSupport {
	public CollapsiblePaneBeanInfo() {
		super(CollapsiblePane.class);
	}

	@Override
	protected void initialize() {
		BeanDescriptor bd = getBeanDescriptor();
		bd.setName("CollapsiblePane");
		bd.setShortDescription("A pane which collapses to hide its content with an animation.");
		// Builders read isContainer to allow dropping components onto the pane. containerDelegate
		// names the method whose result receives those children instead of the bean itself.
		bd.setValue("isContainer", Boolean.TRUE);
		bd.setValue("containerDelegate", "getContentPane");
		setEnumerationValues(new EnumerationValue[]{
						new EnumerationValue("Dropdown Style", CollapsiblePane.DROPDOWN_STYLE, "CollapsiblePane.DROPDOWN_STYLE"),
						new EnumerationValue("Tree Style", CollapsiblePane.TREE_STYLE, "CollapsiblePane.TREE_STYLE"),
						new EnumerationValue("Plain Style", CollapsiblePane.PLAIN_STYLE, "CollapsiblePane.PLAIN_STYLE")},
				"style");
		// One list serves both vertical properties and the next serves both horizontal ones.
		// Center appears in each because SwingConstants.CENTER is valid on either axis.
		setEnumerationValues(new EnumerationValue[]{
						new EnumerationValue("Top", SwingConstants.TOP, "CollapsiblePane.TOP"),
						new EnumerationValue("Center", SwingConstants.CENTER, "CollapsiblePane.CENTER"),
						new EnumerationValue("Bottom", SwingConstants.BOTTOM, "CollapsiblePane.BOTTOM")},
				"verticalAlignment",
				"verticalTextPosition");
		setEnumerationValues(new EnumerationValue[]{
						new EnumerationValue("Left", SwingConstants.LEFT, "CollapsiblePane.LEFT"),
						new EnumerationValue("Center", SwingConstants.CENTER, "CollapsiblePane.CENTER"),
						new EnumerationValue("Right", SwingConstants.RIGHT, "CollapsiblePane.RIGHT"),
						new EnumerationValue("Leading", SwingConstants.LEADING, "CollapsiblePane.LEADING"),
						new EnumerationValue("Trailing", SwingConstants.TRAILING, "CollapsiblePane.TRAILING")},
				"horizontalAlignment",
				"horizontalTextPosition");
		setPreferred(true, new String[]{
				"title",
				"icon",
				"titleIcon",
				"collapsed",
				"style",
				"collapsible",
				"showTitleBar",
				"showExpandButton",
				"verticalAlignment",
				"horizontalAlignment",
				"verticalTextPosition",
				"horizontalTextPosition",
		});
	}
}
