// Stand-in for the maker's updater library (UNIBASE_UPDATER, not served): a download listener.
package UNIBASE_UPDATER.ProgressEvent;

public interface IDownloadListener {
	void downloadEventOccured(DownloadEvent e);
}
