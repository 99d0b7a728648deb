package unique.helpViewer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * One client connection of the help server: requests and answers are one line of text each.
 */
public class SocketWrapper {
    private final Socket socket;
    /**
     * Made on the first read and kept, because a new reader would drop what the old one had
     * buffered.
     */
    private BufferedReader reader = null;

    public SocketWrapper(Socket socket) {
        this.socket = socket;
    }

    /**
     * Returns the next request line, or null when none came within the given time.
     */
    public String read(int millis) throws IOException {
        if (reader == null) {
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        }
        // The timeout is set on every read. readLine also gives null at end of stream, so a closed
        // connection looks like a timeout.
        socket.setSoTimeout(millis);
        try {
            return reader.readLine();
        } catch (SocketTimeoutException exc) {
            return null;
        }
    }

    public void write(String data) throws IOException {
        // A new writer per call, flushed so the line goes out at once. It is not closed, because
        // that would close the socket's stream.
        Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        writer.write(data + "\n");
        writer.flush();
    }

    public void close() throws IOException {
        socket.close();
    }
}
