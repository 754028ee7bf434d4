// Stand-in for Google Play services' account chooser, the resolution of a sign-in that needs an
// account: the user picks the device's account (see GoogleApiClient) and the screen answers OK.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;

public class AccountPickerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleApiClient.account = GoogleApiClient.deviceAccount(this);
		GoogleApiClient.signedOut = false;
		System.out.println("Google account picked " + GoogleApiClient.account);
		setResult(RESULT_OK);
		finish();
	}
}
