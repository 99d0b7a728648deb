package unique.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The container that the Unique controls live in.
 */
public class UniquePanel extends JPanel {

	/**
	 * BorderLayout lets a single child added without constraints fill the panel.
	 */
	public UniquePanel() {
		super(new BorderLayout());
	}
}
