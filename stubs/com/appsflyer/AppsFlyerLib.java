// Stand-in for the AppsFlyer tracking SDK (com.appsflyer.AppsFlyerLib): each event is printed as
// one line "AppsFlyer event <name> <values>" and kept in a list that a run or a test can read.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	/** Every event sent, as "<name> <values>". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	static String key;
	static String currency;
	static boolean httpFallback;
	static boolean deviceTrackingDisabled;

	private static void send(String name, Object values) {
		String line = name + " " + values;
		System.out.println("AppsFlyer event " + line);
		events.add(line);
	}

	public static void setAppsFlyerKey(String appsFlyerKey) {
		key = appsFlyerKey;
	}

	public static void setCurrencyCode(String code) {
		currency = code;
	}

	public static void setUseHTTPFalback(boolean use) {
		httpFallback = use;
	}

	public static void setDeviceTrackingDisabled(boolean disabled) {
		deviceTrackingDisabled = disabled;
	}

	public static void sendTracking(Context context) {
		send("launch", "{package=" + context.getPackageName() + ", key=" + key + ", currency=" + currency
				+ ", httpFallback=" + httpFallback + ", deviceTrackingDisabled=" + deviceTrackingDisabled + "}");
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String value) {
		send(eventName, value);
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		send(eventName, eventValues);
	}
}
