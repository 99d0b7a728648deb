/*
 * Drives two controls into one shared workspace panel. The look and feel is set first, then the
 * text area and the column are built and filled as the server would fill them, and their state is
 * printed. The column's mask and style are written into controls.xls, and its header label joins
 * the panel. The export and the optional attachment only run after the workspace is visible.
 */
package examples;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;

import jxl.Workbook;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import unique.controls.UniqueTableColumnObject;
import unique.controls.UniqueTextArea;
import unique.ui.UniquePanel;
import unique.ui.UniqueWorkspace;
import unique.utils.Utilities;

/**
 * Runs the client's two controls in its workspace as the server drives them: a text area, and a
 * table column whose header is shown and whose format writes controls.xls. With a URL argument,
 * an attachment column downloads and opens that file.
 */
public class Controls {
	public static void main(String[] args) throws Exception {
		// Set before any component is created, so that every control takes JIDE's look and feel.
		Utilities.setJIDELAF();
		UniqueWorkspace workspace = new UniqueWorkspace();
		UniquePanel panel = workspace.getPanel();

		UniqueTextArea area = new UniqueTextArea(new String[] {"", "", "", "40", "8", "notes", "Notes", "", "&14&"},
				new String[] {"0", "1", "1", "0", "0", "", "", "0", "", "0"}, panel);
		area.populate(new String[] {"", "First line" + (char) 249 + "Second line"}, true);
		// Appends a third line, so the field string pairs the two-line server value with the
		// three-line current value.
		area.populate(new String[] {"", (char) 249 + "Appended line", "true"}, false);
		System.out.println("text area value: " + area.getValue() + "  field string: " + area.getFieldString(false)
				+ "  bar: " + area.getBarInfo());
		panel.add(area, BorderLayout.CENTER);

		// Mask "r2," gives #,##0.00 with right alignment; the notify fields are all "0".
		UniqueTableColumnObject column = new UniqueTableColumnObject(new String[] {"n", "Amount" + (char) 249 + "(EUR)",
				"12", "0", "0", "1", "0", "0", "r2,", "", "Serif", "12", "1", "0", "0"}, new Font("Dialog", Font.PLAIN, 12),
				"#000000", 1);
		// Serif 16 with north and south borders of weight 2; the closing "1" locks the column, so
		// "editable false" is printed.
		column.setStyle(String.join("\374", "Serif", "16", "#800000", "#FFFFCC", "2", "#000080", "2", "#000080", "", "",
				"", "", "1"));
		System.out.println("column: type " + column.type + ", mask " + column.getMask().getFormatString() + ", editable "
				+ column.isEditable + ", bar " + column.barInfo);
		WritableWorkbook book = Workbook.createWorkbook(new File("controls.xls"));
		WritableSheet sheet = book.createSheet("Amounts", 0);
		// The cell 1234.5 carries the mask's number format plus the column's font, alignment and
		// borders.
		sheet.addCell(new jxl.write.Number(0, 0, 1234.5, column.getJXLStyle(book, new WritableCellFormat(column.getMask()))));
		book.write();
		book.close();
		System.out.println("wrote controls.xls");
		panel.add(column.getLabel(), BorderLayout.NORTH);
		workspace.setVisible(true);

		area.exportContents(1);
		// The attachment column is built only when a URL argument is given.
		if (args.length > 0) {
			UniqueTableColumnObject attachment = new UniqueTableColumnObject(new String[] {"a", "File", "", "", "", "", "",
					"", "", "", "", "", "", "0", "0"}, new Font("Dialog", Font.PLAIN, 12), null, 0);
			attachment.openURL(panel, "Attachment;" + args[0]);
		}
	}
}
