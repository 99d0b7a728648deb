package unique.utils;

import java.net.Proxy;

import unique.main.AppConfig;

public class SharedUtils {

	/**
	 * Returns the proxy settings that downloads use, the same as the configuration's.
	 */
	public static Proxy getProxySettings() {
		// Delegates so that downloads follow ProxyHost and ProxyPort from settings.xml.
		return AppConfig.getProxyParms();
	}
}
