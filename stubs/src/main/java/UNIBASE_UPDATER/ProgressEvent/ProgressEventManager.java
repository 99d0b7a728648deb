// Stand-in for the maker's updater library (UNIBASE_UPDATER, not served): hands download events
// to each listener.
package UNIBASE_UPDATER.ProgressEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProgressEventManager {
	private final List<IDownloadListener> listeners = new CopyOnWriteArrayList<IDownloadListener>();

	public void addDownloadEventListener(IDownloadListener listener) {
		listeners.add(listener);
	}

	public void removeDownloadEventListener(IDownloadListener listener) {
		listeners.remove(listener);
	}

	public void fireDownloadEvent(DownloadEvent e) {
		for (IDownloadListener listener : listeners)
			listener.downloadEventOccured(e);
	}
}
