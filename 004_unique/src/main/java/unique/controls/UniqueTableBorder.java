/*
 * Draws a cell border whose sides each have their own weight and colour, held in two four-element
 * arrays indexed by (side - 1) / 2. paintBorder fills a strip of each side's weight inside the
 * given bounds. getBorderInsets reports the same weights, so content is laid out clear of the
 * strips. clone copies both arrays, so a copy can be changed without touching the original.
 */
package unique.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A table cell border with its own weight and colour on each side. Sides are SwingConstants'
 * NORTH (1), EAST (3), SOUTH (5) and WEST (7).
 */
public class UniqueTableBorder implements Border, Cloneable {

	/**
	 * All weights start at zero, so a side draws nothing until setSide gives it a weight.
	 */
	private int[] weights = new int[4];
	private Color[] colors = {Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK};

	public void setSide(int side, int weight, Color color) {
		// For WEST (7), (7 - 1) / 2 = 3; for NORTH (1), 0.
		weights[(side - 1) / 2] = weight;
		colors[(side - 1) / 2] = color;
	}

	public int getWeight(int side) {
		return weights[(side - 1) / 2];
	}

	public Color getColor(int side) {
		return colors[(side - 1) / 2];
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// The caller's colour is saved and restored so that later painting with the same Graphics
		// is unaffected.
		Color old = g.getColor();
		g.setColor(colors[0]);
		// Sides are painted north, east, south, west, so where strips meet at a corner the later
		// side covers the earlier one.
		g.fillRect(x, y, width, weights[0]);
		g.setColor(colors[1]);
		g.fillRect(x + width - weights[1], y, weights[1], height);
		g.setColor(colors[2]);
		g.fillRect(x, y + height - weights[2], width, weights[2]);
		g.setColor(colors[3]);
		g.fillRect(x, y, weights[3], height);
		g.setColor(old);
	}

	public Insets getBorderInsets(Component c) {
		// Insets take top, left, bottom, right, so the west weight (index 3) goes second and the
		// east weight (index 1) goes last.
		return new Insets(weights[0], weights[3], weights[2], weights[1]);
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public UniqueTableBorder clone() {
		try {
			UniqueTableBorder copy = (UniqueTableBorder) super.clone();
			// super.clone would share the arrays; copying them keeps setSide on the copy, as
			// Utilities.setBorder calls it, from changing the original.
			copy.weights = weights.clone();
			copy.colors = colors.clone();
			return copy;
		} catch (CloneNotSupportedException exc) {
			throw new AssertionError(exc);
		}
	}
}
