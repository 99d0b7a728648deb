// Stand-in for the maker's updater library (UNIBASE_UPDATER, not served): its file download.
package UNIBASE_UPDATER;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Main {
	/**
	 * Downloads url through proxy into a temporary file with the URL's file extension.
	 */
	public static File downloadWebFile(String url, Proxy proxy) throws Exception {
		String path = new URL(url).getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		File file = File.createTempFile("download", name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".tmp");
		InputStream in = new URL(url).openConnection(proxy).getInputStream();
		try {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
		return file;
	}
}
