/*
 * Reports a login or registration in the background. setPhoneData stores the context, passport
 * JSON and type, then starts a thread that runs runner. runner splits the JSON into passport and
 * pnCode and gathers a device info string. It then sends analytics events through
 * appsflyer_control and posts the same data to a server. A static counter caps how many runs
 * proceed at once, and passport is cleared after each run.
 */
package an1.loginreg_new;

import an1.example.testfacec.R;
import an1.part.appsflyer.appsflyer_control;
import an1.payfor_mycard_tool.JianTingTool;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.typeUrl;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class getPhoneData implements Runnable {
	/** TYPE begin */
	protected String type = "Login";
	protected String passport;
	public static String LOGGI_BASE = "Login_base";
	public static String LOGGI_FB = "Login_fb";
	public static String LOGGI_NEW = "Login_new";
	public static String LOGGI_GPlus = "Login_GPlus";
	public static String REGISTER_BASE = "Register_base";

	public static String LOGGI_BASE_BAND = "Login_base_band";
	public static String LOGGI_FB_BAND = "Login_fb_band";
	public static String LOGGI_NEW_BAND = "Login_new_band";
	public static String LOGGI_GPlus_BAND = "Login_GPlus_band";
	public static String REGISTER_BASE_BAND = "Register_base_band";

	/** TYPE end */

	private Context context = null;
	/**
	 * Shared by all instances; runner lets a run proceed while this is at most 2, so three can be
	 * in progress together.
	 */
	private static int runningNums = 0;

	protected static String nodata = "";
	private static String EOORO_DEAL = "EOORO_DEAL";
	private static String sitcode = "";
	
	public void setPhoneData(Context context, String pass, String type) {
		this.context = context;
		this.passport = pass;
		this.type = type;
		new Thread(this).start();
	}

	@Override
	public void run() {
		runner();
	}

	private String getString(String str) {
		return str == null ? nodata : str;
	}

	/**
	 * Returns null on invalid JSON or when either key is missing or null; e.g.
	 * {"passport":"p1","pnCode":"c9"} gives ["p1","c9"].
	 */
	public String[] dealinputta(String temp) {
		JSONObject jobj = null;
		String[] strdata = null;
		try {
			jobj = new JSONObject(temp);
			if (!jobj.isNull("passport") && !jobj.isNull("pnCode"))
				strdata = new String[] { jobj.getString("passport"),
						jobj.getString("pnCode") };
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strdata;
	}

	/**
	 * Joins the device id, the model and the two JianTingTool values with '|' in that order. Null
	 * parts become nodata, and a failure reading the device id leaves that slot empty while the
	 * rest is still appended.
	 */
	public String getInfo(Context con) {
		TelephonyManager tm = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		String data = "";
		try {
			data = new StringBuilder(data).append(getString(tm.getDeviceId()))
					.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		data = new StringBuilder(data).append("|").append(getString(Build.MODEL))
				.toString(); // 手機型號
		data = new StringBuilder(data).append("|")
				.append(getString(new JianTingTool().getOperaVesion()))
				.toString();
		data = new StringBuilder(data).append("|")
				.append(getString(new JianTingTool().getNetWordType(con)))
				.toString();
		return data;
	}

	/**
	 * type and info are URL-encoded before joining; pass and sitCode are used as given, and runner
	 * passes the pnCode from the passport JSON as sitCode.
	 */
	public void setup(String pass, String sitCode, String type, String info) {
		try {
			type = URLEncoder.encode(type, "utf-8");
			info = URLEncoder.encode(info, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String urls = "https://fbevent.example/adv/adv_mobile.jsp";
		StringBuilder data = new StringBuilder();
		data.append("&gameCode=" + keeykeyword.gameCode);
		data.append("&passport=" + pass);
		data.append("&info=" + info);
		data.append("&packageName=" + context.getPackageName());
		data.append("&os=" + context.getString(R.string.os)); // 手機系統
		data.append("&type=" + type);
		data.append("&sitCode=" + sitCode);
		data.append("&scheme=" + "https");

		// Logs the request through typeUrl before posting it with a timeout; the response is not
		// used.
		typeUrl.typeUrlLogi(urls, data.toString());
		httpstuf.getthis().setbypostByTimeOut(urls, data.toString());
	}

	public void runner() {
		if (runningNums <= 2 && passport != null) // 限制同時間轟炸次數
		{
			runningNums++;
			LogShow.mykind().loginfo("getPhoneData", "次數 = " + runningNums);
			testThreadRunner("getPhoneData");
			String[] str = dealinputta(passport);// 分離資料
			// Example: passport p1, pnCode c9 and type Login_fb give the event message
			// c9_<an1_appsflyertype text>_Login_fb_p1.
			if (str != null && str.length >= 2) {
				String info = getInfo(context);
				sentToAppsflyer(context, (str[1] + "_"
						+ context.getString(R.string.an1_appsflyertype) + "_" + type)
						+ "_" + str[0], type);
				setup(str[0], str[1], type, info);
			}
			// Decremented on every path that incremented it, including when the JSON yields
			// nothing.
			--runningNums;
		} else {
			LogShow.mykind().loginfo("getPhoneData", "超出次數 = " + runningNums);
		}
		// Cleared even when the run was refused, so runner acts on a given passport only once.
		passport = null;
	}

	private void sentToAppsflyer(Context context, String loginmsg, String type) {
		appsflyer_control appscontrol = new appsflyer_control();
		if (type != null) {
			// Only a type ending in "|" plus REGISTER_BASE counts as a registration;
			// "a|Register_base" matches, but "Register_base" alone does not. Either way, a second
			// event named after the type follows.
			if (type.endsWith("|" + REGISTER_BASE)) {
				appscontrol.sentEvent(context, "registration", loginmsg);
			} else {
				appscontrol.sentEvent(context, "login", loginmsg);
			}
			appscontrol.sentEvent(context, type, loginmsg);
		} else {
			appscontrol.sentEvent(context, EOORO_DEAL, "");
		}
	}

	private void testThreadRunner(String mylog) {
	}
}
