// Stand-in for the Gotye chat SDK's entry point (com.gotye.api.GotyeAPI): keeps what init was given.
package com.gotye.api;

import android.content.Context;

public class GotyeAPI {
	private static final GotyeAPI instance = new GotyeAPI();
	public Context context;
	public String appKey;
	public int packageId;

	public static GotyeAPI getInstance() {
		return instance;
	}

	public void init(Context context, String appKey, int packageId) {
		this.context = context;
		this.appKey = appKey;
		this.packageId = packageId;
	}
}
