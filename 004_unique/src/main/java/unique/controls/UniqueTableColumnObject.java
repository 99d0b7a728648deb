package unique.controls;

import UNIBASE_UPDATER.Main;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JLabel;

import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableWorkbook;

import org.jdesktop.jdic.desktop.Desktop;

import unique.ui.UniquePanel;
import unique.utils.SharedUtils;
import unique.utils.Utilities;

/**
 * This object represents a column of data in a UniqueTable. 
 * It contains information on column properties as well as methods for setting and getting custom Unique properties.
 *
 */
public class UniqueTableColumnObject {

	/**
	 * Class enumeration for defining the table column type
	 *
	 */
	public enum Type {
		TEXT, NUMBER, DATE, BOOLEAN, BITMAP, HYPERLINK, ATTACHMENT, NOPRESELECT 
	};
	
	/**
	 * The header to be display for this column
	 */
	public String header = "";
	
	/**
	 * The type of this column
	 */
	public Type type = Type.TEXT;
	
	/**
	 * The style information for this column
	 */
	public CellStyle style = new CellStyle();	
	
	/**
	 * The font name to be used for this column header
	 */
	public String headerFont = null;
	
	/**
	 * This value shows whether this column can be edited by the user
	 */
	public boolean isEditable = true;
	
	/**
	 * This value shows whether this column is a grouping column not to be modifed
	 */
	public boolean isFixed = false;
	
	
	/**
	 * This holds the "blank" value to be inserted when a record is inserted
	 */
	public String blankValue = null;
	
	/**
	 * This represents the width of the column
	 */
	public int width = 1;
	
	/**
	 * This value shows what action should be performed when the cell gains focus
	 */
	public int notifyGained = 0;
	
	/**
	 * This value shows what action should be performed when the cell loses focus
	 */
	public int notifyLost = 0;

	/**
	 * This value holds what functions should be shown on the function bar
	 */
	public ArrayList barInfo = new ArrayList();
	
	/**
	 * This value shows whether the server should be notified when the value changes on a local client
	 */
	public boolean notifyServer = false;
	
	private String mask = null;
	
	/**
	 * Constructor
	 */
	public UniqueTableColumnObject() {		
	}
	
	/**
	 * Constructor that passes in references and information on initialization
	 * 
	 * @param properties the properties provided by the Unibase server
	 * @param font a font for rendering if no value is sent by the server
	 * @param lineColor the line color to be used when no value is sent by the server
	 * @param lineWeight the line weight to be used when no value is sent by the server
	 */
	public UniqueTableColumnObject(String[] properties, Font font, String lineColor, int lineWeight) {
		
		// Properties are read by fixed position, so the array needs at least 15 entries (indices 0
		// to 14). The type is set first because the width and notify steps below depend on it.
		this.setType(properties[0]);
		this.notifyServer = properties[13].equals("1");
		
		// Character '\371' (249) is the line separator sent by the server. Here it becomes a real
		// newline so multi-line headers render on several lines.
		this.header = properties[1].replace('\371', '\n');
		
		// A blank or whitespace-only header becomes a single space rather than an empty string.
		if (this.header.trim().equals(""))		
			this.header = " ";
		
		// An empty width defaults to "1" so the parse below does not throw. The caller's array is
		// also changed in place.
		if (properties[2].equals(""))
			properties[2] = "1";
		
		this.width = Integer.parseInt(properties[2]);
		
		// Hyperlink and attachment columns always get width 20, whatever the server sent.
		if (this.type == UniqueTableColumnObject.Type.HYPERLINK || this.type == UniqueTableColumnObject.Type.ATTACHMENT)
			this.width = 20;
		
		this.setMask(properties[8]);
		
		// Focus notify codes are only parsed for TEXT columns. Other types keep 0, and a
		// non-numeric value here throws NumberFormatException.
		if (this.type == UniqueTableColumnObject.Type.TEXT) {
			this.notifyGained = Integer.parseInt(properties[3]);
			this.notifyLost = Integer.parseInt(properties[4]);
		}
		
		// A column in the fixed font gets the fixed font for its header too.
		if (font.getName().equals(Utilities.FIXED_FONT))
			properties[10] = Utilities.FIXED_FONT;
		
		if (!properties[10].equals("") || !properties[11].equals("") 
			|| !properties[12].equals("")) {
			
			// The header font is stored as three '&'-separated parts, for example "Arial&10&1".
			// Any part may be empty.
			this.headerFont = properties[10] + 
				'&' + properties[11] + '&' + properties[12];
		}
		
		this.style.setFont(font);
	    
	    if (lineColor != null && lineWeight > 0)
	    	 Utilities.setBorder(this.style, JLabel.SOUTH, String.valueOf(lineWeight), lineColor);
	    
	    this.isFixed = properties[14].equals("1");
	    
	    // The bar always starts with "F1" and ends with "grid". F2 to F4 are inserted between
	    // them, in order, only when their flag is "1".
	    barInfo.add("F1");
	    
//	     SHOW BAR VALUES IF PRESENT			
		if (properties[5].equals("1") || properties[6].equals("1") || properties[7].equals("1")) {
			
			if (properties[5].equals("1"))	
				barInfo.add("F2");
			
			if (properties[6].equals("1"))
				barInfo.add("F3");
			
			if (properties[7].equals("1"))
				barInfo.add("F4");
		}
		barInfo.add("grid");
	}
	
