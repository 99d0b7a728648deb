// Stand-in for JIDE's commercial class com.jidesoft.pane.CollapsiblePane (not served): a plain
// panel with a content pane and the bean properties and constants that its bean info names. The
// alignment constants are SwingConstants' own, as the bean info's values are.
package com.jidesoft.pane;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * In this stub the pane is a plain panel around its content pane: the title, icons, style,
 * alignment and flag properties are only stored, so no title bar or expand button is ever drawn,
 * unlike JIDE's pane, which shows a title bar. Collapsing only hides the content pane.
 */
public class CollapsiblePane extends JPanel implements SwingConstants {
	public static final int DROPDOWN_STYLE = 0;
	public static final int TREE_STYLE = 1;
	public static final int PLAIN_STYLE = 2;

	private final JPanel contentPane = new JPanel();
	private String title;
	private Icon icon;
	private Icon titleIcon;
	private boolean collapsed;
	private int style = DROPDOWN_STYLE;
	private boolean collapsible = true;
	private boolean showTitleBar = true;
	private boolean showExpandButton = true;
	private int verticalAlignment = CENTER;
	private int horizontalAlignment = LEADING;
	private int verticalTextPosition = CENTER;
	private int horizontalTextPosition = TRAILING;

	public CollapsiblePane() {
		super(new BorderLayout());
		add(contentPane, BorderLayout.CENTER);
	}

	public Container getContentPane() {
		return contentPane;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getTitleIcon() {
		return titleIcon;
	}

	public void setTitleIcon(Icon titleIcon) {
		this.titleIcon = titleIcon;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
		contentPane.setVisible(!collapsed);
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public boolean isCollapsible() {
		return collapsible;
	}

	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
	}

	public boolean isShowTitleBar() {
		return showTitleBar;
	}

	public void setShowTitleBar(boolean showTitleBar) {
		this.showTitleBar = showTitleBar;
	}

	public boolean isShowExpandButton() {
		return showExpandButton;
	}

	public void setShowExpandButton(boolean showExpandButton) {
		this.showExpandButton = showExpandButton;
	}

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(int verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public int getVerticalTextPosition() {
		return verticalTextPosition;
	}

	public void setVerticalTextPosition(int verticalTextPosition) {
		this.verticalTextPosition = verticalTextPosition;
	}

	public int getHorizontalTextPosition() {
		return horizontalTextPosition;
	}

	public void setHorizontalTextPosition(int horizontalTextPosition) {
		this.horizontalTextPosition = horizontalTextPosition;
	}
}
