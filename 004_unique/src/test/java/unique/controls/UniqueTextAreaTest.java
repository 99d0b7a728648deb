/*
 * Tests UniqueTextArea through its server-facing calls. populate either sets the server value or
 * appends to it. getFieldString pairs the server value with the current value, and revert restores
 * the server value. exportContents writes RTF, and Ctrl+F opens JIDE's search popup. The notify
 * codes decide whether getFieldString and getDefaultString return anything at all. area() builds
 * the two constructor arrays, and text() reaches the inner JTextArea for view checks.
 */
package unique.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.swing.Searchable;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.Test;

import desktop.TestDesktop;
import unique.ui.UniquePanel;

public class UniqueTextAreaTest {

	/**
	 * Line separator in server values; the text view shows it as \n.
	 */
	private static final char LINE = (char) 249;

	/** A text area; addProps: notify gained, notify lost, F2-F4 flags, fixed font, read-only. */
	private static UniqueTextArea area(String gained, String lost, String readOnly) {
		return new UniqueTextArea(new String[] {"", "", "", "30", "5", "notes", "Notes", "", "Dialog&12&0"},
				new String[] {gained, lost, "1", "0", "1", "", "", "0", "", readOnly}, new UniquePanel());
	}

	private static JTextArea text(UniqueTextArea area) {
		// Relies on the first child being a JScrollPane whose view is the JTextArea; changing the
		// area's layout breaks this cast.
		return (JTextArea) ((JScrollPane) area.getComponent(0)).getViewport().getView();
	}

	@Test
	public void showsEditsRevertsAndExportsText() throws Exception {
		UniqueTextArea area = area("0", "0", "0");
		// With true, populate sets the server value.
		area.populate(new String[] {"", "one" + LINE + "two"}, true);
		assertEquals("one\ntwo", text(area).getText());
		// With false and a third element "true", populate appends to the current value without
		// touching the server value.
		area.populate(new String[] {"", LINE + "three", "true"}, false);
		assertEquals("one" + LINE + "two" + LINE + "three", area.getValue());
		// Server value, \374, then current value.
		assertEquals("one" + LINE + "two" + '\374' + "one" + LINE + "two" + LINE + "three", area.getFieldString(false));
		// The first revert restores the server value and returns false; a second, with nothing
		// left to undo, returns true.
		assertFalse(area.revert());
		assertEquals("one" + LINE + "two", area.getValue());
		assertTrue(area.revert());
		// Flags "1", "0" and "1" give F2 and F4; F1 and "export" are always listed.
		assertEquals(Arrays.asList("F1", "F2", "F4", "export"), area.getBarInfo());

		area.exportContents(1);
		File rtf = new File(TestDesktop.opened("exportdoc"));
		String document = new String(Files.readAllBytes(rtf.toPath()));
		assertTrue(document, document.startsWith("{\\rtf") && document.contains("two"));

		// "clear" from the server empties both values instead of being shown as text.
		area.populate(new String[] {"", "clear"}, true);
		assertEquals("", area.getValue());
		assertEquals("", area.getServerValue());
		assertFalse(text(area("0", "0", "1")).isEditable());
	}

	@Test
	public void ctrlFOpensTheSearchPopup() throws Exception {
		UniqueTextArea area = area("0", "0", "0");
		area.populate(new String[] {"", "find me"}, true);
		JFrame frame = new JFrame();
		frame.add(area);
		frame.pack();
		frame.setVisible(true);
		KeyStroke ctrlF = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
		// The area sits in a visible frame first, so that the popup has a showing owner.
		text(area).getActionForKeyStroke(ctrlF).actionPerformed(new ActionEvent(text(area), 0, ""));
		assertTrue(Searchable.getSearchable(text(area)).isPopupVisible());
		frame.dispose();
	}

	@Test
	public void notifyCodesDecideWhatIsSent() throws Exception {
		// notifyLost 1 sends only a changed value, unless overridden.
		UniqueTextArea lost = area("0", "1", "0");
		lost.populate(new String[] {"", "same"}, true);
		assertNull(lost.getFieldString(false));
		assertEquals("same\374same", lost.getFieldString(true));
		lost.populate(new String[] {"", "new"}, false);
		assertEquals("same\374new", lost.getFieldString(false));
		// notifyLost 2 also sends an unchanged value when the server sent none.
		UniqueTextArea empty = area("0", "2", "0");
		// Without populate both values are empty, so only the separator is sent.
		assertEquals("\374", empty.getFieldString(false));
		// notifyGained 1 always gives the value, 2 only when it is empty.
		assertEquals("", area("1", "0", "0").getDefaultString());
		assertNull(empty.getDefaultString());
		UniqueTextArea gained = area("2", "0", "0");
		assertEquals("", gained.getDefaultString());
		gained.populate(new String[] {"", "x"}, true);
		assertNull(gained.getDefaultString());
	}
}
