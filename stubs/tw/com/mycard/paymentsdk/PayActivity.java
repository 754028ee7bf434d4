// Stand-in for the MyCard payment SDK's pay screen: answers RESULT_OK with the result JSON
// (returnCode "1": the call worked; payResult "0": not paid, or "3": paid after MyCardSDK.payNext, which
// MyCard's side of the server stand-in then knows: ChannelApi.mycardPaid).
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.baseLib.Config;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the SDK's pay screen, which shows MyCard's payment pages, this one shows nothing
		// and finishes inside onCreate.
		super.onCreate(savedInstanceState);
		String authCode = getIntent().getStringExtra("authCode");
		JSONObject result = new JSONObject();
		try {
			result.put("returnCode", "1");
			result.put("payResult", MyCardSDK.payNext ? "3" : "0");
			result.put("authCode", authCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (MyCardSDK.payNext)
			stubserver.ChannelApi.mycardPaid().add(authCode);
		MyCardSDK.payNext = false;
		System.out.println("MyCard pay " + authCode + " sandbox=" + getIntent().getBooleanExtra("sandBoxMode", false) + " " + result);
		setResult(RESULT_OK, new Intent().putExtra(Config.PaySDK_Result, result.toString()));
		finish();
	}
}
