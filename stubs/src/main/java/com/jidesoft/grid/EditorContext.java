// Stand-in for JIDE's commercial class com.jidesoft.grid.EditorContext (not served): the named
// context that picks a cell's editor.
package com.jidesoft.grid;

public class EditorContext {
	private final String name;

	public EditorContext(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
