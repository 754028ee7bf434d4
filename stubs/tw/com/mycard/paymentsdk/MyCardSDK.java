// Stand-in for the MyCard payment SDK (tw.com.mycard.paymentsdk.MyCardSDK): opens PayActivity for
// request 9999, which answers unpaid unless a test called payNext.
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
	static boolean payNext;
	private final Activity activity;

	public MyCardSDK(Activity activity) {
		this.activity = activity;
	}

	/** Test hook: the next payment is made (payResult "3"). */
	public static void payNext() {
		payNext = true;
	}

	/**
	 * In the SDK sandBoxMode picks MyCard's test service; here it is only logged.
	 */
	public void StartPayActivityForResult(boolean sandBoxMode, String authCode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("sandBoxMode", sandBoxMode);
		intent.putExtra("authCode", authCode);
		activity.startActivityForResult(intent, 9999);
	}
}
