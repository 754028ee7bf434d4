/*
 * Upgrades the current quick-login or social-login account to a username/password account, then
 * lets the user claim a gift card once the upgrade is done. onCreate reads the launch extras and
 * starts a worker thread that posts a passport login to get a session id. Each request runs on its
 * own thread and sends the raw JSON reply to mHandler. mHandler starts the next step on the main
 * thread: a user-info fetch after login, and a title change after the user info arrives. The
 * binding form and the gift image start their own requests when clicked. The fields sessionid,
 * isupgrade and card carry state between these steps, and they only become valid in that order.
 */
package an1.lunqi.loginBinding;

import an1.example.testfacec.R;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.zt.totalset.httpstuf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindingActivity extends Activity implements View.OnClickListener{
	/**
	 * Set by mHandler from the login reply; the user-info and binding requests then send it as
	 * SessionID_LP.
	 */
	public String sessionid;
	public String gameid;
	public String siteCode;
	public String serverCode;
	public String time;
	public String gameCode;
	public String ck;
	/**
	 * Keeps the full ck extra as received, before onCreate cuts ck down to its last
	 * comma-separated part.
	 */
	public String ck_public;
	/**
	 * Gift card number from the gift reply; shown in the dialog and copied to the clipboard.
	 */
	public String card;
	/**
	 * Values of Message.what used to route worker-thread results through mHandler.
	 */
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAINL = 1;
	private static final int MSG_GUSERINFSUCCESS = 2;
	private static final int MSG_BANGINGSUCCESS = 3;
	private static final int MSG_GETGIFTSUCCESS = 4;
	private static final int MSG_GIFTFAINL = 5;
	/**
	 * Dialog id passed to showDialog and checked again in the dialog's button handler.
	 */
	private static final int ONE_COMMENT_CODE = 1;
	private EditText band_username, band_password, band_password2, band_email, edt_reply;
	private ImageView band_myback, imggift;
	private Thread getuserinfThread, mThread, mThread_bangde, mThread_gif;
	private TextView band_title;
	private Button btn_bindusername, btn_reply;
	/**
	 * Starts at "5", so the gift is refused until the user-info reply sets it or a successful
	 * binding sets it to "1".
	 */
	private String isupgrade = "5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginbanding);

		innitView();
		// Any extra that is missing comes back null, so the equals checks below throw; the catch
		// then only logs it, and no request starts.
		Bundle bundle = getIntent().getExtras();
		try {
			gameid = bundle.getString("gameid");
			siteCode = bundle.getString("siteCode");	
			time = bundle.getString("time");
			gameCode = bundle.getString("gameCode");
			serverCode = bundle.getString("serverCode");
			ck = bundle.getString("ck");
			ck_public = ck;
			// serverCode and gameCode are not checked here; an empty value is sent as-is.
			if (gameid.equals("") || siteCode.equals("") || time.equals("")
					|| ck.equals("")) {
				Toast.makeText(getApplicationContext(), "必須參數缺少！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Example: ck "a,b,c" gives index 3 and keeps "c". With no comma, lastIndexOf
				// returns -1, so substring(0) keeps the whole string.
				int index=ck.lastIndexOf(",");
				 ck=ck.substring(index+1);//ck,最後一個逗號处截取
				// Network work runs off the main thread, and its result comes back through
				// mHandler as MSG_SUCCESS or MSG_FAINL.
				mThread = new Thread(runnable_new);
				mThread.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void innitView() {
		band_title = (TextView) findViewById(R.id.band_title);
		band_username = (EditText) findViewById(R.id.band_username);
		band_password = (EditText) findViewById(R.id.band_password);
		band_password2 = (EditText) findViewById(R.id.band_password2);
		band_email = (EditText) findViewById(R.id.band_email);
		band_myback = (ImageView) findViewById(R.id.band_myback);
		btn_bindusername = (Button) findViewById(R.id.bindusername);
		imggift = (ImageView) findViewById(R.id.imggift);
		imggift.setOnClickListener(this);
		btn_bindusername.setOnClickListener(this);
		band_myback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.band_myback) {
			this.finish();
		} else if (v.getId() == R.id.bindusername) {
			try {
				String username = band_username.getText().toString();
				String password = band_password.getText().toString();
				String password2 = band_password2.getText().toString();
				String email = band_email.getText().toString();
				if (!username.equals("") && !password.equals("")
						&& !password2.equals("") && !email.equals("")) {
					if (password.equals(password2)) {
						mThread_bangde = new Thread(runnable_bangde);
						mThread_bangde.start();
					} else {
						Toast.makeText(getApplicationContext(), "兩次密碼不一致！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "請輸入完整信息！",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.imggift) {
			// Only the exact value "1" allows the claim; "0", the starting "5" or any other server
			// value shows the upgrade prompt.
			if (isupgrade.equals("1")) {
				mThread_gif = new Thread(runnable_gif);
				mThread_gif.start();
			} else {
				Toast.makeText(getApplicationContext(), "先升級賬號再領取禮包！",
						Toast.LENGTH_SHORT).show();      
			}
		}
	}

	// 獲取sessionid的线程
	Runnable runnable_new = new Runnable() {
		@Override
		public void run() {
			try {
				// Any exception, such as a network error or a reply that is not JSON, is only
				// logged, and no message reaches mHandler.
				getSessionId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// 獲取用户信息的线程

	Runnable runnableGetUserinf = new Runnable() {

		@Override
		public void run() {
			try {
				// Only reached after MSG_SUCCESS has set sessionid, so it is not null here.
				if (!sessionid.equals("")) {
					getUserinformation(sessionid);
				} else {
					Toast.makeText(getApplicationContext(), "sessionid为空！",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// 綁定的线程
	Runnable runnable_bangde = new Runnable() {

		@Override
		public void run() {
			// No try/catch here, because getinformation catches the exceptions from bangding
			// itself.
			getinformation();
		}
	};
	// 領取禮包的线程
	Runnable runnable_gif = new Runnable() {
		@Override
		public void run() {
			try {
				getGif();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 设置返回主线程的handler
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the Handler, the UI thread, so the view changes and
			// the next threads start from here.
			switch (msg.what) {
			case MSG_SUCCESS: {
				String inf = msg.obj.toString();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(inf);
					// optString returns the text "null" when sessionID is absent, so the check
					// below treats both "null" and "" as no session.
					sessionid = jsonObject.optString("sessionID", "null");
					if (sessionid.equals("") || sessionid.equals("null")) {
						Toast.makeText(getApplicationContext(),"sessionid為空！", Toast.LENGTH_SHORT).show();

					} else {
						// 执行获取用户信息
						getuserinfThread = new Thread(runnableGetUserinf);
						getuserinfThread.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			// Shared failure path for the login, user-info and binding requests; the toast shows
			// the server's msg field.
			case MSG_FAINL: {
				String infFail = msg.obj.toString();
				JSONObject jsonFail;
				String msgFail = null;
				try {
					jsonFail = new JSONObject(infFail);
					msgFail = jsonFail.getString("msg");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), msgFail,
						Toast.LENGTH_SHORT).show();
			}
				break;
			case MSG_GUSERINFSUCCESS: {
				String infUser = msg.obj.toString();
				String sitecode = getUserInformation(infUser);
				// The title changes only for an account that isupgrade marks "0"; any other site
				// code or state gets the already-bound toast.
				if (sitecode.equals("mobile_fs") && isupgrade.equals("0")) {
					band_title.setText("快速登錄綁定");
				} else if (sitecode.equals("facebook") && isupgrade.equals("0")) {
					band_title.setText("facebook綁定");
				} else if (sitecode.equals("googlePlus") && isupgrade.equals("0")) {
					band_title.setText("g+綁定");
				} else {
					Toast.makeText(getApplicationContext(),"賬號已經綁定！",Toast.LENGTH_SHORT).show();
				}

			}
				break;
			case MSG_BANGINGSUCCESS:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					Toast.makeText(
							getApplicationContext(),
							jsonObject.optString("msg", "升級成功！"),
							Toast.LENGTH_SHORT).show();
					// Allows the gift claim in this activity instance without fetching the user
					// info again.
					isupgrade = "1";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSG_GETGIFTSUCCESS:
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(msg.obj.toString());
					// getString throws when "card" is absent; the catch skips the dialog in that
					// case.
					card = jsonObject.getString("card");
					if(!card.equals("")){
						// Activity calls onCreateDialog only the first time this id is shown, and
						// later calls reuse that dialog.
						showDialog(ONE_COMMENT_CODE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case MSG_GIFTFAINL: {
				String infGift = msg.obj.toString();
				JSONObject jsonGift;
				String msgGift = null;
				try {
					jsonGift = new JSONObject(infGift);
					msgGift = jsonGift.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(getApplicationContext(), msgGift,Toast.LENGTH_SHORT).show();
			}
				break;
			default:
				break;
			}
		}

	};

	private void getSessionId() throws Exception {
		// Parameters are built as "&key=value" pairs and passed to httpstuf's setbypost along with
		// the URL.
		String url = "https://login.gameportal.example/login.do?method=mobile_passport_login";
		String params = "&t=" + time;
		params += "&ck=" + ck;
		params += "&sitecode=" + siteCode;
		params += "&scheme=https";
		params += "&gameCode=" + gameCode;
		params += "&passport=" + gameid;
		params += "&language=" + getString(R.string.language);
		params += "&packageName=" + getPackageName();
		params += "&os=" + getString(R.string.os);
		String getstring = httpstuf.getthis().setbypost(url, params);

		JSONObject jsonObject = new JSONObject(getstring);
		// The value is discarded, but getString throws if msg is missing, which stops the method
		// before any message is sent.
		jsonObject.getString("msg");
		String code = jsonObject.getString("code");
		// Only code "1000" counts as a successful login; any other code sends the whole reply as a
		// failure.
		if (code.equals("1000")) {
			mHandler.obtainMessage(MSG_SUCCESS, getstring).sendToTarget();
		} else {
			mHandler.obtainMessage(MSG_FAINL, getstring).sendToTarget();
		}
	}

	/**
	 * Sends the session id to get the user record; a code of "1000" routes the reply to
	 * MSG_GUSERINFSUCCESS.
	 */
	private void getUserinformation(String SessionID_LP) throws Exception {
		String url = "https://login.gameportal.example/login.do?method=js_getUser";
		String params = "&SessionID_LP=" + SessionID_LP;
		params += "&scheme=https";
		params += "&gameCode=" + gameCode;
		params += "&passport=" + gameid;
		params += "&language=" + getString(R.string.language);
		params += "&packageName=" + getPackageName();
		params += "&os=" + getString(R.string.os);
		String getstring = httpstuf.getthis().setbypost(url, params);
		JSONObject jsonObject = new JSONObject(getstring);

		jsonObject.getString("msg");
		String code = jsonObject.getString("code");
		if (code.equals("1000")) {
			mHandler.obtainMessage(MSG_GUSERINFSUCCESS, getstring)
					.sendToTarget();

		} else {
			mHandler.obtainMessage(MSG_FAINL, getstring).sendToTarget();

		}

	}

	// 从获取到的json数据中获取用户信息sitecode和升级状态isupgrade
	public String getUserInformation(String stringjsonObject) {
		JSONObject userjsonObject = null;
		try {
			userjsonObject = new JSONObject(stringjsonObject).getJSONObject(
					"user");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Defaults to "0" when missing, which matches none of the site codes that mHandler checks.
		String sitecode = userjsonObject.optString("sitecode", "0");
		// A missing field gives a non-"0", non-"1" text, so the reply then counts neither as
		// upgradable nor as upgraded.
		isupgrade = userjsonObject.optString("isupgrade", "isupgrade為空！");
		return sitecode;
	}

	private void bangding(String username, String password,
			String repassword, String email) throws Exception {
		String url = "https://login.gameportal.example/login.do?method=upgradeUserAccount";
		// User-typed values are encoded as UTF-8 so that '&' or '=' in them cannot split the
		// parameter string.
		String params = "&username=" + URLEncoder.encode(username, "UTF-8");
		params += "&password=" + URLEncoder.encode(password, "UTF-8");
		params += "&repassword=" + URLEncoder.encode(repassword, "UTF-8");
		params += "&email=" + URLEncoder.encode(email, "UTF-8");
		params += "&SessionID_LP=" + sessionid;
		params += "&scheme=https";
		params += "&gameCode=" + gameCode;
		params += "&passport=" + gameid;
		params += "&language=" + getString(R.string.language);
		params += "&packageName=" + getPackageName();
		params += "&os=" + getString(R.string.os);
		String getstring = httpstuf.getthis().setbypost(url, params);
		JSONObject jsonObject = new JSONObject(getstring);

		jsonObject.getString("msg");
		String code = jsonObject.getString("code");
		// This request treats "1108" as success, unlike the "1000" used by login and user info.
		if (code.equals("1108")) {
			mHandler.obtainMessage(MSG_BANGINGSUCCESS, getstring)
					.sendToTarget();

		} else {
			mHandler.obtainMessage(MSG_FAINL, getstring).sendToTarget();

		}
	}

	/**
	 * Runs on the binding thread; it reads the form again and calls bangding only if every field
	 * is filled in and both passwords match.
	 */
	private void getinformation() {
		String username = band_username.getText().toString();
		String password = band_password.getText().toString();
		String password2 = band_password2.getText().toString();
		String email = band_email.getText().toString();
		if (!username.equals("") && !password.equals("")
				&& !password2.equals("") && !email.equals("")) {
			if (password.equals(password2)) {
				try {
					bangding(username, password, password2, email);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(getApplicationContext(), "兩次密碼不一致！",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "綁定信息不能為空！",Toast.LENGTH_SHORT).show();
		}
	}

	private void getGif() throws Exception {
		String url = "https://activity.gameportal.example/fb/fBShareAndInviteAction.do?method=js_getMBFBPrize";
		String params = "&t=" + time;
		params += "&ck=" + ck;
		params += "&sitecode=" + siteCode;
		params += "&serverCode=" + serverCode;
		// Takes the role id from staticDataForPop's static state, so it depends on that value
		// having been set before the claim.
		params += "&roleid=" + staticDataForPop.getRoleId();
		params += "&todo=upgradegift";
		params += "&gameCode=" + gameCode;
		params += "&passport=" + gameid;
		params += "&language=" + getString(R.string.language);
		params += "&packageName=" + getPackageName();
		params += "&os=" + getString(R.string.os);
		String getstring = httpstuf.getthis().setbypost(url, params);
		JSONObject jsonObject = new JSONObject(getstring);

		jsonObject.getString("msg");
		String code = jsonObject.getString("code");
		// The gift request treats "1002" as success; any other code goes to MSG_GIFTFAINL.
		if (code.equals("1002")) {
			mHandler.obtainMessage(MSG_GETGIFTSUCCESS, getstring)
					.sendToTarget();
		} else {
			mHandler.obtainMessage(MSG_GIFTFAINL, getstring).sendToTarget();

		}

	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {		
		Dialog customDialog = new Dialog(this);		
		LayoutInflater inflater = getLayoutInflater();
		View mView = inflater.inflate(R.layout.dialog_comment_gift, null);
		edt_reply = (EditText) mView.findViewById(R.id.edt_comments);		
		btn_reply = (Button) mView.findViewById(R.id.btn_send);	
		// Fills in the card value at the moment the dialog is first built.
		edt_reply.setText(card);	
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		customDialog.setContentView(mView);
		// Shows the dialog right away, inside its own creation.
		customDialog.show();
		btn_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The id captured from onCreateDialog picks what the button does; only
				// ONE_COMMENT_CODE copies the card.
				switch (id) {
				case ONE_COMMENT_CODE:
					getcopy(card);	
					break;
				default:
					break;
				}
			}
		});
		return customDialog;
	}
	private void getcopy(String cardnumb) {
		// Uses the android.content ClipboardManager; setText replaces the current clipboard
		// contents with the card number.
		ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);    
		copy.setText(cardnumb);
		Toast.makeText(this, "卡號已成功複製到剪切板", Toast.LENGTH_LONG).show();
	}
	
}
