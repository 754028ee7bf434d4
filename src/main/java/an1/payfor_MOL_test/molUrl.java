/*
 * Client for four POST endpoints that all follow one pattern: build an ampersand-prefixed
 * parameter string, check connectivity with totlejob, post through httpstuf and parse the reply as
 * JSON. Each returns 0 on the expected code, 2 on any other code, or 1 after sending a what=2
 * error message to the handler. Successful replies from getApplicationCode, getOrderId and
 * getListData are kept in obj, so a caller reads getJson right after a 0 return. isPayOk never
 * stores its reply.
 */
package an1.payfor_MOL_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.totlejob;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class molUrl {
	/**
	 * Holds the last successful reply; a failed call leaves the old value in place, so getJson can
	 * return an earlier response or null.
	 */
	private JSONObject obj = null;

	molUrl() {
	}

	public int getApplicationCode(Context context, Handler handler,
			String gameCode, String packageName) {
		int backbool;
		String url = "https://pay.gamestore.example/store/mol/mobile_v2/getApplicationCode.jsp";
		StringBuilder strb = new StringBuilder();

		strb.append("&gameCode=" + gameCode);
		strb.append("&language=" + context.getString(R.string.language));
		strb.append("&packageName=" + packageName);

		// When offline, the handler gets what=2 with the two error strings joined by a full-width
		// comma, and no request is sent.
		if (!new totlejob().isConnectInternet(context)) {
			String mstatue = new StringBuilder(context.getResources()
					.getString(R.string.Error_002)).append("，")
					.append(context.getResources().getString(R.string.Error_002_w))
					.toString();
			handler.obtainMessage(2, mstatue).sendToTarget();
			backbool = 1;
		} else {
			String backstring = httpstuf.getthis().setbypost(url,
					strb.toString());

			try {
				JSONObject mJson = new JSONObject(backstring);
				// Success needs code to be the string "001"; a numeric 1 would read as "1" and
				// give 2, and a missing code key throws JSONException and returns 1.
				if (mJson.getString("code").equals("001")) {
					obj = mJson;
					backbool = 0;
				} else
					backbool = 2;
			} catch (JSONException e) {
				// A reply that is not JSON, such as an empty body, also ends here and returns 1.
				String mstatue = "JSON 解析错误";
				handler.obtainMessage(2, mstatue).sendToTarget();
				backbool = 1;
				e.printStackTrace();
			}
		}
		return backbool;
	}

	public int isPayOk(Context context, Handler handler, String passport,
			String lpOrderId) {
		int backbool;
		String mstatue;
		String url = "https://pay.gamestore.example/store/mol/mobile_v2/molpay_check.jsp";
		StringBuilder strb = new StringBuilder();

		strb.append("&lpOrderId=" + lpOrderId);
		strb.append("&passport=" + passport);

		if (!new totlejob().isConnectInternet(context)) {
			mstatue = new StringBuilder(context.getResources().getString(
					R.string.Error_002)).append("，")
					.append(context.getResources().getString(R.string.Error_002_w))
					.toString();
			handler.obtainMessage(2, mstatue).sendToTarget();
			backbool = 1;
		} else {
			String backstring = httpstuf.getthis().setbypost(url,
					strb.toString());
			try {
				JSONObject mJson = new JSONObject(backstring);
				// Payment counts as done only when code reads as the integer 1; for example "1" or
				// 1 give 0 and 0 gives 2. The reply is not stored.
				backbool = mJson.getInt("code") == 1 ? 0 : 2;
			} catch (JSONException e) {
				mstatue = "JSON 解析错误";
				handler.obtainMessage(2, mstatue).sendToTarget();
				backbool = 1;
				e.printStackTrace();
			}
		}
		return backbool;
	}

	public JSONObject getJson() {
		return obj;
	}

	public int getOrderId(Context context, Handler handler, String packageName,
			String passport, String money, String siteCode, String gameCode,
			String serverCode, String kind) {
		int backbool;
		String mstatue;
		String url = "https://pay.gamestore.example/store/mol/mobile_v2/molpay_init.jsp";
		StringBuilder strb = new StringBuilder();

		strb.append("&passport=" + passport);
		strb.append("&money=" + money);
		strb.append("&siteCode=" + siteCode);
		strb.append("&payTag=payGpointAndLpoint");
		// Read when the call runs, so the order carries whatever lpoint state userInfoKeeper holds
		// at that moment.
		strb.append("&payGameLpoint="+userInfoKeeper.getMyKind().getLpointByState());
		strb.append("&gameCode=" + gameCode);
		strb.append("&serverCode=" + serverCode);
		strb.append("&packageName=" + packageName);
		strb.append("&kind=" + kind);

		if (!new totlejob().isConnectInternet(context)) {
			mstatue = new StringBuilder(context.getResources().getString(
					R.string.Error_002)).append("，")
					.append(context.getResources().getString(R.string.Error_002_w))
					.toString();
			handler.obtainMessage(2, mstatue).sendToTarget();
			backbool = 1;
		} else {

			String backstring = httpstuf.getthis().setbypost(url,
					strb.toString());

			try {
				JSONObject mJson = new JSONObject(backstring);
				// Only code 9 counts as success, and then the whole reply is stored for getJson.
				if (mJson.getInt("code") == 9) {
					obj = mJson;
					backbool = 0;
				} else
					backbool = 2;
			} catch (JSONException e) {
				mstatue = "JSON 解析错误";
				handler.obtainMessage(2, mstatue).sendToTarget();
				backbool = 1;
				e.printStackTrace();
			}
		}
		return backbool;
	}

	public int getListData(Context context, Handler handler, String cashFlow,
			String gameCode, String serverCode, String packageName) {
		int backbool;
		String mstatue;
		String url = "https://appsmobile.gamestore.example/store/mobile/dict/mobile_store_cashFlow_items.jsp";
		StringBuilder strb = new StringBuilder();

		strb.append("&cashFlow=" + cashFlow);
		strb.append("&gameCode=" + gameCode);
		strb.append("&serverCode=" + serverCode);
		strb.append("&payTag=payGpointAndLpoint");
		strb.append("&language=" + context.getString(R.string.language));
		strb.append("&packageName=" + packageName);
		strb.append("&os=" + context.getString(R.string.os));
		strb.append("&scheme=https");

		if (!new totlejob().isConnectInternet(context)) {
			mstatue = new StringBuilder(context.getResources().getString(
					R.string.Error_002)).append("，")
					.append(context.getResources().getString(R.string.Error_002_w))
					.toString();
			handler.obtainMessage(2, mstatue).sendToTarget();
			backbool = 1;
		} else {

			String backstring = httpstuf.getthis().setbypost(url,
					strb.toString());

			try {
				JSONObject mJson = new JSONObject(backstring);
				// Success here is the string "003", unlike "001" in getApplicationCode; a numeric
				// 3 would read as "3" and give 2.
				if (mJson.getString("code").equals("003")) {
					obj = mJson;
					backbool = 0;
				} else
					backbool = 2;
			} catch (JSONException e) {
				mstatue = "JSON 解析错误";
				handler.obtainMessage(2, mstatue).sendToTarget();
				backbool = 1;
				e.printStackTrace();
			}
		}
		return backbool;
	}
}
