package an1.part.appsflyer;

import an1.example.testfacec.R;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

/**
 * Wrapper over AppsFlyerLib. Every call except setLogShowDisableBeTrue catches and prints
 * exceptions, so tracking failures never reach the caller.
 */
public class appsflyer_control {

	public void setupMethod(Context context){
		try {
			AppsFlyerLib.setAppsFlyerKey(context.getString(R.string.an1_appsflyername));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将货币代码设置为追踪购买事件时使用调用
	 *
	 * @param value 货币代码必须使用ISO 4217标准
	 */
	public void setCurrencyCode(String value){
		try {
			AppsFlyerLib.setCurrencyCode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将货币代码设置为TWD
	 */
	public void setCurrencyCode(){
		try {
			AppsFlyerLib.setCurrencyCode("TWD");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启用HTTP回退
	 */
	public void setUseHTTPFalbackTrue(){
		try {
			AppsFlyerLib.setUseHTTPFalback(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送追踪数据
	 * 
	 * @param con
	 */
	public void myOnCreat(Context con) {
		try {
			AppsFlyerLib.sendTracking(con);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fbset() {
		try {
			// 關閉設備追踪
			AppsFlyerLib.setDeviceTrackingDisabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 發送追踪事件
	 * 
	 * @param con     AppsFlyer上下文
	 * @param eventId 事件ID
	 * @param value   事件参数
	 */
	public void sentEvent(Context con, String eventId, String value) {

		try {
			AppsFlyerLib.sendTrackingWithEvent(con, eventId, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * use by app oncreat
	 * 
	 * @param context
	 */
	public void callAppsFlyerOncreat(Context context) {
		// Log output is disabled before any other call. Tracking is sent once, by myOnCreat, after
		// the key, currency and device-tracking settings.
		setLogShowDisableBeTrue();
		setupMethod(context);
		setCurrencyCode();
		fbset();
		myOnCreat(context);
	}

	public void setLogShowDisableBeTrue() {
		AppsFlyerProperties.getInstance().disableLogOutput(true);
	}

}
