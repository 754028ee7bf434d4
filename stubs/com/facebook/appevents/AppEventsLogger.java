// Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLogger): each
// event is printed as one line "Facebook event <event>" and kept in a list a test can read.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static void log(String line) {
		System.out.println("Facebook event " + line);
		events.add(line);
	}

	public static void activateApp(Context context, String applicationId) {
		log("activateApp " + applicationId);
	}

	public static void deactivateApp(Context context, String applicationId) {
		log("deactivateApp " + applicationId);
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logPurchase(BigDecimal amount, Currency currency) {
		log("purchase " + amount + " " + currency.getCurrencyCode());
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		StringBuilder line = new StringBuilder(eventName).append(' ').append(valueToSum);
		// A null parameters bundle throws here, while the SDK's logEvent accepts null.
		for (String key : parameters.keySet())
			line.append(' ').append(key).append('=').append(parameters.get(key));
		log(line.toString());
	}
}