	/**
	 * Retruns the class type for this column's rcel objects
	 * 
	 * @return Class of the data in this column
	 */
	public Class<?> getClassType() {
		
		// Every enum value is covered. The Object.class fallback is reached only if a new Type is
		// added without a case here.
		switch (this.type) {
		
			case TEXT:
				return String.class;
			
			case NUMBER:
				return Double.class;
				
			case DATE:
				return Date.class;
				
			case BOOLEAN:
				return Boolean.class;
				
			case ATTACHMENT:
				return String.class;
				
			case BITMAP:
				return String.class;
				
			case HYPERLINK:
				return String.class;
				
			case NOPRESELECT:
				return String.class;
		}
		return Object.class;
	}
	
	/**
	 * Returns the type of JIDE column used so JIDE knows how the column should function. 
	 * Fixed columns return 1, all others 0.
	 * 
	 * @return The integer type of column used by JIDE
	 */
	public int getJIDEColumnType() {
		
		// This returns a JIDE column type code: 1 for fixed columns and 0 otherwise.
		if (this.isFixed)
			return 1;
		else					
			return 0;
	}
	
	/**
	 * Returns the editore context for this column based on the type. 
	 * We create this for non-default cells so they alter can modfiy their respectie cell.
	 * 
	 * @return Custom editor context to be used for the cell
	 */
	public EditorContext getEditorContext () {
		
		// BITMAP, HYPERLINK, ATTACHMENT and NOPRESELECT always get their own context. Any other
		// type gets "NotifyOnly" when notifyServer is set, and null otherwise.
		switch (this.type) {
			
			case BITMAP: {
				return new EditorContext("BitmapOnly");
			}
			
			case HYPERLINK: {
				return new EditorContext("HyperlinkOnly");
			}
			
			case ATTACHMENT: {
				return new EditorContext("AttachmentOnly");
			}
			
			case NOPRESELECT: {
				return new EditorContext("NoPreSelect");				
			}
			
			default: {
				
				if (this.notifyServer) {
					
					return new EditorContext("NotifyOnly");
				}
			}
		}
		return null;
	}
	
	/**
	 * Opens a hyperlink to a webpage or downloads and opens a file depending on the type of the column
	 * 
	 * @param container The container holding the table 
	 * @param value The value that contains information on the hyperlink or attachment
	 */
	public void openURL(UniquePanel container, String value) {
		
		try {
			
			// The value is expected as two parts split on ';' or '^', with the link in the second
			// part. A value without a separator throws ArrayIndexOutOfBoundsException, which the
			// catch below turns into an error dialog.
			String infoStr = value.replace('^', ';');
			String[] info = infoStr.split(";");
			
			if (!info[1].startsWith("http://") && !info[1].startsWith("https://"))
				info[1] = "http://" + info[1];
			
			if (this.type == Type.HYPERLINK) {
				
		        final URL url = new URL(info[1]);
		        Desktop.browse(url);
			}
			 
	        if (this.type == Type.ATTACHMENT) {
	        	
	        	final File tempFile = Main.downloadWebFile(info[1], SharedUtils.getProxySettings());
	        	// The downloaded copy is deleted when the JVM exits.
	        	tempFile.deleteOnExit();
	 		   
	 		   	Utilities.OpenFile(tempFile);
	        }		        
		} catch (Exception exc) {
			
			Utilities.showErrorDialog(container, "Unable to Display Document - " + exc.getMessage());
		}
	}
	
	
	/**
	 * Generates the internal value for type of cell that is on this column 
	 * Values are processed from the UniBasic server application and these control how the data
	 * is represented in the GUI and how the system handles the information. 
	 * 
	 * @param typeString The string value passed from the server
	 */
	public void setType(String typeString) {
		
		// These checks are independent ifs, not else-ifs, so a code that matches no branch leaves
		// type, isEditable and blankValue unchanged.
		if (  typeString.equalsIgnoreCase("i")) {
			
			this.type =  UniqueTableColumnObject.Type.TEXT;
			this.isEditable = true;
			this.blankValue = "";
		}
		
		if (typeString.equalsIgnoreCase("h") 				// Hyperlink
				|| typeString.equalsIgnoreCase("t")			// No Selection
				|| typeString.equalsIgnoreCase("a")			// Attachment
				|| typeString.equalsIgnoreCase("b")) {		// Bitmap
			
			// "t" falls through to plain TEXT, but it is still made non-editable.
			this.type = UniqueTableColumnObject.Type.TEXT;
			
			if (typeString.equalsIgnoreCase("a")) 
				this.type = UniqueTableColumnObject.Type.ATTACHMENT;
			
			if (typeString.equalsIgnoreCase("h")) 
				this.type = UniqueTableColumnObject.Type.HYPERLINK;
			
			if (typeString.equalsIgnoreCase("b")) 
				this.type = UniqueTableColumnObject.Type.BITMAP;
			
			this.isEditable = false;
			this.blankValue = "";
		}
		
		if (typeString.equalsIgnoreCase("n")) {			
			this.type = UniqueTableColumnObject.Type.NUMBER;
			this.isEditable = true;
			this.blankValue = "";
		}
		
		// BOOLEAN leaves isEditable as it was and uses "false" as its blank value.
		if (typeString.equalsIgnoreCase("c")) {			
			this.type = UniqueTableColumnObject.Type.BOOLEAN;			
			this.blankValue = Boolean.toString(false);
		}
		
		// DATE sets no blank value, so blankValue stays null unless it was set earlier.
		if (typeString.equalsIgnoreCase("d")) {
			this.type = UniqueTableColumnObject.Type.DATE;
			this.isEditable = true;
		}
		
		// This check is case-sensitive, unlike the others. Only "np" maps to NOPRESELECT.
		if (typeString.equals("np"))
			this.type = Type.NOPRESELECT;
	}
	
