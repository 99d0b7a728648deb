/*
 * Downloads the file at a URL into a temporary file on its own thread, then opens it with the
 * desktop's default application or in a maximized PDF viewer window. sendData supplies the URL and
 * the action as fields separated by character 253 and starts the thread. waitData and destroy do
 * nothing, and getData returns null. Downloads declaring more than 200 KiB report progress through
 * a listener that drives the container's progress dialog, and failures are shown in an error
 * dialog.
 */
package services;

import UNIBASE_UPDATER.ProgressEvent.DownloadEvent;
import UNIBASE_UPDATER.ProgressEvent.IDownloadListener;
import UNIBASE_UPDATER.ProgressEvent.ProgressEventManager;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

import uvterm.interfaces.IEmulationService;
import uvterm.ui.Terminal;
import uvterm.utils.DownloadCountingOutputStream;
import uvterm.utils.PDFViewer;
import uvterm.utils.ProgressEvent;

public class OpenURL implements Runnable, IEmulationService {

	private Thread _stateThread;
	private String[] _stateData = null;
	private Terminal _container = null;

	public OpenURL(Terminal container) throws Exception {
		_container = container;
	}

	@Override
	public void sendData(String data) throws Exception {
		// The first field is the URL and the second the action, so at least two are required; each
		// call starts a new thread.
		_stateData = data.split(String.valueOf((char) 253));

		this._stateThread = new Thread(this);
		this._stateThread.start();
	}

	@Override
	public void waitData() throws Exception {
	}

	@Override
	public void destroy() throws Exception {
	}

	@Override
	public String getData() throws Exception {
		return null;
	}

	@Override
	public void run() {

		ProgressEventManager progManager = null;
		IDownloadListener listener = null;
		File outputFile = null;
		OutputStream os = null;
		InputStream is = null;
		
		try {
			URL remoteURL = new URL(_stateData[0]);
			String postAction = _stateData[1];

			// 204,800 bytes; a smaller length, or -1 from getContentLengthLong when the length is
			// unknown, skips progress reporting.
			long progressThreshold = 1024 * 200;

			String baseFileName = remoteURL.getPath();
			String extension = FilenameUtils.getExtension(baseFileName);

			// Keeps the URL path's extension so the opener can choose by type; the file is removed
			// when the JVM exits.
			outputFile = File.createTempFile("tmp", "." + extension);
			outputFile.deleteOnExit();

			os = new FileOutputStream(outputFile);
			is = remoteURL.openStream();

			// A second connection is opened just to read the declared length.
			long totalBytes = remoteURL.openConnection().getContentLengthLong();

			if (totalBytes > progressThreshold) {

				// we are sending progress updates
				progManager = new ProgressEventManager();

				listener = new IDownloadListener() {

					// Type 0 opens the dialog at 1%, type 1 converts bytes to a percentage
					// (512,000 of 1,024,000 gives 50), and type 2 marks completion.
					public void downloadEventOccured(DownloadEvent e) {
						Object type = e.getType();

						if (type.equals(0)) {
							_container.container
									.openProgressDialog(
											"Downloading " + e.getFileName(), true, 100);
							
							 _container.container
									.updateProgress(new ProgressEvent(
											_container.container,
											"", 1));
						} else if (type.equals(1)) {
							double dprogress = e.getAlreadyDownloaded();

							double newprogress = (dprogress / e.getTotalSize()) * 100;

							_container.container
									.updateProgress(new ProgressEvent(
											_container.container, 
											"", (int) newprogress));
						} else if (type.equals(2)) {
							_container.container
									.updateProgress(new ProgressEvent(
											_container.container, "Complete", 100));
						}

					}
				};

				progManager.addDownloadEventListener(listener);
			}

			DownloadCountingOutputStream dcount = new DownloadCountingOutputStream(
					os, baseFileName, remoteURL.toString());
			dcount.setEventListener(totalBytes);

			if (progManager != null) {
				// The counting stream gets the manager only for large downloads, so small ones
				// fire no events.
				dcount.setManager(progManager);
				progManager.fireDownloadEvent(new DownloadEvent(0, (int) totalBytes, 0,
						baseFileName, remoteURL));
			}

			IOUtils.copy(is, dcount);

			// Closed before opening so the file is complete; finally closes them again quietly.
			os.close();
			is.close();

			if (progManager != null) {
				progManager.fireDownloadEvent(new DownloadEvent(2, (int) totalBytes, 0,
						baseFileName, remoteURL));

				_container.container.closeProgressDialog();

			}
			
			// The action is compared case-insensitively; 'pdfviewer' applies only to a pdf
			// extension.
			if ((postAction.toLowerCase().equals("open") && (Desktop.isDesktopSupported()))) 
			{
			      Desktop.getDesktop().open(outputFile);
			}

			if ((postAction.toLowerCase().equals("pdfviewer") && (extension.toLowerCase().equals("pdf")))) {
				String openPath = outputFile.getAbsolutePath();

				 // The viewer window is built on the Swing event thread, since this code runs on a
				 // background thread.
				 SwingUtilities.invokeLater(new Runnable() {
					@Override
				    public void run() {
				        		PDFViewer pdfViewer = new PDFViewer(openPath);
								pdfViewer.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
								pdfViewer.setAlwaysOnTop(true);
								pdfViewer.setExtendedState(JFrame.MAXIMIZED_BOTH);
				        		pdfViewer.setVisible(true);
				    }
				    });               
			}

		} catch (Exception e) {
			System.err.println(e.getMessage());
			// The dialog exists only when progress reporting was set up.
			if (progManager != null)
				_container.container.closeProgressDialog();
			JOptionPane.showMessageDialog(null, "Could not Open Requested File - " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		} finally {
			// Removes the listener and closes the streams after both success and failure.
			if ((progManager != null) && (listener != null))
				progManager.removeDownloadEventListener(listener);
			IOUtils.closeQuietly(os);
			IOUtils.closeQuietly(is);
		}

	}

}
