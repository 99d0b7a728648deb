/*
 * Describes CollapsiblePanes to visual GUI builders. It is flagged as a container, so dropped
 * components go directly into it because no containerDelegate is set. Its gap and axis properties
 * are marked preferred.
 */
package com.jidesoft.pane;

import java.beans.BeanDescriptor;

import org.jdesktop.beans.BeanInfoSupport;

/**
 * A bean customizer for a {@link CollapsiblePanes}.
 */
public class CollapsiblePanesBeanInfo extends BeanInfoSupport {
	public CollapsiblePanesBeanInfo() {
		super(CollapsiblePanes.class);
	}

	@Override
	protected void initialize() {
		BeanDescriptor bd = getBeanDescriptor();
		bd.setName("CollapsiblePanes");
		bd.setShortDescription("A container for CollapsiblePane(s).");
		bd.setValue("isContainer", Boolean.TRUE);
		setPreferred(true, new String[]{
				"gap",
				"axis"
		});
	}
}
