/*
 * Tests UniqueTableColumnObject, a table column built from a fifteen-field server property array.
 * The tests check how that array becomes the column's type, header, width, notify codes and bar
 * info. They check how a style string joined with \374 sets the font, colours and border sides. A
 * cell written with JExcelApi and read back must keep the mask, font, alignment and borders. Link
 * and attachment columns must reach the desktop through TestDesktop. The helpers column() and
 * style() give every test the same array, in which only the type and the mask vary.
 */
package unique.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

import desktop.TestDesktop;
import unique.controls.UniqueTableColumnObject.Type;
import unique.ui.UniquePanel;

public class UniqueTableColumnObjectTest {

	/**
	 * Default font handed to each column; styleFieldsAndLock compares against it to show that
	 * empty style fields keep it.
	 */
	private static final Font FONT = new Font("Dialog", Font.PLAIN, 12);

	/** Server properties: type, header, width, notify gained/lost, F2-F4, mask, -, header font name/size/style, notify server, fixed. */
	private static UniqueTableColumnObject column(String type, String mask) {
		// The header's \371 becomes a newline. The fourth to eighth fields are notify gained "1",
		// notify lost "2" and the F2, F3 and F4 flags "1", "0" and "1".
		return new UniqueTableColumnObject(new String[] {type, "Amount\371EUR", "12", "1", "2", "1", "0", "1", mask, "",
				"Serif", "10", "1", "1", "1"}, FONT, "#000000", 1);
	}

	/**
	 * Joins the fields with \374, the separator that setStyle splits on.
	 */
	private static String style(String... fields) {
		return String.join("\374", fields);
	}

