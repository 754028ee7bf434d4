// Stand-in for the AppsFlyer SDK's properties (com.appsflyer.AppsFlyerProperties).
package com.appsflyer;

/**
 * This stub only stores the flag, and AppsFlyerLib here prints every event whatever it is set to,
 * whereas the SDK uses it to turn off its own log output.
 */
public class AppsFlyerProperties {
	private static final AppsFlyerProperties instance = new AppsFlyerProperties();
	public boolean logOutputDisabled;

	public static AppsFlyerProperties getInstance() {
		return instance;
	}

	public void disableLogOutput(boolean disable) {
		logOutputDisabled = disable;
	}
}
