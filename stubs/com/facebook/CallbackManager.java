// Stand-in for the Facebook SDK's callback manager (com.facebook.CallbackManager): the activity
// forwards its onActivityResult here, and the answer of FacebookActivity reaches the callback
// registered for that request code (login, share or game request).
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.GameRequestDialog;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	/**
	 * The SDK's own request codes start at 64206 (0xface). These three differ, so a result that
	 * carries an SDK code returns false here.
	 */
	public static final int LOGIN = 64100;
	public static final int SHARE = 64101;
	public static final int REQUEST = 64102;
	private final Map<Integer, FacebookCallback> callbacks = new HashMap<Integer, FacebookCallback>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public void register(int requestCode, FacebookCallback callback) {
		callbacks.put(requestCode, callback);
	}

	@SuppressWarnings("unchecked")
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN && requestCode != SHARE && requestCode != REQUEST)
			return false;
		boolean ok = resultCode == Activity.RESULT_OK && data != null;
		if (ok && requestCode == LOGIN)
			AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("token"),
					FacebookSdk.getApplicationId(), data.getStringExtra("user_id")));
		FacebookCallback callback = callbacks.get(requestCode);
		if (callback == null)
			return true;
		if (!ok)
			callback.onCancel();
		else if (requestCode == LOGIN)
			callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
		else if (requestCode == SHARE)
			callback.onSuccess(new Sharer.Result(data.getStringExtra("post_id")));
		else
			callback.onSuccess(new GameRequestDialog.Result(data.getStringArrayListExtra("to")));
		return true;
	}
}
