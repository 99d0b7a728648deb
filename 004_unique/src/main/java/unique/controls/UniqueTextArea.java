package unique.controls;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.swing.TextComponentSearchable;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.rtf.RtfWriter2;
import com.lowagie.text.rtf.style.RtfFont;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import unique.ui.UniquePanel;
import unique.utils.Utilities;

/**
 * This object represents a Unique extended text area that provides multi-line text and editing. 
 * The field contains integrated searching and saving capabilities.
 *
 */
public class UniqueTextArea  extends JPanel
	 implements IUniqueComponent {
	
	/**
	 * The text area used for displaying and containing text
	 */
	private JTextArea textArea = null;  
	
	/**
	 * On Lose Focus notification indicator
	 */
	private int notifyLost = 0;
	
	/**
	 * On Gain Focus notification indicator
	 */
	private int notifyGained = 0;
	 
	/**
	 * The orignial value of the field upon load
	 */
	private String serverValue = "";
	
	/**
	 * The list of function bar items to be displayed when this component gains focus
	 */
	private ArrayList barInfo = null;
	
	/**
	 * The previous bacground color of the component
	 */
	private Color prevColor = Utilities.normalColor;
	
	/**
	 * The scroll pane used to contain the text area
	 */
	private JScrollPane pane = null;
	
	/**
	 * The containing panel that holdss the field
	 */
	private UniquePanel container = null;

	public UniqueTextArea(String properties[], String[] addProps, UniquePanel parentComp) {
		 
	    super(new BorderLayout());
	    
	    // The JTextArea takes rows first, so properties[4] is the row count and properties[3] is
	    // the column count.
	    this.textArea = new JTextArea(Integer.parseInt(properties[4]), Integer.parseInt(properties[3]));
	    this.pane = new JScrollPane(this.textArea);
	    this.container = parentComp;
	    this.add(pane, BorderLayout.CENTER); 
        	
	    this.textArea.setName(properties[5]);
	    this.setName(properties[5]);
	    
	    // The disabled text colour is set to the label foreground so read-only text stays
	    // readable.
	    this.textArea.setDisabledTextColor(UIDefaultsLookup.getColor("Label.foreground"));
	    
	    // addProps[9] = "1" makes the field read-only.
	    this.changeEnable(!addProps[9].equals("1"));
	    
	    if (!addProps[0].equals(""))
	    	this.notifyGained = Integer.parseInt(addProps[0]);
		
		if (!addProps[1].equals(""))
	    	this.notifyLost = Integer.parseInt(addProps[1]);
	    
	    
		if (!properties[6].equals(""))
			this.textArea.setToolTipText(properties[6]);
	    	    
	    this.setFont(Utilities.calcTagFont(this.getFont() ,properties[8], addProps[7].equals("1")));
	    this.textArea.setFont(Utilities.calcTagFont(this.getFont() ,properties[8], addProps[7].equals("1")));
	    
	    // Searching repeats, and Ctrl+F opens the search popup while the text area has focus.
	    final TextComponentSearchable searchable = SearchableUtils.installSearchable(this.textArea);
	    searchable.setRepeats(true);
	           
	    ((JComponent)searchable.getComponent()).registerKeyboardAction(new AbstractAction() {
	           
    		public void actionPerformed(ActionEvent e) {
               	  
    			searchable.showPopup("");
            }
	    }, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
	    
	    // This captures the panel's background, not the text area's. changeColor(false) restores
	    // this value.
	    this.prevColor = this.getBackground();
	    
	    this.barInfo = Utilities.addFunctionKeys(addProps);
	    this.barInfo.add("export");
	}
	
	public void requestFocus() {    	
    	super.requestFocus();
    	this.textArea.requestFocus();
	}

	public boolean requestFocusInWindow() {
		super.requestFocusInWindow();
		return this.textArea.requestFocusInWindow();
	}

	/**
	 * Returns the original value of this object
	 * 
	 * @return The original value as it was sent from the server
	 */
	public String getServerValue () {			

		return this.serverValue;
	}
	
	/**
	 * Returns the current value of this field in the client
	 * 
	 * @return	The value as it appear in the client
	 */
	public String getValue() {				
		
		// Newlines are sent to the server as char 249, matching how populate decodes them.
		return this.textArea.getText().replace('\n', (char) 249);
	}	
	
	/**
	 * Sets the original value of this field
	 * 
	 * @param value The value as it appear when sent from the server
	 */
	private void setServerValue(String value) {
		
		this.serverValue = value.replace('\n', (char) 249);
	}
	
	public void populate(String data[], boolean updateServerValue) throws Exception {

		// The literal data value "clear" empties the field instead of being shown as text.
		if (data[1].equals("clear")) {
						
			this.textArea.setText("");
			
			if (updateServerValue)
				this.serverValue = "";
			
			return;
		}
		
		String text = data[1].replace((char) 249, '\n');
		
		// A third element of "true" appends the text instead of replacing it.
		if (data.length > 2 && Boolean.valueOf(data[2]))
			this.textArea.append(text);
		else
			this.textArea.setText(text);	
		
		if (updateServerValue)
			this.setServerValue(textArea.getText());
	}

	public void selectValue() {
		
	}
	
	/**
	 * Reverts the field back to the original value sent by the server if the field has changed.
	 * 
	 * @return False if the field had changed and was reverted, true if the field had not changed
	 */
	public boolean revert() throws Exception {
		
		if (!this.getValue().equals(this.serverValue)) {
			// The "false" flag makes populate replace the text rather than append to it. The
			// stored server value is left unchanged.
			final String data[] = {"", serverValue, "false"};
			this.populate(data, false);
			return false;
		}		
		return true;
	}
	
	public void changeEnable(boolean flag) {
		
		this.textArea.setEnabled(flag);
		this.textArea.setEditable(flag);
		
		if (!flag) {
			
			this.textArea.setBackground(UIDefaultsLookup.getColor("TextArea.disabledBackground"));
			this.textArea.setBorder(null);
			this.pane.setBorder(null);
			
		} else {
			
			this.textArea.setBackground(UIDefaultsLookup.getColor("TextArea.background"));
			this.textArea.setBorder(UIDefaultsLookup.getBorder("TextArea.border"));
			this.pane.setBorder(UIDefaultsLookup.getBorder("ScrollPane.border"));
		}
	}
	
	public void changeView(boolean flag) {
		
		this.setVisible(flag);
	}
	
	public void changeColor(boolean flag) {
		
		if (flag)
			this.textArea.setBackground(Utilities.editColor);
		else
			this.textArea.setBackground(prevColor);
	}
	
	public boolean checkPopup(String command) {
	
		return false;		
	}
	
	public String getDefaultString() {
		
		// notifyGained 1 always returns the value. notifyGained 2 returns it only when the field
		// is empty.
		if ((this.notifyGained == 1 && this.getValue() != null) 
			|| (this.notifyGained == 2 && this.getValue() != null 
					&& this.getValue().equals("")))
			return this.getValue();

		return null;
	}
	
	public String getCurrentFocusString() {
	
		return this.textArea.getName();
	}
	
	public String getFieldString(boolean overrideFlag) {
		
		// The field is sent when notifyLost is 0, when the override flag is set, or when the value
		// differs from the server value. It is returned as "old\374new".
		if (((this.notifyLost > 0 && !this.getValue().equals(this.serverValue)) 
					|| this.notifyLost == 0 || overrideFlag 
					|| (this.notifyLost == 2 && this.serverValue.equals(""))) && this.getValue() != null) {		
			
			return this.serverValue + '\374' + this.getValue();
		}
		return null;
	}
	
	public boolean hasMouseListener() {
		
		return true;
	}
	
	public boolean hasKeyListener() {
		
		return true;
	}
	
	public boolean hasPopupListener() {
		
		return false;
	}
	
	public boolean hasVerifier() {
		
		return false;
	}
	
	public boolean isFirstFocusable() {
		
		return true;
	}
	
	public ArrayList getBarInfo() {
		
		return this.barInfo;
	}	
	
	/**
	 * Exports the contents of this text Area in the specified format
	 * 
	 * @param type The conversion type (1=RTF)
	 */
	public void exportContents(int type) {
		
		File exportFile = null;
		
		try {
		
			if (type == 1) {
			
				// The temporary RTF file is deleted when the JVM exits. Only type 1 produces a
				// file, so other types do nothing.
				exportFile = File.createTempFile("exportdoc", ".rtf");
				exportFile.deleteOnExit();
				
				Document   doc   = new	Document();
				RtfWriter2.getInstance(doc, new FileOutputStream(exportFile));

				doc.open();
				doc.add(new Paragraph(textArea.getText(), new RtfFont(this.getFont().getName())));
				doc.close();
			}
		    
	        if (exportFile != null)
	        	Utilities.OpenFile(exportFile);
		
		} catch (Exception exc) { 
			
			if (type == 1)
				Utilities.showErrorDialog(this.container, "Could not export to Document - " + exc.getMessage());			
		}
	}
	
	//* @see unique.controls.IUniqueComponent#addMultiValueChar(char)
	public void addMultiValueChar(char character) {
	
		this.textArea.insert(String.valueOf(character), this.textArea.getCaretPosition());
	}	
}
