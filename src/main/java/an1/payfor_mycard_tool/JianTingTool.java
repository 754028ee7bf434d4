/*
 * Gathers device and app facts for reports: Android id, model, OS release, network type, app
 * version, IMEI and serial. It also offers a reversible text encoding, made of XOR with a fixed
 * byte key followed by Base64. encrypt and decrypt undo each other because XOR with the same key
 * restores the bytes.
 */
package an1.payfor_mycard_tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.ArrayList;

/**
 * Device information for the install and pay reports, and the reversible encoding of saved
 * accounts (its output holds no ',').
 */
public class JianTingTool {

	/**
	 * Encoded with the platform's default charset, and reused in a cycle from the start of every
	 * input.
	 */
	private static final byte[] KEY = "an1.jianting".getBytes();

	public String getAndroid_id(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getProductModel() {
		return Build.MODEL;
	}

	public String getOperaVesion() {
		return Build.VERSION.RELEASE;
	}

	/** Type of the active network, e.g. WIFI or MOBILE; "" without one. */
	public String getNetType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	/** "wifi", or the mobile network's subtype name (e.g. LTE); "" without a network. */
	public static String getNetWordType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null)
			return "";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		return info.getSubtypeName();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static int getVersionCode(Context context) {
		PackageInfo pi = packageInfo(context);
		// 0 here, and "" in getVersionName, stand for a package lookup that failed.
		return pi == null ? 0 : pi.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null ? "" : pi.versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			// Flags 0 asks only for the basic package info, and any exception maps to null for the
			// two callers above.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** [0] IMEI, [1] serial number; "" for what the device does not give. */
	public static ArrayList<String> getimei(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		String imei = "";
		String serial = "";
		try {
			// Without the phone-state permission this call throws, and the catch leaves imei as
			// the empty string.
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			serial = Build.SERIAL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		list.add(imei);
		list.add(serial);
		return list;
	}

	public static String encrypt(String str) {
		if (str == null)
			return null;
		try {
			// Unlike AlgorithmUtil, the '=' padding is kept; URL_SAFE and NO_WRAP keep '+', '/'
			// and line breaks out.
			return Base64.encodeToString(xor(str.getBytes("UTF-8")),
					Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String str) {
		if (str == null)
			return null;
		try {
			// Text that is not valid Base64 throws IllegalArgumentException, which ends in the
			// null return below.
			return new String(xor(Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Works in place on the caller's array; with this 12-byte key, input byte 12 reuses key byte
	 * 0.
	 */
	private static byte[] xor(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (b[i] ^ KEY[i % KEY.length]);
		}
		return b;
	}
}
