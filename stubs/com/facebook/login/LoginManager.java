// Stand-in for the Facebook SDK's login manager (com.facebook.login.LoginManager): login opens
// FacebookActivity for a result; the answer reaches the callback through CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.register(CallbackManager.LOGIN, callback);
	}

	/**
	 * Read and publish logins share one path here with no permission check, unlike the SDK, which
	 * throws FacebookException on a mismatched permission.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	private void logIn(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent().putExtra("action", "login").putExtra("app_id", FacebookSdk.getApplicationId());
		if (permissions != null)
			intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		FacebookActivity.start(activity, intent, CallbackManager.LOGIN);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
