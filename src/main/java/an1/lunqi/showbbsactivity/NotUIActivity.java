/*
 * Decides what follows a login, without a layout of its own. It asks the binding-check endpoint
 * and opens NewLoginBangActivity when the answer is code "1". Otherwise it asks for the notice and
 * opens showGongGao when that answer is code "1". Any other outcome calls
 * lpchange_totlejob.getBackIntent with the received id and str; that includes no network, an empty
 * or "null" body and a non-200 status. Every path ends in finish, so this activity never stays on
 * screen.
 */
package an1.lunqi.showbbsactivity;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class NotUIActivity extends Activity implements HttpUtil_mycard.OnReceiveDataListener {
	/**
	 * From the "id" extra, 0 when absent; passed on to whichever screen or callback comes next.
	 */
	int id;
	String str;
	private TextView tv_bbs;
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No setContentView follows, since nothing is drawn here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			Intent intent = this.getIntent();
			id = intent.getIntExtra("id", 0);
			str = intent.getStringExtra("str");
		} catch (Exception e) {
		}
		// Runs even if reading extras failed, with id 0 and str null.
		getIfBand();

	}

	public void getIfBand() {
		StringBuilder params = new StringBuilder();
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();

		// Unlike NewLoginBangActivity, a missing network hands back at once instead of leaving the
		// user on this screen.
		if (hpr.checkNetState(this)) {
			hpr.HttpURL(this, "https://appsmobile.platform.example/switch/sdk/index_bangding.jsp?", params.toString(),
					"getIfBand", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
			new lpchange_totlejob().getBackIntent(this, id, str);
			finish();
		}
	}

	public void getbbs() {
		StringBuilder params = new StringBuilder();
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();

		if (hpr.checkNetState(this)) {
			hpr.HttpURL(this, "https://appsmobile.platform.example/switch/sdk/index_notice.jsp?", params.toString(),
					"getbbs", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
			new lpchange_totlejob().getBackIntent(this, id, str);
			finish();
		}
	}

	@Override
	public void onReceiveData(String strResult, int StatusCode, String methods, int position) {
		String msg;
		String code;
		JSONObject jsonObject = null;
		// Every failure branch below hands back, so the caller always gets control again.
		if (!"".equals(strResult) && !"null".equals(strResult)) {
			if (200 == StatusCode) {
				try {
					jsonObject = new JSONObject(strResult);
				} catch (JSONException e1) {
					e1.printStackTrace();
					jsonObject = new JSONObject();
				}
				msg = jsonObject.optString("msg").trim();
				code = jsonObject.optString("code").trim();
				// Unparsable JSON becomes an empty object, so code is "" and the flow moves on to
				// getbbs.
				if (methods.equals("getIfBand")) {
					if ("1".equals(code)) {
						Bundle bundle = new Bundle();
						Intent intent = new Intent(this, NewLoginBangActivity.class);
						bundle.putInt("id", id);
						bundle.putString("str", str);
						// The server's content becomes the text shown on the bind screen.
						bundle.putString("content", jsonObject.optString("content").trim());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();

					} else {
						// Any code other than "1" means no binding is needed, so the notice is
						// checked next.
						getbbs();
					}
				} else if (methods.equals("getbbs")) {
					if ("1".equals(code)) {

						Bundle bundle = new Bundle();
						Intent intent = new Intent(this, showGongGao.class);
						bundle.putInt("id", id);
						bundle.putString("str", str);
						bundle.putString("content", jsonObject.optString("content").trim());
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} else {
						// No notice, or an unreadable one, goes straight back to the caller.
						lpchange_totlejob ltj = new lpchange_totlejob();
						ltj.getBackIntent(this, id, str);
						finish();
					}

				}
			} else {
				new lpchange_totlejob().getBackIntent(this, id, str);
				finish();
			}
		} else {
			new lpchange_totlejob().getBackIntent(this, id, str);
			finish();
		}
	}

}
