// Stand-in for Google Play services' call status (com.google.android.gms.common.api.Status).
package com.google.android.gms.common.api;

public class Status {
	public final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}
}
