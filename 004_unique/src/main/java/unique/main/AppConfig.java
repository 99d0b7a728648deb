package unique.main;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Properties;

import unique.utils.Utilities;

/**
 * The client's configuration: settings.xml, a java.util.Properties XML file in the folder the
 * client starts in.
 */
public class AppConfig {

    /**
     * The folder of settings.xml, ending with a separator
     */
    public static String filePath = System.getProperty("user.dir") + File.separator;

    /**
     * Shared by the whole client. Keys that settings.xml lacks fall back to each caller's default.
     */
    private static final Properties settings = new Properties();

    /**
     * Reads settings.xml when there is one; without it every setting keeps its default.
     */
    public static void readConfig() throws Exception {
        File file = new File(filePath + "settings.xml");
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            try {
                // A second load adds and overrides keys rather than clearing the earlier ones.
                settings.loadFromXML(in);
            } finally {
                in.close();
            }
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return settings.getProperty(key, defaultValue);
    }

    public static Color getColor(String key, Color defaultColor) {
        return Utilities.getColor(getProperty(key, ""), defaultColor);
    }

    /**
     * Returns the proxy that the update check and downloads go through: ProxyHost and ProxyPort
     * when ProxyHost is set, else a direct connection.
     */
    public static Proxy getProxyParms() {
        String host = getProperty("ProxyHost", "");
        if (host.equals(""))
            return Proxy.NO_PROXY;
        // ProxyPort defaults to 8080, and a non-numeric value throws NumberFormatException. The
        // host name is resolved when the address is built.
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.parseInt(getProperty("ProxyPort", "8080"))));
    }
}
