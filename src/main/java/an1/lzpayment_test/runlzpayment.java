/*
 * Starts a payment screen for one of four payment methods and reports its progress through a
 * callback. The constructor reduces the requested method to an accepted one, and myRun then picks
 * a path. For m_Fami, runner posts an init request to the payment server in the background, parses
 * the JSON reply and, on success, starts LzPayActivity with the returned order fields. Every other
 * method goes through runToStartAct, which packs the account fields into the extras directly. Both
 * paths send show_loading and close_loading to the callback and toast the resulting message, and
 * the hosting Activity receives the result under request code strart_activity_forresult.
 */
package an1.lzpayment_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.typeUrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import paysdk.LzPayActivity;

public class runlzpayment {
	/**
	 * show_loading and close_loading are the ids passed to the callback around background work;
	 * strart_activity_forresult is the request code the hosting Activity sees when the payment
	 * screen returns.
	 */
	public static final int show_loading = 1000;
	public static final int close_loading = 1001;
	public static final int strart_activity_forresult = 50000;
	String pw = "m_JoinCard";
	private Context context = null;
	private mycallback callback = null;

	public runlzpayment(String pw, Context context, mycallback callback) {
		this.pw = cheakpw(pw);
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Accepts only the four listed methods, so an unknown one such as "m_Other" becomes
	 * "m_JoinCard"; a null pw throws NullPointerException at the first equals.
	 */
	private String cheakpw(String pw) {
		if (pw.equals("m_JoinCard") || pw.equals("m_MobileAPT")
				|| pw.equals("m_MobileFET") || pw.equals("m_Fami")) {
			return pw;
		}
		return "m_JoinCard";
	}

	/**
	 * Blocks on the network, so it runs only on the AsyncTask worker; it returns null once the
	 * payment activity is launched, otherwise a message to toast.
	 */
	private String runForStrart(String strpw) {
		String url = "https://pay.payment.example/store/rockpay/mobile/mobile_init.jsp";
		// Each parameter, including the first, starts with "&", so the body begins "&passport=",
		// and the values are appended as they are.
		StringBuilder params = new StringBuilder();
		params.append("&passport=" + keeykeyword.passport);
		params.append("&pw=" + strpw);
		params.append("&p=" + userInfoKeeper.getMyKind().getLpoint());
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&siteCode=" + keeykeyword.siteCode);
		typeUrl.typeUrlLogi(url, params.toString());
		String str = httpstuf.getthis().setbypost(url, params.toString());
		LogShow.mykind().loginfo("runForStrart", str);
		try {
			String strValue;
			JSONObject obj = new JSONObject(str);
			// Only code "8" counts as success; any other code returns the server's msg, falling
			// back to "error".
			if (obj != null && !obj.isNull("code")
					&& obj.getString("code").equals("8")) {
				// All seven fields must be present and non-null, otherwise the server-error text
				// is returned and nothing is launched.
				if (!obj.isNull("aoid") && !obj.isNull("tid")
						&& !obj.isNull("p") && !obj.isNull("v_code")
						&& !obj.isNull("sdk_url") && !obj.isNull("pw")
						&& !obj.isNull("appid")) {
					String appid = obj.getString("appid");
					String aoid = obj.getString("aoid");
					String tid = obj.getString("tid");
					String p = obj.getString("p");
					String v_code = obj.getString("v_code");
					String sdk_url = obj.getString("sdk_url");
					String pw = obj.getString("pw");
					String pw_url = "http://pay.payment.example/store/rockpay/mobile/mobile_getpskkey.jsp";
					// runForSetup reads by position, so this order must hold: 0 aoid, 1 tid, 2 p,
					// 3 v_code, 4 sdk_url, 5 pw, 6 appid, 7 pw_url.
					String[] temp = { aoid, tid, p, v_code, sdk_url, pw, appid,
							pw_url };
					strValue = runForSetup(temp);
				} else {
					if (context != null) {
						strValue = context.getString(R.string.an1_google_plus_servererror);
					} else {
						strValue = "SERVER ERROR";
					}
				}
			} else {
				if (obj != null && !obj.isNull("msg")) {
					strValue = obj.getString("msg");
				} else {
					strValue = "error";
				}
			}
			return strValue;
		} catch (JSONException e) {
			String strValue;
			if (context != null) {
				strValue = context.getString(R.string.an1_google_plus_jsonerror);
			} else {
				strValue = "JSON ERROR";
			}
			e.printStackTrace();
			return strValue;
		}
	}

	/**
	 * Maps the positional array onto LzPayActivity's extra keys: key orderId receives str[0]
	 * (aoid) and key aoid receives str[6] (appid); fewer than eight values returns the
	 * missing-parameters text without launching.
	 */
	private String runForSetup(String... str) {
		String strValue = null;
		if (str.length >= 8) {
			Bundle bundle = new Bundle();
			bundle.putString("orderId", str[0]);
			bundle.putString("tid", str[1]);
			/**
			 * 你的扣點
			 */
			bundle.putString("p", str[2]);
			/**
			 * 後台驗證Crypt
			 */
			bundle.putString("v_code", str[3]);
			/**
			 * 後台URL
			 */
			bundle.putString("sdk_url", str[4]);
			/**
			 * 支付方式
			 */
			bundle.putString("pw", str[5]);
			/**
			 * Appid
			 */
			bundle.putString("aoid", str[6]);
			/**
			 * 後台取得paykey成功驗證url
			 */
			bundle.putString("pw_url", str[7]);
			/**
			 * 語系
			 */
			bundle.putString("lang", "1");
			/**
			 * 設定螢幕旋轉
			 */
			bundle.putInt("theorientation", 800);
			// True on this server-initialized path, whereas runToStartAct sends false together
			// with the raw account fields.
			bundle.putBoolean("isFam", true);
			// The launch casts context to Activity, so a context that is not an Activity throws
			// ClassCastException.
			if (context == null) {
				if (context != null) {
					strValue = context.getString(R.string.an1_lzpayment_contexterror);
				} else {
					strValue = "context is null";
				}
			} else {
				((Activity) context).startActivityForResult(new Intent(context, LzPayActivity.class).putExtras(bundle), strart_activity_forresult);
			}
		} else {
			if (context != null) {
				strValue = context.getString(R.string.an1_lzpayment_lostnums);
			} else {
				strValue = "lost prams";
			}
		}
		return strValue;
	}

	/**
	 * Does the server init off the main thread; onPostExecute then toasts the returned message on
	 * the UI thread.
	 */
	private void runner() {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// callBack is invoked from the worker thread, so the callback receives loading
				// events off the UI thread.
				callBack(show_loading);
				String str = runForStrart(params[0]);
				callBack(close_loading);
				return str;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				int id = values[0];
				switch (id) {
				case 0:
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

			@Override
			protected void onPostExecute(String str) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		}.execute(pw);
	}

	/**
	 * Skips the init request and passes passport, codes, method and point balance straight to the
	 * payment activity.
	 */
	private void runToStartAct() {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				callBack(show_loading);
				Bundle bundle = new Bundle();
				bundle.putString("passport", keeykeyword.passport);
				bundle.putString("gameCode", keeykeyword.gameCode);
				bundle.putString("serverCode", keeykeyword.serverCode);
				bundle.putString("siteCode", keeykeyword.siteCode);
				bundle.putString("pw", pw);
				bundle.putString("p",
						String.valueOf(userInfoKeeper.getMyKind().getLpoint()));
				bundle.putInt("theorientation", 800);
				bundle.putBoolean("isFam", false);
				String strValue = null;
				if (context == null) {
					if (context != null) {
						strValue = context
								.getString(R.string.an1_lzpayment_contexterror);
					} else {
						strValue = "context is null";
					}
				} else {
					((Activity) context).startActivityForResult(new Intent(context, LzPayActivity.class).putExtras(bundle), strart_activity_forresult);
				}
				// close_loading is sent right after the launch is requested, not when the payment
				// screen finishes.
				callBack(close_loading);
				return strValue;
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				int id = values[0];
				switch (id) {
				case 0:
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

			@Override
			protected void onPostExecute(String str) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		}.execute(pw);
	}

	private void callBack(int id) {
		if (callback != null) {
			// The callback receives only the id; the other two arguments are always null.
			callback.execute(id, null, null);
		}
	}

	public void myRun() {
		// Only m_Fami goes through the server init; the other three methods launch directly.
		if (pw.equals("m_Fami")) {
			runner();
		} else {
			runToStartAct();
		}
	}
}
