package unique.utils;

import com.jidesoft.grid.CellStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import jxl.format.Alignment;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.format.Colour;
import jxl.format.RGB;
import jxl.format.UnderlineStyle;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableWorkbook;

import unique.controls.UniqueTableBorder;
import unique.helpViewer.HelpServer;

/**
 * Shared helpers of the client's controls.
 */
public class Utilities {

	/**
	 * The font name used for fixed-width fields
	 */
	public static final String FIXED_FONT = "Monospaced";

	/**
	 * The background of a field being edited; settings.xml's editColor replaces it
	 */
	public static Color editColor = new Color(255, 255, 204);

	/**
	 * The background of a field that is not being edited
	 */
	public static Color normalColor = Color.WHITE;

	/**
	 * Sets the look and feel that the help server uses too.
	 */
	public static void setJIDELAF() throws Exception {
		HelpServer.setJIDELAF();
	}

	/**
	 * Returns the function bar items of a field: "F1", then "F2" to "F4" when their flags, which
	 * follow the two notify fields in addProps, are "1".
	 */
	public static ArrayList addFunctionKeys(String[] addProps) {
		ArrayList barInfo = new ArrayList();
		barInfo.add("F1");
		// addProps needs at least five entries, with indexes 2 to 4 as the F2 to F4 flags.
		// {"a","b","1","0","1"} gives F1, F2, F4.
		for (int i = 2; i <= 4; i++) {
			if (addProps[i].equals("1"))
				barInfo.add("F" + i);
		}
		return barInfo;
	}

	/**
	 * Splits data on the separator into exactly count fields; missing fields are empty.
	 */
	public static String[] formulateArray(String data, char separator, int count) {
		// Pattern.quote makes the separator literal, and the limit of -1 keeps trailing empty
		// fields. "a&&" with count 3 gives "a", "", ""; parts beyond count are dropped.
		String[] parts = data.split(Pattern.quote(String.valueOf(separator)), -1);
		String[] fields = new String[count];
		for (int i = 0; i < count; i++)
			fields[i] = i < parts.length ? parts[i] : "";
		return fields;
	}

	/**
	 * Returns the colour that colorString gives (as Color.decode reads it: "#RRGGBB", "0xRRGGBB"
	 * or a decimal RGB value), or defaultColor when it is empty or unreadable.
	 */
	public static Color getColor(String colorString, Color defaultColor) {
		try {
			// Only NumberFormatException is caught, so a null colorString throws.
			return Color.decode(colorString.trim());
		} catch (NumberFormatException exc) {
			return defaultColor;
		}
	}

	/**
	 * Returns font with the given name and point size; an empty one keeps font's own.
	 */
	public static Font calcFont(Font font, String name, String size) {
		// A non-numeric size throws NumberFormatException.
		return new Font(name.equals("") ? font.getName() : name, font.getStyle(),
				size.equals("") ? font.getSize() : Integer.parseInt(size));
	}

	/**
	 * Returns font changed by a font tag "name&size&style" (the style as Font's constants), any
	 * part of which may be empty; a fixed field takes the fixed-width font's name.
	 */
	public static Font calcTagFont(Font font, String tag, boolean fixed) {
		String[] parts = formulateArray(tag, '&', 3);
		// For a fixed field the tag's name part is ignored.
		Font result = calcFont(font, fixed ? FIXED_FONT : parts[0], parts[1]);
		// The int overload of deriveFont sets the style, not the size. "Serif&12&1" gives Serif 12
		// bold.
		return parts[2].equals("") ? result : result.deriveFont(Integer.parseInt(parts[2]));
	}

	/**
	 * Sets one side (SwingConstants' NORTH, EAST, SOUTH or WEST) of the style's border; an empty
	 * weight leaves that side as it was.
	 */
	public static void setBorder(CellStyle style, int side, String weight, String color) {
		if (weight.equals(""))
			return;
		// Any other kind of border is replaced by a new one whose other sides have weight 0.
		UniqueTableBorder border = style.getBorder() instanceof UniqueTableBorder
				? (UniqueTableBorder) style.getBorder() : new UniqueTableBorder();
		border.setSide(side, Integer.parseInt(weight), getColor(color, Color.BLACK));
		style.setBorder(border);
	}

