/*
 * Signs a user in with username and password and returns the server's user record to the caller.
 * onCreate fills missing site and game codes from manifest meta-data and prefills the last saved
 * credentials. The login button validates the fields and posts them to LP_URL.TZLogin. Code "1400"
 * saves the credentials and, when a sessionID is present, requests LP_URL.getTZUserInf. Code
 * "1406" from that second call ends the screen with result 1024 and the whole response text as
 * "info". onReceiveData tells the two calls apart by the tag passed to HttpURL.
 */
package an1.lunqi.showbbsactivity;

import an1.example.testfacec.R;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.payfor_mycard_tool.LP_URL;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class TongZhenLoginActivity extends Activity implements HttpUtil_mycard.OnReceiveDataListener {

	private EditText ed_username;
	private EditText ed_password;
	private Button btn_login;
	private String username;
	private String password;
	private TextView tv_bbs;
	private TextView tv_back;
	String str;
	int id_2;
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tzlogin);
		// the first screen the game opens: the codes that only a login screen sets come from the meta-data
		try {
			// Only NameNotFoundException is caught, so the manifest is expected to declare
			// meta-data with these keys.
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Fills a code only while it is still null, so a value set earlier in the process is
			// kept.
			keeykeyword.siteCode = keeykeyword.siteCode == null ? meta.getString("SITECODE") : keeykeyword.siteCode;
			keeykeyword.gameCode = keeykeyword.gameCode == null ? meta.getString("GAMECODE") : keeykeyword.gameCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Has to come before readUsername, which writes into the fields looked up here.
		innitView();
		try {
			// A failure while prefilling is printed and the form opens empty.
			readUsername();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void innitView() {
		progressDialog = new ProgressDialog(this);
		ed_username = (EditText) findViewById(R.id.ed_username);
		ed_password = (EditText) findViewById(R.id.ed_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getText();

			}
		});
	}

	private void getText() {
		username = ed_username.getText().toString().trim();
		password = ed_password.getText().toString().trim();

		// Both values are trimmed. Empty input or the literal text "null" is refused, and the
		// password is checked only once the username passes.
		if ("".equals(username) || "null".equals(username)) {
			Toast.makeText(this, "賬號不能為空哦！", Toast.LENGTH_SHORT).show();
		} else if (!"".equals(password) && !"null".equals(password)) {
			login(username, password);
		} else {
			Toast.makeText(this, "密碼不能為空哦！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Receives the trimmed values that getText also keeps in the fields, which saveUsername later
	 * writes out.
	 */
	private void login(String username, String password) {
		StringBuilder params = new StringBuilder();
		params.append("&username=" + username);
		params.append("&password=" + password);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();

		if (hpr.checkNetState(this)) {
			hpr.HttpURL(this, LP_URL.TZLogin, params.toString(), "login", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}

	private void getUserInf(String sessionid) {

		StringBuilder params = new StringBuilder();
		// This call spells the key "sitecode" and takes packageName from getPackageName, while
		// login sends "siteCode".
		params.append("&sitecode=" + keeykeyword.siteCode);
		params.append("&SessionID_LP=" + sessionid);
		params.append("&type=login");
		params.append("&scheme=https");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&packageName=" + getPackageName());
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		HttpUtil_mycard hpr = new HttpUtil_mycard();

		if (hpr.checkNetState(this)) {
			hpr.HttpURL(this, LP_URL.getTZUserInf, params.toString(), "getUserInf", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}

	private void saveUsername(String username, String password) {

		SharedPreferences mySharedPreferences = getSharedPreferences("lp_tz", MODE_PRIVATE);

		// 実例化SharedPreferences.Editor物件
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		// 用putString的方法保存資料
		editor.putString("username", username);
		// The keys match those read by readUsername; commit writes before returning.
		editor.putString("password", password);
		// 提交目前資料
		editor.commit();
	}

	private void readUsername() throws Exception {
		SharedPreferences sharedPreferences = getSharedPreferences("lp_tz", MODE_PRIVATE);
		// "0" marks a missing entry, so a stored value that is exactly "0" is treated as absent.
		String username = sharedPreferences.getString("username", "0");
		String password = sharedPreferences.getString("password", "0");
		// Prefills only when both values are present; one alone leaves the form empty.
		if (!"0".equals(username) && !"0".equals(password)) {
			ed_username.setText(username);
			ed_password.setText(password);

		}

	}

	@Override
	public void onReceiveData(String strResult, int StatusCode, String methods, int position) {
		String msg;
		String code;
		JSONObject jsonObject = null;
		// An empty body, the text "null" or a non-200 status is dropped without any message.
		if (!"".equals(strResult) && !"null".equals(strResult)) {
			if (200 == StatusCode) {
				try {
					jsonObject = new JSONObject(strResult);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				msg = jsonObject.optString("msg").trim();
				code = jsonObject.optString("code").trim();
				if (methods.equals("login")) {
					// Credentials are saved before the session id is checked, so they are kept
					// even when no session follows.
					if ("1400".equals(code)) {
						progressDialog.dismiss();
						saveUsername(username, password);
						String sessionid = jsonObject.optString("sessionID").trim();
						// Without a session id, only the server's msg is shown and the login stops
						// there.
						if ("".equals(sessionid) || "null".equals(sessionid)) {
							Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
						} else {
							getUserInf(sessionid);
						}
					} else {
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					}

				} else if (methods.equals("getUserInf")) {
					// Other codes are ignored, leaving the screen open with no message.
					if ("1406".equals(code)) {
						progressDialog.dismiss();
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						// The caller gets the raw response string, not parsed fields.
						intent.putExtra("info", strResult);
						TongZhenLoginActivity.this.setResult(1024, intent);
						finish();

					}
				}
			}
		}
	}

}
