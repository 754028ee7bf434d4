/*
 * Sends in-game events through AppsFlyerLib.trackEvent. The four role events build the same map:
 * passport from staticDataForPop.getGameid(), plus roleID and serverCode, each replaced by "-1"
 * when null or empty, so all three keys are always present. The two load events send one entry
 * whose key equals the event name, holding 0 before loading and 1 after. Every method catches and
 * prints exceptions, so a tracking failure never reaches the caller.
 */
package an1.part.appsflyer;

import an1.lunqi.popontop.part.staticDataForPop;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class appsflyer_gc {
	//1.	创角，gc_creation
	public static void appflyerJueSeChuangJian(Context con, String roleID, String serverCode) {
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("passport", staticDataForPop.getGameid());
			// For example, a null roleID and a serverCode of "s1" send roleID "-1" and serverCode
			// "s1"; an empty string is treated like null.
			if (roleID != null && !roleID.equals("")) {
				eventValue.put("roleID", roleID);
			} else {
				eventValue.put("roleID", "-1");
			}
			if (serverCode != null && !serverCode.equals("")) {
				eventValue.put("serverCode", serverCode);
			} else {
				eventValue.put("serverCode", "-1");
			}
			AppsFlyerLib.trackEvent(con, "gc_creation", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//2.	过新，gc_nvthrough
	public static void appflyerXinShouTongguo(Context con, String roleID, String serverCode) {
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("passport", staticDataForPop.getGameid());
			if (roleID != null && !roleID.equals("")) {
				eventValue.put("roleID", roleID);
			} else {
				eventValue.put("roleID", "-1");
			}
			if (serverCode != null && !serverCode.equals("")) {
				eventValue.put("serverCode", serverCode);
			} else {
				eventValue.put("serverCode", "-1");
			}
			AppsFlyerLib.trackEvent(con, "gc_nvthrough", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//3.	退出，gc_out
	public static void gc_out(Context con, String roleID, String serverCode) {
		// Same payload as the other role events; only the event name gc_out differs.
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("passport", staticDataForPop.getGameid());
			if (roleID != null && !roleID.equals("")) {
				eventValue.put("roleID", roleID);
			} else {
				eventValue.put("roleID", "-1");
			}
			if (serverCode != null && !serverCode.equals("")) {
				eventValue.put("serverCode", serverCode);
			} else {
				eventValue.put("serverCode", "-1");
			}
			AppsFlyerLib.trackEvent(con, "gc_out", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//4.	切换登陆，gc_chlogin
	public static void appflyerJueSeLogin(Context con, String roleID, String serverCode) {
		// Same payload as the other role events, sent under the event name gc_chlogin.
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("passport", staticDataForPop.getGameid());
			if (roleID != null && !roleID.equals("")) {
				eventValue.put("roleID", roleID);
			} else {
				eventValue.put("roleID", "-1");
			}
			if (serverCode != null && !serverCode.equals("")) {
				eventValue.put("serverCode", serverCode);
			} else {
				eventValue.put("serverCode", "-1");
			}
			AppsFlyerLib.trackEvent(con, "gc_chlogin", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//1.	加载之前，gc_beforeCDN
	public static void appflyerJiaZanBefore(Context con) {
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The value 0 marks the before-load event; appflyerJiaZanAfter sends 1 under its own
			// key.
			eventValue.put("gc_beforeCDN", 0);
			AppsFlyerLib.trackEvent(con, "gc_beforeCDN", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//2.	加载之后，gc_afterCDN
	public static void appflyerJiaZanAfter(Context con) {
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The key matches the event name, and the value 1 distinguishes it from the
			// before-load event.
			eventValue.put("gc_afterCDN", 1);
			AppsFlyerLib.trackEvent(con, "gc_afterCDN", eventValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
