// Stand-in for the LZ pay SDK's pay screen: opened for request 50000 with the SDK's Bundle (the FamiPort order of
// mobile_init.jsp with its tid, or for the card and mobile channels the account, channel pw and L-points p), it
// answers 1100 (not paid) unless a test called payNext: then 1000 with status "1" and the order's tid, whose
// payment the server stand-in then knows (ChannelApi.lzPaid) and mobile_checkorder.jsp confirms.
package paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

public class LzPayActivity extends Activity {
	static boolean payNext;

	/** Test hook: the next order is paid. */
	public static void payNext() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		String answer;
		if (payNext) {
			String tid = stubserver.ChannelApi.lzPaid(b.getString("tid"), b.getString("passport"), b.getString("p"));
			answer = new JSONObject(Map.of("status", "1", "tid", tid)).toString();
			setResult(1000, new Intent().putExtra("SENTBACK_VALUENAME", answer));
		} else {
			answer = "交易未完成";
			setResult(1100, new Intent().putExtra("SENTBACK_VALUENAME", answer));
		}
		payNext = false;
		System.out.println("LZ pay " + b.getString("pw") + " isFam=" + b.getBoolean("isFam") + " p=" + b.getString("p") + " " + answer);
		finish();
	}
}
