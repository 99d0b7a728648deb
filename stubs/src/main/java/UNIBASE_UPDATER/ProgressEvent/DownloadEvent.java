// Stand-in for the maker's updater library (UNIBASE_UPDATER, not served): a download's progress
// (type 0 started, 1 progress, 2 finished).
package UNIBASE_UPDATER.ProgressEvent;

import java.net.URL;

public class DownloadEvent {
	private final int type;
	private final int totalSize;
	private final int alreadyDownloaded;
	private final String fileName;

	public DownloadEvent(int type, int totalSize, int alreadyDownloaded, String fileName, URL url) {
		this.type = type;
		this.totalSize = totalSize;
		this.alreadyDownloaded = alreadyDownloaded;
		this.fileName = fileName;
	}

	public int getType() {
		return type;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getAlreadyDownloaded() {
		return alreadyDownloaded;
	}

	public String getFileName() {
		return fileName;
	}
}
