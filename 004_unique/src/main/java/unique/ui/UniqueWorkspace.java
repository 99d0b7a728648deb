package unique.ui;

import javax.swing.JFrame;

import unique.main.Unique;

/**
 * The client's main window, holding the panel that its controls live in.
 */
public class UniqueWorkspace extends JFrame {

	private final UniquePanel panel = new UniquePanel();

	public UniqueWorkspace() {
		super(Unique.productName + " " + Unique.version);
		// Closing this window exits the JVM, ending the whole client.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().add(panel);
		setSize(1024, 768);
	}

	public UniquePanel getPanel() {
		return panel;
	}
}
