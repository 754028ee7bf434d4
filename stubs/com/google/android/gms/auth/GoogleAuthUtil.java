// Stand-in for Google Play services' token service (com.google.android.gms.auth.GoogleAuthUtil):
// the token is made from the account and the scope, "gid.<account>.<scope>" (both URL-safe base64).
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;
import java.util.Base64;

public class GoogleAuthUtil {
	public static String getToken(Context context, String accountName, String scope)
			throws IOException, UserRecoverableAuthException, GoogleAuthException {
		// The token is built locally, never fetched, so only a null account fails, unlike Play
		// services.
		if (accountName == null)
			throw new GoogleAuthException("no account");
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		return "gid." + b64.encodeToString(accountName.getBytes("UTF-8")) + "." + b64.encodeToString(scope.getBytes("UTF-8"));
	}
}
