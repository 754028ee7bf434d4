// Stand-in for Google Play services' client (com.google.android.gms.common.api.GoogleApiClient).
// connect() answers on the main looper: onConnected while the app has a signed-in account (the
// device's account, taken at the first connect), else onConnectionFailed with SIGN_IN_REQUIRED (4)
// whose resolution is AccountPickerActivity. Signing out or revoking clears the account.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	/** The account the app is signed in with; null when signed out. */
	public static String account;
	/** Set once the user signed out or revoked; the next sign-in asks for an account again. */
	public static boolean signedOut;
	private final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean connected, connecting;

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListeners = builder.failedListeners;
	}

	/** The device's account: the first Google account, else a name made from ANDROID_ID. */
	static String deviceAccount(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts.length > 0)
			return accounts[0].name;
		return "user" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "@gmail.com";
	}

	/**
	 * Only onConnected or onConnectionFailed is ever delivered; onConnectionSuspended, which Play
	 * services calls when its service drops, never comes.
	 */
	public void connect() {
		if (connected || connecting)
			return;
		connecting = true;
		main.post(() -> {
			if (!connecting)
				return;
			connecting = false;
			if (account == null && !signedOut)
				account = deviceAccount(context);
			if (account == null) {
				ConnectionResult result = new ConnectionResult(4, new Intent(context, AccountPickerActivity.class));
				for (OnConnectionFailedListener listener : failedListeners)
					listener.onConnectionFailed(result);
				return;
			}
			connected = true;
			for (ConnectionCallbacks callback : callbacks)
				callback.onConnected(null);
		});
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public static class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * API, options and scope are ignored here, while Play services registers each one.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addApi(Object api, Object options) {
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/**
		 * Builds with no API added, where Play services' build() throws IllegalArgumentException.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
