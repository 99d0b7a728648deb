// Stand-in for the maker's terminal host (uvterm, not served): counts what is written through it
// and, once it has a manager, fires a type 1 download event with the bytes so far and the total.
package uvterm.utils;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.output.CountingOutputStream;

import UNIBASE_UPDATER.ProgressEvent.DownloadEvent;
import UNIBASE_UPDATER.ProgressEvent.ProgressEventManager;

public class DownloadCountingOutputStream extends CountingOutputStream {
	private final String fileName;
	private final URL url;
	private long totalBytes;
	private ProgressEventManager manager;

	public DownloadCountingOutputStream(OutputStream out, String fileName, String url) throws MalformedURLException {
		super(out);
		this.fileName = fileName;
		this.url = new URL(url);
	}

	public void setEventListener(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public void setManager(ProgressEventManager manager) {
		this.manager = manager;
	}

	@Override
	protected void afterWrite(int n) {
		if (manager != null)
			manager.fireDownloadEvent(new DownloadEvent(1, (int) totalBytes, (int) getByteCount(), fileName, url));
	}
}
