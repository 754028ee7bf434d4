// Stand-in for Google+ sign-in in Google Play services (com.google.android.gms.plus.Plus).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Plus {
	public static final String API = "plus";
	public static final String SCOPE_PLUS_LOGIN = "plus.login";
	public static final String SCOPE_PLUS_PROFILE = "plus.me";
	public static final Account AccountApi = new Account();

	public static class PlusOptions {
		public static Builder builder() {
			return new Builder();
		}

		public static class Builder {
			public Builder addActivityTypes(String... activityTypes) {
				return this;
			}

			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}

	public static class Account {
		public String getAccountName(GoogleApiClient client) {
			return GoogleApiClient.account;
		}

		public void clearDefaultAccount(GoogleApiClient client) {
			GoogleApiClient.account = null;
			GoogleApiClient.signedOut = true;
		}

		/**
		 * The revoke always succeeds with status code 0, and nothing is sent to Google as Play
		 * services does.
		 */
		public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
			clearDefaultAccount(client);
			client.disconnect();
			return new PendingResult<Status>(new Status(0));
		}
	}
}
