/*
 * Starts the application: reads configuration, applies the JIDE look and feel, and, when
 * settings.xml exists and autoUpdate allows, shows an update splash and waits for it to close
 * before installing a custom event queue and opening the workspace on the Swing event thread.
 */
package unique.main;

import UNIBASE_UPDATER.Forms.UniSplash;

import com.jidesoft.utils.Lm;

import java.awt.Toolkit;
import java.io.File;

import javax.swing.SwingUtilities;

import unique.ui.UniqueEventQueue;
import unique.ui.UniqueWorkspace;

public class Unique {

    /**
     * Used only when the configuration has no WebPath property.
     */
    static public String webPath = "http://updates.vendor.example/ubterm/Software/Unique/update/";
    static public String version = "04.00.152";
    static public String productName = "Unique";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            AppConfig.readConfig();
            Lm.verifyLicense("Example Licensee Company", "UV",
                    "LICENSE_KEY_PLACEHOLDER");
            unique.utils.Utilities.setJIDELAF();
            boolean hasSettings = new File(AppConfig.filePath + "settings.xml").exists();
            if (hasSettings) {
                unique.utils.Utilities.editColor = AppConfig.getColor("editColor", unique.utils.Utilities.editColor);
                // A missing property defaults to "true"; any value other than "true" (ignoring
                // case) disables the update check.
                if (Boolean.valueOf(AppConfig.getProperty("autoUpdate", String.valueOf(true)))) {
                    // The title text joins name, version and settings file with "~"; the install
                    // folder is the working directory plus a trailing separator.
                    UniSplash splash = new UniSplash(null, productName + "~Version " + version + "~settings.xml", AppConfig.getProperty("WebPath", webPath), System.getProperty("user.dir") + System.getProperty("file.separator"), AppConfig.getProxyParms(), version);
                    splash.setVisible(true);
                    // Block until the update splash has closed
                    while (splash.isVisible()) {
                        // Polls every 100 ms until the splash hides.
                        try {
                            Thread.sleep(100);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
            // Pushed before the workspace exists, so the main window's events pass through it.
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(new UniqueEventQueue());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    UniqueWorkspace workspace = new UniqueWorkspace();
                    workspace.setVisible(true);
                }
            });
        } catch (Exception e) {
            // Startup failures are only printed, and no workspace opens.
            e.printStackTrace();
        }
    }

}
