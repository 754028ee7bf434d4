// Stand-in for the Facebook app's login, share and game request screens (com.facebook.FacebookActivity).
// The user is the device's: the user id is made from ANDROID_ID. Login answers a token made from
// the user id, the app id and the permissions asked ("fb.<user id>.<app id>.<permissions>", the last
// two URL-safe base64). A share is printed and answered with a post id. A game request goes to the
// friends a test picked with pickFriends; with none picked the user closes the dialog (cancelled).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

public class FacebookActivity extends Activity {
	private static final ArrayList<String> picked = new ArrayList<String>();

	/** Test hook: the friends (user ids) the user picks in the next game request dialog. */
	public static void pickFriends(String... ids) {
		picked.clear();
		Collections.addAll(picked, ids);
	}

	/** Starts this screen for a result from the main thread, as the SDK's dialogs do. */
	public static void start(final Activity activity, final Intent intent, final int requestCode) {
		intent.setClass(activity, FacebookActivity.class);
		new Handler(Looper.getMainLooper()).post(() -> activity.startActivityForResult(intent, requestCode));
	}

	private static String b64(String s) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(String.valueOf(s).getBytes());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String action = in.getStringExtra("action");
		String user = Integer.toUnsignedString(String.valueOf(
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode());
		Intent out = new Intent();
		int result = RESULT_OK;
		if ("login".equals(action)) {
			ArrayList<String> permissions = in.getStringArrayListExtra("permissions");
			String asked = permissions == null ? "" : TextUtils.join(",", permissions);
			out.putExtra("user_id", user);
			out.putExtra("token", "fb." + user + "." + b64(in.getStringExtra("app_id")) + "." + b64(asked));
			System.out.println("Facebook login " + user + " [" + asked + "]");
		} else if ("share".equals(action)) {
			out.putExtra("post_id", user + "_" + System.currentTimeMillis());
			System.out.println("Facebook share " + in.getStringExtra("content"));
		} else {
			if (picked.isEmpty())
				result = RESULT_CANCELED;
			out.putStringArrayListExtra("to", new ArrayList<String>(picked));
			System.out.println("Facebook request " + in.getStringExtra("content") + " to " + picked);
			picked.clear();
		}
		setResult(result, out);
		finish();
	}
}
