// Stand-in for the PayPal SDK's payment screen (com.paypal.android.sdk.payments.PaymentActivity):
// nobody pays here, so it answers cancelled.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("PayPal payment " + getIntent().getSerializableExtra("com.paypal.android.sdk.payment")
				+ " (" + PayPalService.configuration + ") not paid");
		setResult(RESULT_CANCELED);
		finish();
	}
}
