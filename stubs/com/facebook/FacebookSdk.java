// Stand-in for the Facebook SDK's set-up class (com.facebook.FacebookSdk).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	private static Context context;
	private static String applicationId;

	public static void sdkInitialize(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static void setApplicationId(String id) {
		applicationId = id;
	}

	/**
	 * The id stays null until setApplicationId is called; the SDK's sdkInitialize also reads it
	 * from manifest metadata.
	 */
	public static String getApplicationId() {
		return applicationId;
	}

	public static boolean isInitialized() {
		return context != null;
	}
}
