/*
 * Two background login requests that share process-wide static state. getEncryptionString posts
 * the session ID and, on its success code, stores token, cookie, sitecode and passport in static
 * fields. getSessionID builds its own request from those fields, so it depends on a successful
 * getEncryptionString having run first or on setSitecode. Each reply is parsed as JSON, and any
 * exception is printed and treated as failure. The outcome goes to an optional listener on the UI
 * thread.
 */
package an1.newloginview;

import an1.lunqi.sdk.LunplaySdk;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;

import android.os.AsyncTask;

import org.json.JSONObject;

public class SessionUtils {

	/**
	 * Filled only by a successful getEncryptionString and read by getSessionID. They stay null
	 * until then and are shared by every caller in the process.
	 */
	private static String token;
	private static String cookie;
	private static String passport;
	private static String sitecode;

	public static String getT() {
		return token;
	}

	public static String getCk() {
		return cookie;
	}

	public static String getPassport() {
		return passport;
	}

	public static String getSitecode() {
		return sitecode;
	}

	/**
	 * Sets the sitecode that getSessionID sends; a later successful getEncryptionString overwrites
	 * it.
	 */
	public static void setSitecode(String s) {
		sitecode = s;
	}

	public static void getEncryptionString(final String sessionID_LP,
			final OnResponseListener listener) {
		AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>() {

			@Override
			protected String doInBackground(Integer... params) {
				String url = "https://login.sdk.example/login.do?";
				String p1 = "&SessionID_LP=" + sessionID_LP;
				// The site code sent here comes from keeykeyword, not from the stored sitecode
				// field.
				String p2 = "&sitecode=" + keeykeyword.siteCode;
				String p3 = "&language=" + LunplaySdk.getLanguage();
				String p4 = "&gameCode=" + keeykeyword.gameCode;
				String p5 = "&packageName=" + LunplaySdk.getPackageName();
				String p6 = "&os=" + LunplaySdk.getOs();
				String paramString = "&method=get_mobile_passport_login_param"
						+ p1 + p2 + p3 + p4 + p5 + p6 + "&scheme=https";
				String strrusult = httpstuf.getthis().setbypost(url,
						paramString);
				int requestCode = 0;
				String OK = "1";
				String NONE = "0";
				try {
					JSONObject jso2 = new JSONObject(strrusult);

					// 获取返回信息
					String msg = jso2.getString("msg");
					// A missing "msg" or "code" key throws and counts as failure, as does a reply
					// that is not JSON.
					String ifNormal = jso2.getString("code");

					// 成功
					if ("1406".equals(ifNormal)) {
						// The four fields are assigned one by one. If a later key is missing, the
						// earlier fields keep their new values while the call still reports
						// failure.
						token = jso2.getString("t");
						cookie = jso2.getString("ck");
						sitecode = jso2.getString("sitecode");
						passport = jso2.getString("passport");

						requestCode = 1;
					} else {
						requestCode = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reduced to "1" or "0" so onPostExecute can hand the listener a boolean on the UI
				// thread.
				return requestCode==1? OK : NONE;
			}

			@Override
			protected void onPostExecute(String result) {
				if (listener != null) {
					listener.onResponse("1".equals(result));
				}
			}

		};
		task.execute();
	}

	public static void getSessionID(final OnResponseListener2 listener) {

		AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>() {

			@Override
			protected String doInBackground(Integer... params) {
				String sessionID = null;
				
				String url = "https://login.sdk.example/login.do?";
				// Built from the static fields. Any field still null is sent as the text "null" by
				// string concatenation.
				String p1 = "&passport=" + passport;
				String p2 = "&sitecode=" + sitecode;
				String p3 = "&t=" + token;
				String p4 = "&ck=" + cookie;
				String p5 = "&language=" + LunplaySdk.getLanguage();
				String p6 = "&gameCode=" + keeykeyword.gameCode;
				String p7 = "&packageName=" + LunplaySdk.getPackageName();
				String p8 = "&os=" + LunplaySdk.getOs();
				String paramString = "&method=mobile_passport_login" + p1 + p2
						+ p3 + p4 + p5 + p6 + p7 + p8 + "&scheme=https";

				String strrusult = httpstuf.getthis().setbypost(url,
						paramString);
				
				try {
					JSONObject jso2 = new JSONObject(strrusult);

					// 获取返回信息
					String ifNormal = jso2.getString("code");

					// 成功
					if ("1000".equals(ifNormal)) {

						// sessionID stays null when the code differs, a key is missing or the
						// reply cannot be parsed; the listener then receives null.
						sessionID = jso2.getString("sessionID");					
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				return sessionID;
			}

			@Override
			protected void onPostExecute(String result) {
				if (listener != null) {
					listener.onResponse(result);
				}
			}

		};
		task.execute();
	}


	/**
	 * Receives true only when all four login fields were stored.
	 */
	public static interface OnResponseListener {
		public void onResponse(boolean success);
	}

	/**
	 * Receives the new session ID, or null on any failure.
	 */
	public static interface OnResponseListener2 {
		public void onResponse(String result);
	}

}
