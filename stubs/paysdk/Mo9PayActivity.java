// Stand-in for the Mo9 pay SDK's pay screen: opened for request 100 with the order's pay page ("url", whose
// lpOrderId names the order), it ends the pay flow with result 10, unpaid unless a test called payNext: then the
// server stand-in learns the order was paid (ChannelApi.sdkPaid), which checkmo9pay_url.jsp reports.
package paysdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class Mo9PayActivity extends Activity {
	static boolean payNext;

	/** Test hook: the next order is paid. */
	public static void payNext() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		if (url == null) {
			System.out.println("Mo9 pay: no pay page");
			setResult(RESULT_CANCELED);
		} else {
			String order = Uri.parse(url).getQueryParameter("lpOrderId");
			if (payNext)
				stubserver.ChannelApi.sdkPaid().add(order);
			System.out.println("Mo9 pay " + url + (payNext ? " paid" : " not paid"));
			setResult(10);
		}
		payNext = false;
		finish();
	}
}
