// Stand-in for JIDE's commercial class com.jidesoft.pane.CollapsiblePanes (not served): a plain
// panel that stacks its panes along an axis, with the bean properties that its bean info names.
package com.jidesoft.pane;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CollapsiblePanes extends JPanel {
	private int gap;
	private int axis = BoxLayout.Y_AXIS;

	public CollapsiblePanes() {
		setLayout(new BoxLayout(this, axis));
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public int getAxis() {
		return axis;
	}

	public void setAxis(int axis) {
		this.axis = axis;
		setLayout(new BoxLayout(this, axis));
	}
}
