// Stand-in for JIDE's commercial class com.jidesoft.combobox.ColorExComboBox (not served):
// a plain combo box with the same bean properties as the ColorComboBox stand-in.
package com.jidesoft.combobox;

public class ColorExComboBox extends ColorComboBox {
}
