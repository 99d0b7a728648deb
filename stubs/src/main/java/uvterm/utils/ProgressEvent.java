// Stand-in for the maker's terminal host (uvterm, not served): a progress message and value for
// the host's progress dialog.
package uvterm.utils;

import java.util.EventObject;

public class ProgressEvent extends EventObject {
	private final String message;
	private final int progress;

	public ProgressEvent(Object source, String message, int progress) {
		super(source);
		this.message = message;
		this.progress = progress;
	}

	public String getMessage() {
		return message;
	}

	public int getProgress() {
		return progress;
	}
}