	@Test
	public void buildsStylesAndExportsAColumn() throws Exception {
		UniqueTableColumnObject column = column("n", "r2,");
		assertEquals(Type.NUMBER, column.type);
		assertEquals("Amount\nEUR", column.header);
		assertEquals(12, column.width);
		// Reads 0 although the array's notify-gained field is "1"; the "i" column in
		// typeCodesSetTypeEditingAndBlankValue reads the same field as 1.
		assertEquals(0, column.notifyGained);
		assertEquals("Serif&10&1", column.headerFont);
		assertTrue(column.isFixed && column.notifyServer);
		// F1 is listed without any flag for it, F3 is left out for its "0", and "grid" closes the
		// list.
		assertEquals(Arrays.asList("F1", "F2", "F4", "grid"), column.barInfo);

		// Fields are font name, size, foreground and background, then weight and colour pairs for
		// north, south (empty here), west and east, and a lock flag last. Weight 2 on top and 3 on
		// the left come back from Excel as MEDIUM and THICK. The unchanged bottom comes back as
		// THIN, and the right side, never set, comes back as NONE.
		column.setStyle(style("Serif", "14", "#FF0000", "#FFFF00", "2", "#0000FF", "", "", "3", "#000000", "", "", "0"));
		assertEquals(new Font("Serif", Font.PLAIN, 14), column.style.getFont());
		assertEquals(Color.RED, column.style.getForeground());
		assertEquals(Color.YELLOW, column.style.getBackground());
		// Right alignment matches the r that starts this column's mask; the masks test shows that
		// mask letters set the alignment.
		assertEquals(SwingConstants.RIGHT, column.style.getHorizontalAlignment());

		File xls = File.createTempFile("column", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("data", 0);
		// The WritableCellFormat already carries the mask's number format; getJXLStyle is expected
		// to add the column's font, alignment and borders to it.
		sheet.addCell(new jxl.write.Number(0, 0, 1234.5, column.getJXLStyle(book, new WritableCellFormat(column.getMask()))));
		book.write();
		book.close();
		// The file is reopened so that the checks see what was written to disk, not the in-memory
		// format.
		CellFormat cell = Workbook.getWorkbook(xls).getSheet(0).getCell(0, 0).getCellFormat();
		assertEquals("#,##0.00", cell.getFormat().getFormatString());
		assertEquals("Serif", cell.getFont().getName());
		assertEquals(14, cell.getFont().getPointSize());
		assertEquals(Alignment.RIGHT, cell.getAlignment());
		assertEquals(BorderLineStyle.MEDIUM, cell.getBorderLine(Border.TOP));
		assertEquals(BorderLineStyle.THIN, cell.getBorderLine(Border.BOTTOM));
		assertEquals(BorderLineStyle.THICK, cell.getBorderLine(Border.LEFT));
		assertEquals(BorderLineStyle.NONE, cell.getBorderLine(Border.RIGHT));

		UniqueTableBorder border = (UniqueTableBorder) column.style.getBorder();
		UniqueTableBorder copy = (UniqueTableBorder) column.copyStyle().getBorder();
		// copyStyle must give a border of its own: setting the copy's north side to 5 leaves the
		// original's weight at 2.
		assertNotSame(border, copy);
		copy.setSide(SwingConstants.NORTH, 5, Color.RED);
		assertEquals(2, border.getWeight(SwingConstants.NORTH));
		assertEquals("Amount\nEUR", column.getLabel().getText());
	}

	@Test
	public void opensLinksAndAttachments() throws Exception {
		File web = Files.createTempDirectory("web").toFile();
		Files.write(new File(web, "notes.txt").toPath(), "attached notes".getBytes());
		String base = TestDesktop.serve(web);

		column("h", "").openURL(new UniquePanel(), "Site;" + base.substring("http://".length()) + "page");
		TestDesktop.opened(base + "page");

		// Attachment values use ^ and a full URL. The opened file's contents must equal what was
		// served, so the file is downloaded, not opened by URL.
		column("a", "").openURL(new UniquePanel(), "Notes^" + base + "notes.txt");
		File download = new File(TestDesktop.opened("download"));
		assertEquals("attached notes", new String(Files.readAllBytes(download.toPath())));

		final UniqueTableColumnObject link = column("h", "");
		// A value with no separator is expected to end in an error dialog instead of an exception.
		String message = TestDesktop.dialogShownBy(() -> link.openURL(new UniquePanel(), "no separator"));
		assertTrue(message, message.startsWith("Unable to Display Document - "));
	}

	@Test
	public void typeCodesSetTypeEditingAndBlankValue() {
		// The constructor without arguments starts a column that setType then changes code by
		// code.
		UniqueTableColumnObject column = new UniqueTableColumnObject();
		column.setType("t");
		assertEquals(Type.TEXT, column.type);
		assertFalse(column.isEditable);
		column.setType("c");
		assertEquals(Type.BOOLEAN, column.type);
		// BOOLEAN sets blankValue to "false" but leaves isEditable as it was.
		assertFalse("BOOLEAN keeps the editing it had", column.isEditable);
		assertEquals("false", column.blankValue);
		column.setType("x");
		assertEquals("an unknown code changes nothing", Type.BOOLEAN, column.type);
		// Codes are case-sensitive: "NP" is ignored while "np" works, and "B" only works in upper
		// case.
		column.setType("NP");
		assertEquals(Type.BOOLEAN, column.type);
		column.setType("np");
		assertEquals(Type.NOPRESELECT, column.type);
		assertEquals("NoPreSelect", column.getEditorContext().getName());
		column.setType("B");
		assertEquals("BitmapOnly", column.getEditorContext().getName());
		column.setType("i");
		assertNull(column.getEditorContext());
		// An attachment column reads width 20 although the array's width field is 12.
		assertEquals(20, column("a", "").width);
		assertEquals("notify codes are read for TEXT only", 1, column("i", "").notifyGained);
		assertEquals("NotifyOnly", column("d", "").getEditorContext().getName());
	}

	@Test
	public void masksGiveExcelNumberFormats() {
		// Each pair is a mask and its Excel format. "r," gives #,##0, a digit adds decimals ("2"
		// gives ###0.00), and the empty mask gives 0.
		String[][] cases = {{"r2,", "#,##0.00"}, {"C", "###0"}, {"", "0"}, {"c2", "###0.00"}, {"2%31", "000.00"}, {"2", "###0.00"},
				{"l3%2", "00.000"}, {"r,", "#,##0"}};
		// The mask is the assertion message, so a failure names the case.
		for (String[] c : cases)
			assertEquals(c[0], c[1], column("n", c[0]).getMask().getFormatString());
		assertEquals(JLabel.CENTER, column("n", "C").style.getHorizontalAlignment());
		assertEquals(JLabel.LEFT, column("n", "x2").style.getHorizontalAlignment());
		// Upper-case Z turns zero suppression on and lower-case z does not.
		assertTrue(column("n", "r2Z").supressZeros());
		assertFalse(column("n", "r2z").supressZeros());
	}

	@Test
	public void styleFieldsAndLock() {
		UniqueTableColumnObject column = column("i", "");
		// Twelve empty fields, with no lock field at all, leave the font, the south weight of 1
		// and editing as they were.
		column.setStyle(style("", "", "", "", "", "", "", "", "", "", "", ""));
		assertEquals("empty fields keep the style", FONT, column.style.getFont());
		assertEquals(1, ((UniqueTableBorder) column.style.getBorder()).getWeight(SwingConstants.SOUTH));
		assertTrue(column.isEditable);
		// A foreground of "bad" falls back to black, the east side takes weight 4 in green, and
		// lock "1" stops editing.
		column.setStyle(style("", "", "bad", "", "", "", "", "", "", "", "4", "#00FF00", "1"));
		assertEquals("an unreadable colour gives the default", Color.BLACK, column.style.getForeground());
		assertEquals(4, ((UniqueTableBorder) column.style.getBorder()).getWeight(SwingConstants.EAST));
		assertEquals(Color.GREEN, ((UniqueTableBorder) column.style.getBorder()).getColor(SwingConstants.EAST));
		assertFalse(column.isEditable);
		column.setStyle(style("", "", "", "", "", "", "", "", "", "", "", "", "0"));
		assertFalse("the lock is never lifted", column.isEditable);
	}
}
