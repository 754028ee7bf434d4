// Stand-in for the PayPal SDK's payment confirmation (com.paypal.android.sdk.payments.PaymentConfirmation).
// The stand-in's payment screen never confirms a payment, so none is made.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Lacks the SDK's CREATOR, so it cannot be unparcelled.
 */
public class PaymentConfirmation implements Parcelable {
	private final JSONObject json;

	PaymentConfirmation(JSONObject json) {
		this.json = json;
	}

	public JSONObject toJSONObject() {
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json.toString());
	}
}