	/**
	 * Sets the style information for this column. 
	 * This colors, fonts, and fills the necessary application properties with client preferences.
	 * 
	 * @param properties The properties passed in from the server
	 */
	public void setStyle(String properties) {
		
		// The style string is split on '\374' into 13 fields. For example, fields 4 and 5 are the
		// weight and colour for the NORTH border side.
		String[] propArray = Utilities.formulateArray(properties, '\374', 13);

		if (!propArray[0].equals(""))
			this.setFont(new String[] {propArray[0], propArray[1]});
		
		if (!propArray[2].equals("")) 
			this.setColor(1, propArray[2], Color.BLACK);
		
		if (!propArray[3].equals(""))
			this.setColor(2, propArray[3], Color.WHITE);
		
		Utilities.setBorder(this.style, JLabel.NORTH, propArray[4], propArray[5]);			
		Utilities.setBorder(this.style, JLabel.SOUTH, propArray[6], propArray[7]);
		Utilities.setBorder(this.style, JLabel.WEST, propArray[8], propArray[9]);
		Utilities.setBorder(this.style, JLabel.EAST, propArray[10], propArray[11]);
		
		// The server can lock an editable column (field 12 = "1"), but this code never makes a
		// column editable again.
		if (this.isEditable && propArray[12].equals("1"))
			this.isEditable = false;
	}
	
	/**
	 * Sets the font property for the column. 
	 * 
	 * @param properties The properties passed from the server
	 */
	public void setFont(String[] properties) {
			
		Font currentFont = this.style.getFont();
		
		if (currentFont == null)
			currentFont = CellStyle.EMPTY_FONT;
		
		this.style.setFont(Utilities.calcFont(currentFont, properties[0], properties[1]));
	}
	
	/**
	 * Sets the forground and background colors for the column. 
	 * This is converted into a Unique compatible RGB value
	 * 
	 * @param type The type of color to set (fore- or backgound)
	 * @param colorString The string that represents the color value
	 * @param defaultColor The default color to be used if the colorString is blank
	 */
	public void setColor(int type, String colorString, Color defaultColor) {
		
		Color color = Utilities.getColor(colorString, defaultColor);
		
		if (type == 1) 
			this.style.setForeground(color);
		else
			this.style.setBackground(color);
	}
	
	/**
	 * Sets the mask property, that governs the formatting of the column. 
	 * This tells the client how cell data should be formatted, such as decimal places and corner justified.
	 * <br>The mask follows the UniBasic specifications with an added justification property:
	 * 
	 * <ul><li><font color=cccccc>Format:[c/l/r][no. of decimals][%(filler)][no. of filler positions][comma (if desired)];</font>
	 * <li>Alignment includes: Left ("blank" or "l"), Center ("c") or Right("r")
	 * <li>Implied decimal points are shown with an number after the first digit
	 * <li>If fillging is desired (i.e. when justifying), a "%" followed by number of places to 
	 * fill preceeds the filling character after the decimal
	 * <li>If a comma is desired, this char should be after the first digit or filler
	 * <li>Sample mask values: "C2", "2%01", "r22,"</ul>
	 * 
	 * 
	 * @param maskString The mask string sent by the Unique server
	 * 
	 */
	private void setMask(String maskString) {
		
		this.mask = maskString;
		
		// Only the first character sets the alignment, case-insensitively. "c" means centre, "r"
		// means right, and anything else means left.
		if (this.mask.toLowerCase().startsWith("c")) {					
			this.style.setHorizontalAlignment(JLabel.CENTER);			
			} else if (this.mask.toLowerCase().startsWith("r")) {
			this.style.setHorizontalAlignment(JLabel.RIGHT);			
			} else 
			this.style.setHorizontalAlignment(JLabel.LEFT);			
		
	}
	
