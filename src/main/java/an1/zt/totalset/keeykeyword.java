/*
 * Process-wide session and game identifiers held in static fields. Any code can read them
 * directly. The lazily created singleton is only needed to call the putin methods, which write
 * those statics. logdataforface and regdataforface are the only per-instance fields, so in
 * practice they live on the singleton.
 */
package an1.zt.totalset;

import android.view.View;

import java.util.HashMap;

/**
 * 
 * keyword class, record many keyword value. 
 *
 */
public class keeykeyword {

	public  static String passport;
	public  static String siteCode;
	public  static String gameCode;
	public  static String serverCode;
	public  static String gameid;
	public  static String packageName;
	public static String  myitemCode = null;
	
	public static String lpoint;
	public HashMap<String, View> logdataforface = null;
	public HashMap<String, View> regdataforface = null;
	public static String payType = "mobile";

	public static int ismoreinfo = 0;

	public static String moreinfo;
	public static String excinfo;

	public static String myssionid;
	public static String pinxiang2 = "mobile";
	public static boolean pd = false;
	public static String info = null;
	public static String ndyd;
	public static int glevel = -2;

	 
	// state key
	public static int mystate = 0;
	public static String pinxiang = "Mo9CNY";
	public static Long currenttime = null;
	public static boolean isreturn5 = false;

	public static String LPsession;
	
	public static String currency;

	static keeykeyword mytype = null;

	public static keeykeyword getmytype() {
		if (mytype == null) {
			mytype = new keeykeyword();
		}
		return mytype;
	}

	/**
	 * Needs at least five entries, in this order: passport, site, game, server, package. A shorter
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public void putin(String[] str) {
		passport = str[0];
		siteCode = str[1];
		gameCode = str[2];
		serverCode = str[3];
		packageName = str[4];

	}

	public void putin(String passport, String sitecode, String gamecode,
			String servercode, String package_name) {
		keeykeyword.passport = passport;
		keeykeyword.siteCode = sitecode;
		keeykeyword.gameCode = gamecode;
		keeykeyword.serverCode = servercode;
		keeykeyword.packageName = package_name;
	}

	/**
	 * Leaves passport unchanged.
	 */
	public void putin(String sitecode, String gamecode, String servercode,
			String package_name) {

		keeykeyword.siteCode = sitecode;
		keeykeyword.gameCode = gamecode;
		keeykeyword.serverCode = servercode;
		keeykeyword.packageName = package_name;
		 
	}

	public void putinlpoint(String point) {
		lpoint = point;
	}

	private keeykeyword() {
	};
}
