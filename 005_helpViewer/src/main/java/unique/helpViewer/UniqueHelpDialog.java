package unique.helpViewer;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The help window: an HTML pane in a scroll pane, reused for every page asked for.
 */
public class UniqueHelpDialog extends JFrame {
    private final JEditorPane pane = new JEditorPane();

    public UniqueHelpDialog(String url) throws IOException {
        super("Help");
        // Not editable, so pages are only shown.
        pane.setEditable(false);
        getContentPane().add(new JScrollPane(pane));
        setSize(800, 600);
        loadURL(url);
    }

    public void loadURL(String url) throws IOException {
        // JEditorPane does not reload when url is the page already shown.
        pane.setPage(url);
    }
}
