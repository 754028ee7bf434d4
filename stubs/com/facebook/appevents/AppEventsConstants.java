// Stand-in for the Facebook SDK's event names (com.facebook.appevents.AppEventsConstants).
package com.facebook.appevents;

public class AppEventsConstants {
	/**
	 * These names differ from the SDK's, which carry an fb_ prefix (fb_mobile_add_to_cart,
	 * fb_currency).
	 */
	public static final String EVENT_NAME_ADDED_TO_CART = "added_to_cart";
	public static final String EVENT_PARAM_CURRENCY = "currency";
	public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
	public static final String EVENT_PARAM_CONTENT_ID = "content_id";
}