    /**
     * Returns a JExcel NumberFormat object that represents the format of the mask.
     * @return NumberFormat that aligns this object with the display formats
     */
    public NumberFormat getMask() {
	
    	// An empty mask gives the integer format "0". A null mask (from the no-argument
    	// constructor) throws here.
    	if (this.mask.equals("")) 
    		return new NumberFormat("0");
    	
		int percfill = this.mask.indexOf("%");
		int decimalcount = 0;
		StringBuffer customString = new StringBuffer();
		
		if (percfill > -1) {					
			
			// Only the single digit after '%' is read. For example, "2%01" gives fillPlaces 0, and
			// "2%31" gives "000".
			int fillPlaces = Integer.parseInt(mask.substring(percfill + 1, percfill + 2));
			
			for (int i = 0; i < fillPlaces; i++) 
				customString.append("0");								
		}
		
		// The decimal count is the character after the alignment letter, or the first one when the
		// mask has no letter. For example, "r2" and "2%01" give 2, and "C," gives 0.
		int decimalAt = Character.isLetter(this.mask.charAt(0)) ? 1 : 0;
		if (this.mask.length() > decimalAt) {					
		 
			try { 
				decimalcount = Integer.parseInt(this.mask.substring(decimalAt, decimalAt + 1)); 
			} catch (Exception exc) { 
				decimalcount = 0;
			}					
		} 
		boolean commaActive = (mask.indexOf(",") > -1);				
	
		// Without fill, the pattern is "#,##0" or "#,##0.00" when a comma is present. For example,
		// "r2," gives "#,##0.00".
		if (percfill == -1) {  // if there is no filling chars, add extra spaces
			
			customString.append("#");
			
			if (commaActive) 
				customString.append(","); 
			
			customString.append("##0");
		}
		
		if (decimalcount > 0) {
		
			customString.append(".");			
			
			for (int i = 0; i < decimalcount; i++)
				customString.append("0");
		}
		
		return new NumberFormat (customString.toString());
    }
    
    /**
     * Checks the mask to see if any zeros should be suppressed
     * @return True if zeros should be hidden
     */
    public boolean supressZeros() {
    	
    	// Only an uppercase 'Z' anywhere in the mask enables zero suppression.
    	if (this.mask.indexOf("Z") > -1)
    		return true;
    	else    			
    		return false;        			
    }
    
    /**
     * Creates and returns a JXL format object for this column
     * 
     * @param book The workbook that contains this format object
     * @param sendFormat A CellFormat object that holds this column's display specifictions
     * 
     * @return doc	The JXL format object created 
     */
    public WritableCellFormat getJXLStyle(WritableWorkbook book, jxl.format.CellFormat sendFormat) {
    	
    	return Utilities.getJXLStyle(book, sendFormat, this.style);
    }
    
    /**
     * Returns the complete style object for the column
     * 
     * @return A copy of the cell style object fro this object
     */
    public CellStyle copyStyle() {
    	
    	final CellStyle returnStyle = new CellStyle();
		
		returnStyle.setBackground(this.style.getBackground());
		returnStyle.setFont(this.style.getFont());
		returnStyle.setFontStyle(this.style.getFontStyle());
		returnStyle.setForeground(this.style.getForeground());
		returnStyle.setHorizontalAlignment(this.style.getHorizontalAlignment());

		// The border is copied only when it is a UniqueTableBorder, and it is cloned so the copy's
		// border can be changed independently. Other border types are dropped.
		if (this.style.getBorder() != null && this.style.getBorder() instanceof UniqueTableBorder) {
			
			returnStyle.setBorder(((UniqueTableBorder) this.style.getBorder()).clone());			
		}
		
		return returnStyle;
    }
    
    /**
     * Returns a styled label for the column header
     * 
     * @return StyledLabel object for this column's header
     */
    public StyledLabel getLabel() {
    	
		final StyledLabel label = new StyledLabel();
				
		label.setFont(this.style.getFont());					
		label.setBorder(this.style.getBorder());
		
		label.setForeground(this.style.getForeground());
		label.setBackground(this.style.getBackground());
			
		label.setText(this.header);	
		
		return label;
   	}
}
