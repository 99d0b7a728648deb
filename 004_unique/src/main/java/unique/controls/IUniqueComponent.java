package unique.controls;

import java.util.ArrayList;

/**
 * A control that a UniquePanel hosts: the server populates it and reads its value back, and the
 * panel drives its focus, colour and function bar.
 */
public interface IUniqueComponent {

	String getServerValue();

	String getValue();

	void populate(String data[], boolean updateServerValue) throws Exception;

	void selectValue();

	boolean revert() throws Exception;

	void changeEnable(boolean flag);

	void changeView(boolean flag);

	void changeColor(boolean flag);

	boolean checkPopup(String command);

	String getDefaultString();

	String getCurrentFocusString();

	String getFieldString(boolean overrideFlag);

	boolean hasMouseListener();

	boolean hasKeyListener();

	boolean hasPopupListener();

	boolean hasVerifier();

	boolean isFirstFocusable();

	/**
	 * Function bar items, such as the "F1" to "F4" names that Utilities.addFunctionKeys returns.
	 */
	ArrayList getBarInfo();

	/**
	 * Inserts a multi-value separator character at the caret.
	 */
	void addMultiValueChar(char character);
}
