// Stand-in for JIDE's commercial licence check com.jidesoft.utils.Lm (not served). It keeps the
// check in force: it makes and accepts no key, so no licence is ever counted as verified.
package com.jidesoft.utils;

public class Lm {
	public static void verifyLicense(String companyName, String projectName, String licenseKey) {
		System.err.println("JIDE licence for " + companyName + " (" + projectName + ") not verified: this stand-in accepts no key");
	}
}
