/*
 * Upgrades a temporary account into a full one and then hands control back to the caller. The bind
 * button checks the four fields and posts them, with the session id kept under "mytempid", to the
 * upgrade endpoint. Every HttpUtil_mycard request carries a tag ("BandUser" or "getbbs"), and that
 * tag comes back as methods in onReceiveData, which routes on it. Upgrade code "1108" leads into
 * getbbs. A notice with code "1" is shown by showGongGao under request 180; otherwise result 180
 * carrying str is returned at once. onActivityResult turns request 180 into a
 * lpchange_totlejob.getBackIntent call with FINISH_CHANGEISOK.
 */
package an1.lunqi.showbbsactivity;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginBangActivity extends Activity implements HttpUtil_mycard.OnReceiveDataListener, View.OnClickListener {

	/**
	 * Taken from the "str" extra and forwarded unchanged, as "str" to showGongGao or as "info" in
	 * this screen's result.
	 */
	String str;
	private Button btn_bind;
	private EditText band_username;
	private EditText band_password;
	private EditText band_password2;
	private EditText band_email;
	private TextView tv_back;
	private MyTextView tv_content;
	/**
	 * Read from the "id" extra, 0 when absent.
	 */
	int id_2;
	/**
	 * Points at the most recently created instance; assigned in onCreate and never cleared in this
	 * class.
	 */
	public static NewLoginBangActivity instance = null;
	String content;
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newloginband);
		instance = this;
		// Must run before the extras are read, because tv_content is only looked up here and
		// setText below needs it.
		innitView();
		// Any failure while reading extras is swallowed, and the screen still opens with whatever
		// was already set.
		try {

			Intent intent = this.getIntent();
			id_2 = intent.getIntExtra("id", 0);
			str = intent.getStringExtra("str");
			content = intent.getStringExtra("content");
			tv_content.setText(content);
		} catch (Exception e) {

		}

	}

	private void innitView() {
		progressDialog = new ProgressDialog(this);
		band_username = (EditText) findViewById(R.id.band_username);
		band_password = (EditText) findViewById(R.id.band_password);
		band_password2 = (EditText) findViewById(R.id.band_password2);
		tv_back = (TextView) findViewById(R.id.tv_back);
		// The layout must hold a MyTextView with this id; any other view type throws
		// ClassCastException from onCreate, outside any try.
		tv_content = (MyTextView) findViewById(R.id.tv_content);
		band_email = (EditText) findViewById(R.id.band_email);

		btn_bind = (Button) findViewById(R.id.btn_bind);
		btn_bind.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_bind) {
			try {
				String username = band_username.getText().toString();
				String password = band_password.getText().toString();
				String password2 = band_password2.getText().toString();

				String email = band_email.getText().toString();

				// Fields are not trimmed, so a value of only spaces counts as filled.
				if (!username.equals("") && !password.equals("") && !password2.equals("") && !email.equals("")) {
					// An exact, case-sensitive match, so "abc" and "ABC" are rejected as
					// different.
					if (password.equals(password2)) {
						BandUser(username, password, email);
					} else {
						Toast.makeText(this.getApplicationContext(), "兩次密碼不一致！", Toast.LENGTH_SHORT).show();

					}
				} else {
					Toast.makeText(this.getApplicationContext(), "請輸入完整信息！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.tv_back) {
			this.finish();
		}

	}

	private void BandUser(String username, String password, String email) throws UnsupportedEncodingException {

		// Stays null if the lookup throws, and is then appended as the text "null".
		String sessionid = null;
		try {
			sessionid = userInfoKeeper.getMyKind().getsessionID("mytempid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every pair starts with "&", so the body begins with "&". User input is URL-encoded as
		// UTF-8; the session id and string resources are not.
		StringBuilder params = new StringBuilder();
		params.append("&username=" + URLEncoder.encode(username, "UTF-8"));
		params.append("&password=" + URLEncoder.encode(password, "UTF-8"));
		// Sent from password; onClick has already required password2 to equal it.
		params.append("&repassword=" + URLEncoder.encode(password, "UTF-8"));
		params.append("&scheme=https");
		params.append("&email=" + URLEncoder.encode(email, "UTF-8"));
		params.append("&SessionID_LP=" + sessionid);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		// Without a network no request is made and only a toast is shown.
		if (hpr.checkNetState(this)) {
			hpr.HttpURL(this, "https://login.platform.example/login.do?method=upgradeUserAccount", params.toString(),
					"BandUser", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}

	}

	public void getbbs() {
		StringBuilder params = new StringBuilder();
		// Package, game and site codes come from static fields on keeykeyword, not from this
		// activity.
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
		}
	}

	@Override
	public void onReceiveData(String strResult, int StatusCode, String methods, int position) {
		String msg;
		String code;
		JSONObject jsonObject = null;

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
				// Reached only after an accepted upgrade, so both paths report success; code "1"
				// means there is a notice to show first.
				if (methods.equals("getbbs")) {
					if ("1".equals(code)) {
						progressDialog.dismiss();
						Toast.makeText(this, "綁定成功！", Toast.LENGTH_SHORT).show();
						String content = jsonObject.optString("content").trim();
						Bundle bundle = new Bundle();
						Intent intent = new Intent(this, showGongGao.class);
						bundle.putString("content", content);
						bundle.putString("str", str);
						intent.putExtras(bundle);
						// Request 180 is matched in onActivityResult, which finishes the chain
						// once the notice closes.
						startActivityForResult(intent, 180);
					} else {
						Toast.makeText(this, "綁定成功！", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("info", str);
						// Here 180 is a result code for the caller, not a request code.
						NewLoginBangActivity.this.setResult(180, intent);
						finish();
					}
				}

				else if (methods.equals("BandUser")) {
					// Any other code shows the server's msg and leaves the form open for another
					// try.
					if ("1108".equals(code)) {
						progressDialog.dismiss();
						getbbs();

					} else {
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// If the notice closes without setting a result, data is null. The resulting exception
			// is caught and printed, and this screen stays open.
			if (requestCode == 180) {
				// Shadows the field; holds the "info" that showGongGao put back, which is the str
				// it was given.
				String str = data.getExtras().getString("info");
				lpchange_totlejob ltj = new lpchange_totlejob();
				ltj.getBackIntent(this, lpchange_totlejob.FINISH_CHANGEISOK, str);
				finish();

			}else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
