// Stand-in for JIDE's commercial class com.jidesoft.grid.CellStyle (not served): the style
// properties of a table cell that the client's columns set and read.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;

public class CellStyle {
	/**
	 * The font a style starts from when none is set
	 */
	public static final Font EMPTY_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

	private Font font;
	private int fontStyle = -1;
	private Color foreground;
	private Color background;
	private int horizontalAlignment = -1;
	private Border border;

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public Border getBorder() {
		return border;
	}

	public void setBorder(Border border) {
		this.border = border;
	}
}
