// Stand-in for the PayPal SDK's background service (com.paypal.android.sdk.payments.PayPalService):
// it keeps the configuration it was started with.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {
	static PayPalConfiguration configuration;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null)
			configuration = (PayPalConfiguration) intent.getSerializableExtra("com.paypal.android.sdk.paypalConfiguration");
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
