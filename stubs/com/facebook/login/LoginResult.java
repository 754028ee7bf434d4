// Stand-in for the Facebook SDK's login result (com.facebook.login.LoginResult).
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Holds only the token, not the SDK's granted and denied permission sets.
 */
public class LoginResult {
	public final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}