	/**
	 * Returns a JXL cell format made from sendFormat that carries the style's font, alignment,
	 * colours and borders, each colour as the nearest of JXL's standard colours.
	 */
	public static WritableCellFormat getJXLStyle(WritableWorkbook book, CellFormat sendFormat, CellStyle style) {
		try {
			// Copies sendFormat, so the format passed in is not altered.
			WritableCellFormat format = new WritableCellFormat(sendFormat);
			Font font = style.getFont();
			if (font != null) {
				format.setFont(new WritableFont(WritableFont.createFont(font.getName()), font.getSize(),
						font.isBold() ? WritableFont.BOLD : WritableFont.NO_BOLD, font.isItalic(),
						UnderlineStyle.NO_UNDERLINE, getColour(style.getForeground(), Colour.BLACK)));
			}
			// Any alignment other than CENTER or RIGHT, including LEADING and TRAILING, is written
			// as left.
			if (style.getHorizontalAlignment() == JLabel.CENTER)
				format.setAlignment(Alignment.CENTRE);
			else if (style.getHorizontalAlignment() == JLabel.RIGHT)
				format.setAlignment(Alignment.RIGHT);
			else
				format.setAlignment(Alignment.LEFT);
			if (style.getBackground() != null)
				format.setBackground(getColour(style.getBackground(), Colour.WHITE));
			Border border = style.getBorder();
			if (border instanceof UniqueTableBorder) {
				UniqueTableBorder sides = (UniqueTableBorder) border;
				int[] swingSides = {SwingConstants.NORTH, SwingConstants.EAST, SwingConstants.SOUTH, SwingConstants.WEST};
				jxl.format.Border[] jxlSides = {jxl.format.Border.TOP, jxl.format.Border.RIGHT, jxl.format.Border.BOTTOM,
						jxl.format.Border.LEFT};
				for (int i = 0; i < 4; i++) {
					int weight = sides.getWeight(swingSides[i]);
					// Weight 1 is thin, 2 medium, and 3 or more thick. Weight 0 or less leaves
					// that side as sendFormat has it.
					if (weight > 0)
						format.setBorder(jxlSides[i], weight == 1 ? BorderLineStyle.THIN
								: weight == 2 ? BorderLineStyle.MEDIUM : BorderLineStyle.THICK,
								getColour(sides.getColor(swingSides[i]), Colour.BLACK));
				}
			}
			return format;
		} catch (jxl.write.WriteException exc) {
			// The checked WriteException is rethrown unchecked, so callers need no handler.
			throw new IllegalStateException(exc);
		}
	}

	private static Colour getColour(Color color, Colour defaultColour) {
		if (color == null)
			return defaultColour;
		// Picks the colour with the least squared RGB distance. (250, 10, 0) against (255, 0, 0)
		// gives 25 + 100 + 0 = 125.
		Colour nearest = defaultColour;
		int best = Integer.MAX_VALUE;
		for (Colour colour : Colour.getAllColours()) {
			RGB rgb = colour.getDefaultRGB();
			int r = rgb.getRed() - color.getRed(), g = rgb.getGreen() - color.getGreen(), b = rgb.getBlue() - color.getBlue();
			int distance = r * r + g * g + b * b;
			// UNKNOWN is never chosen, and on a tie the first colour found is kept.
			if (colour != Colour.UNKNOWN && distance < best) {
				best = distance;
				nearest = colour;
			}
		}
		return nearest;
	}

	/**
	 * Opens a file with the application that the desktop has for it.
	 */
	public static void OpenFile(File file) throws IOException {
		// getDesktop throws UnsupportedOperationException where the desktop API is unavailable.
		// open throws IOException when no application is associated with the file.
		Desktop.getDesktop().open(file);
	}

	public static void showErrorDialog(Component container, String message) {
		// Modal: it blocks the caller until the dialog is dismissed.
		JOptionPane.showMessageDialog(container, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
