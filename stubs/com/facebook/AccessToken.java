// Stand-in for the Facebook SDK's access token (com.facebook.AccessToken): the current token is the
// one the last login answered with, until logout.
package com.facebook;

public class AccessToken {
	private static AccessToken current;
	private final String token;
	public final String applicationId;
	public final String userId;

	public AccessToken(String token, String applicationId, String userId) {
		this.token = token;
		this.applicationId = applicationId;
		this.userId = userId;
	}

	/**
	 * The token is kept in memory only; the SDK also restores a cached token from disk.
	 */
	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	public String getToken() {
		return token;
	}
}
