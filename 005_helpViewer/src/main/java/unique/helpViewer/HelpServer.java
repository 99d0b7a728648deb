/*
 * Runs a single-instance help viewer that listens on a local TCP port and handles one client at a
 * time until it is told to shut down. processClient reads each accepted connection, and
 * processData parses the request into either a help request, which shows a shared dialog, or a
 * close check. The static sessions list records the session ids seen so far, and the server exits
 * normally only when a close check removes the last one. Logging goes to an optional file that
 * each method writes to whenever it is open.
 */
package unique.helpViewer;

import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.Lm;

import java.awt.Frame;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import javax.swing.UIManager;

public class HelpServer {
    /**
     * Raw list of session id strings; duplicates are kept out by the contains check before each
     * add.
     */
    private static ArrayList sessions = new ArrayList();
    private static UniqueHelpDialog helpDialog = null;
    private static SocketWrapper socketWrapper = null;
    /**
     * Cleared after a close reply or an accept failure, which ends the accept loop in main.
     */
    private static boolean listening = true;
    private static FileOutputStream logFile = null;

    public static void main(String[] args) {
        Lm.verifyLicense("Example Company", "UV",
            "LICENSE_KEY_PLACEHOLDER");

        ServerSocket serverSocket = null;
        try {
            setJIDELAF();
            // args[0] turns logging on only when it is exactly "true"; a missing argument throws
            // and lands in the catch below, which exits with status 1.
            if (args[0].equals("true")) {
                logFile =
                        new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") +
                                             "HelpServer.log");
                logFile.write("server starting...\n".getBytes());
            }
            // args[1] is the launching client's session id, so a close check for it is needed
            // before the server can shut down normally.
            sessions.add(args[1]);
            // Binds port 4545 on the loopback address only, with a backlog of 50 pending
            // connections.
            serverSocket = new ServerSocket(4545, 50, InetAddress.getLoopbackAddress());
        } catch (Exception exc) {
            if (logFile != null) {
                try {
                    logFile.write(("Unable to start Help Server." + exc.getMessage()).getBytes());
                    logFile.close();
                } catch ( Exception exc2 ) {
                }
            }
            System.exit(1);
        }
        Socket clientSocket = null;
        while (listening) {
            try {
                clientSocket = serverSocket.accept();
                String data = processClient(clientSocket);
                // processClient turns a CLOSEOK reply into "CLOSE", which is the only value that
                // stops the loop without an error.
                if ("CLOSE".equals(data)) {
                    listening = false;
                }
            } catch (Exception exc) {
                try {
                    if (logFile != null) {
                        logFile.write(("Unable to accept Help Server Connection Request" +
                                                 exc.getMessage()).getBytes());
                    }
                } catch ( Exception exc2 ) {
                }
                listening = false;
            }
        }
        try {
            if (logFile != null) {
                logFile.write("Stopping Server...".getBytes());
                logFile.close();
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (helpDialog != null) {
                helpDialog.dispose();
            }
        } catch (Exception exc) {
        }
        System.exit(0);
    }

    public static void setJIDELAF() throws Exception {
        // Both branches set the system look and feel; they differ only in the JIDE extension style
        // installed.
        if (System.getProperty("os.name").startsWith("Windows")) {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            LookAndFeelFactory.installJideExtension(LookAndFeelFactory.EXTENSION_STYLE_OFFICE2003);
        } else {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            LookAndFeelFactory.installJideExtension(LookAndFeelFactory.EXTENSION_STYLE_XERTO);
        }
    }

    private static String processClient(Socket clientSocket) {
        socketWrapper = new SocketWrapper(clientSocket);
        String data = null;

        try {
            int readCount = 0;
            // poll the client for a request, pausing briefly between empty reads
            while (readCount <= 20 && data == null) {
                data = socketWrapper.read(200);
                readCount++;
                if (data == null) {
                    Thread.sleep(20);
                }
            }

            String returnString = null;
            if (data != null) {
                returnString = processData(data);
                if (returnString != null) {
                    socketWrapper.write(returnString);
                    // The reply is written before the loop is told to stop, so the closing client
                    // still gets its answer.
                    if (returnString.equals("CLOSEOK")) {
                        data = "CLOSE";
                    }
                }
            }
            if (logFile != null) {
                logFile.write(("Terminating Client Socket...data = " + data).getBytes());
            }
            socketWrapper.close();
            return data;
        } catch (Exception exc) {
            try {
                if (logFile != null) {
                    logFile.write(("Error Occured in Client Comms " + exc.getMessage()).getBytes());
                }
                socketWrapper.close();
            } catch ( Exception exc2 ) {
            }
            return null;
        }
    }

    private static String processData(String data) {
        try {
            if (logFile != null) {
                logFile.write(("Processing Received Data..." + data).getBytes());
            }
        } catch ( Exception exc ) {
        }

        // Requests take the form "first!sessionId"; for example, "CLOSECHECK!abc" gives parms[0]
        // "CLOSECHECK" and parms[1] "abc". Without a "!", parms[1] throws; in the close branch
        // that exception reaches processClient's catch, which returns null.
        String[] parms = data.split("!");
        
        if (parms[0].startsWith("CLOSECHECK")) {
            // A close with an unknown id, or while other ids remain, answers NOTOK; for example,
            // with sessions [a, b], CLOSECHECK!a leaves [b] and replies NOTOK, then CLOSECHECK!b
            // empties the list and replies CLOSEOK.
            if (sessions.contains(parms[1])) {
                sessions.remove(parms[1]);
                if (sessions.size() == 0) {
                    return "CLOSEOK";
                }
            }
            return "NOTOK";
        } else {
            try {
                // Any other first field is treated as the location to show, and the sender's id is
                // recorded once.
                if (!sessions.contains(parms[1])) {
                    sessions.add(parms[1]);
                }
                // One dialog is reused for every request: the first builds it from the first
                // field, later ones load the first field into it.
                if (helpDialog == null) {
                    helpDialog = new UniqueHelpDialog(parms[0]);
                } else {
                    if (logFile != null) {
                        logFile.write("Loading URL...".getBytes());
                    }
                    helpDialog.loadURL(parms[0]);
                }

                helpDialog.setVisible(true);
                // Restores a minimized dialog so that toFront brings it into view.
                if (helpDialog.getExtendedState() == Frame.ICONIFIED) {
                    helpDialog.setExtendedState(Frame.NORMAL);
                }
                helpDialog.toFront();
                return "OK";
            } catch (Exception exc) {
                try {
                    if (logFile != null) {
                        logFile.write(("There was an error Processing Help Request - " +
                                                 exc.getMessage()).getBytes());
                    }
                } catch ( Exception exc2 ) {
                }
                return "NOTOK";
            }
        }
    }
}
