/*
 * Builds one probe sample, a snapshot of app, device and performance readings serialized as nested
 * JSON for upload. The constructor stamps the creation time and copies the app start time from
 * KGProbeCore. SetUpData then fills the app, device and probe fields from KGProbeCore, the package
 * manager, Android settings and the collector classes. ToJson reads those fields into app, device,
 * probe and memory objects. Fields keep their defaults ("" or "N/A") when a collection step fails,
 * and caller-supplied key/value pairs travel as a single text field.
 */
package com.zaldenex.probeModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.zaldenex.KGProbe;
import com.zaldenex.KGSdkDescription;
import com.zaldenex.probe.collector.KGBatteryInfo;
import com.zaldenex.probe.collector.KGCpuInfo;
import com.zaldenex.probe.collector.KGFpsInfo;
import com.zaldenex.probe.collector.KGMemoryInfo;
import com.zaldenex.probe.log.Logger;
import com.zaldenex.probe.util.PackageManagerWrapper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class KGProbeData
{
	/**
	 * m_createTime is the current wall-clock time. m_appStartTime is whatever KGProbeCore holds at
	 * construction, or 0 if it was never set.
	 */
	public KGProbeData(int _type, String _probeName,String _transactionName) {
		this.m_ntype = _type;
		this.m_probeName = _probeName;
		this.m_createTime = System.currentTimeMillis();
		this.m_appStartTime = KGProbeCore.getInstance().getAppStartTime();
	}
	
	public KGProbeData(int _type, String _probeName) {
		this.m_ntype = _type;
		this.m_probeName = _probeName;
		this.m_createTime = System.currentTimeMillis();
		this.m_appStartTime = KGProbeCore.getInstance().getAppStartTime();
	}
	
	/**
	 * Each step catches its own exceptions, so a step that fails partway leaves its remaining
	 * fields at their defaults while the later steps still run. The outer catch only sees what
	 * escapes them.
	 */
	public boolean SetUpData(){
		try
		{
			SetUpAppData();
			SetUpDeviceData();
			SetUpProbeData();
		}
		catch(Exception ex)
		{
			Logger.logError(KGProbe.LOG_TAG, "SysCollector SetUpData() Exception:", ex);
			return false;
		}
		return true;
	}
	
	public void addExtraData(String _key, String _value)
	{
		// Null or empty keys and values are dropped silently; a repeated key replaces the earlier
		// value.
		if(_key != null && _key.length() > 0 && _value != null && _value.length() > 0) this.m_extraDataMap.put(_key, _value);
	}
	
	public void removeExtraData(String _key)
	{
		// Null or empty keys are ignored, and removing an absent key does nothing.
		if(_key != null && _key.length() > 0) this.m_extraDataMap.remove(_key);
	}
	
	/**
	 * Any JSONException discards the partial result and returns an empty object instead of
	 * throwing.
	 */
	public JSONObject ToJson(){
		JSONObject json = new JSONObject();
		
		try{
			JSONObject jsonApp = new JSONObject();
			jsonApp.put("name", this.m_appName);
			jsonApp.put("package", this.m_appPackage);
			jsonApp.put("version", this.m_appVersion);
			jsonApp.put("appkey", this.m_appKey);
			jsonApp.put("channel", this.m_appChannel);
			
			JSONObject jsonSys = new JSONObject();
			jsonSys.put("device_id", this.m_deviceId);
			jsonSys.put("device_name", this.m_deviceName);
			jsonSys.put("screen_size", this.m_deviceScreenSize);
			jsonSys.put("os_name", this.m_deviceOSName);
			jsonSys.put("os_version", this.m_deviceVersion);
		
			JSONObject jsonProbe = new JSONObject();
			jsonProbe.put("type", this.m_ntype);
			jsonProbe.put("name", this.m_probeName);
			jsonProbe.put("fps", this.m_nFPS);
			jsonProbe.put("cpu", this.m_nCPU);
			jsonProbe.put("temperature", this.m_cputemperature);
			jsonProbe.put("ischarging", this.m_isCharging);
			jsonProbe.put("batterytemperature", this.m_batterytemperature);
			jsonProbe.put("totalbattery", this.m_totalBatt);
			// Carries the first battery reading that KGProbeCore held when SetUpProbeData ran.
			jsonProbe.put("firsttotalbattery", this.m_farsttotalBatt);
			
			JSONObject jsonMemory = new JSONObject();
			jsonMemory.put("pss", this.m_pidPSS);
			jsonMemory.put("totalmemory", this.m_deviceAllMemory);
			jsonMemory.put("freememory", this.m_deviceFreeMemory);
			jsonMemory.put("rss", this.m_pidRSS);
			jsonMemory.put("uss", this.m_pidUSS);
			jsonMemory.put("vss", this.m_pidVSS);
			
			jsonProbe.put("memory", jsonMemory);
			
			json.put("appstarttime", this.m_appStartTime);
			json.put("createtime", this.m_createTime);
			json.put("sdk_version", KGSdkDescription.VERSION);
			json.put("app", jsonApp);
			json.put("device", jsonSys);
			json.put("probe", jsonProbe);
			// exdata is one string rather than a JSON object; createExtraInfoString builds it.
			json.put("exdata", this.createExtraInfoString());
		}catch(JSONException ex){
			ex.printStackTrace();
			json = new JSONObject();
		}
		
		return json;
	}

	/// 获取客户端数据
	private boolean SetUpAppData(){
		try
		{
			m_appKey = KGProbeCore.getInstance().getAppKey();
			m_appChannel = KGProbeCore.getInstance().getChannelID();
			
			PackageManagerWrapper packageManagerWrapper = new PackageManagerWrapper(KGProbeCore.getInstance().getContext());
			PackageInfo packageInfo = packageManagerWrapper.getPackageInfo();
			if (packageInfo != null)
			{
					// loadLabel resolves the app's display label through the package manager.
					// packageInfo.applicationInfo is used without a null check whenever
					// packageInfo is present.
					m_appName = packageInfo.applicationInfo.loadLabel(
    				KGProbeCore.getInstance().getContext().getPackageManager()).toString();
    				m_appPackage = KGProbeCore.getInstance().getContext().getPackageName();
    				m_appVersion = packageInfo.versionName;
			}
			else
			{
				// A missing PackageInfo fills all three fields with the same placeholder text
				// rather than leaving them empty.
				m_appName = "Package info unavailable";
    			m_appPackage = "Package info unavailable";
    			m_appVersion = "Package info unavailable";
			}
		}
		catch(Exception e)
		{
			Logger.logError(KGProbe.LOG_TAG, "SysCollector SetUpAppData() Exception:", e);
			return false;
		}
		
		return true;
	}
	
	/// 获取设备数据
	private boolean SetUpDeviceData(){
		try
		{
			// String.valueOf turns a null ANDROID_ID into the text "null" instead of a null field.
			m_deviceId = String.valueOf(Settings.Secure.getString(KGProbeCore.getInstance()
					.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
			m_deviceName = android.os.Build.MODEL;
			// getScreenSize runs twice, once per dimension; a 1080 by 2340 display gives "1080 *
			// 2340".
			m_deviceScreenSize = String.format("%d * %d", getScreenSize().x, getScreenSize().y);
			m_deviceOSName = "android";
			m_deviceVersion = android.os.Build.VERSION.RELEASE;
		}
		catch (Exception e)
		{
			Logger.logError(KGProbe.LOG_TAG, "SysCollector SetUpDeviceData() Exception:", e);
			return false;
		}
		
		return true;
	}
	
	private boolean SetUpProbeData() {

		try 
		{
			m_nFPS = KGFpsInfo.getInstance().getNowFps();
			m_nCPU = KGCpuInfo.getCpuRate();
			m_pidPSS = KGMemoryInfo.getPidPSS();
			m_deviceAllMemory = KGMemoryInfo.getTotalMemory();
			m_deviceFreeMemory = KGMemoryInfo.getFreeMemorySize();
			m_pidRSS = KGMemoryInfo.getPidRSS();
			m_pidUSS = KGMemoryInfo.getPidUSS();
			m_pidVSS = KGMemoryInfo.getPidVSS();
			m_cputemperature = KGCpuInfo.getCpuTemperature();
			m_batterytemperature = KGBatteryInfo.getInstance()
					.getBatteryInfo();
			m_isCharging = KGBatteryInfo.getInstance().IsCharging();
			m_totalBatt = KGBatteryInfo.getInstance().getTotalBatt();
			// The first call seeds the stored value only while it is still "N/A". When charging,
			// the second call overwrites it with the current reading. Example: not charging at 80
			// seeds 80; a later 70 keeps 80; charging at 72 stores 72.
			KGProbeCore.getInstance().setFirstTotalBatt(m_totalBatt, false);
			if (m_isCharging == true) {
				KGProbeCore.getInstance().setFirstTotalBatt(m_totalBatt, true);
			}
			m_farsttotalBatt = KGProbeCore.getInstance().getFirstTotalBatt();
		} catch (Exception e) {
			Logger.logError(KGProbe.LOG_TAG,
					"SysCollector SetUpProbeData() Exception:", e);
			return false;
		}

		return true;
	}
	
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private Point getScreenSize()
	{
		Point out = new Point();
		
		WindowManager wMgr = (WindowManager) KGProbeCore.getInstance().getContext()
                .getSystemService(Context.WINDOW_SERVICE);
		// Needs a non-null context; otherwise the lookup fails with an exception, which
		// SetUpDeviceData catches and logs.
		Display display = wMgr.getDefaultDisplay();
		
	    out.x = display.getWidth();
	    out.y = display.getHeight();
	    
	    return out;
	}
	
	/**
	 * Produces one "key = value" line per entry, each ending in a newline, in HashMap iteration
	 * order, which is unspecified. A newline inside a value becomes a backslash followed by n, so
	 * each entry stays on one line: a value of a, newline, b is written as a\nb.
	 */
	private String createExtraInfoString() {
		StringBuilder sb = new StringBuilder();

		Iterator<String> keys = m_extraDataMap.keySet().iterator();

		while (keys.hasNext()) {
			String key = keys.next();

			String value = m_extraDataMap.get(key);

			sb.append(key);
			sb.append(" = ");
			sb.append(value != null ? value.replaceAll("\n", "\\\\n") : value);
			sb.append("\n");
		}

		return sb.toString();
	}
	
	/// app data
	long m_appStartTime = 0;
	long m_createTime = 0;
	String	m_appName = "";
	String  m_appPackage = "";
	String  m_appVersion = "";
	String  m_appKey = "";
	String  m_appChannel = "";
	
	/// sys data
	String  m_deviceId = "";
	String  m_deviceName = "";
	String  m_deviceScreenSize= "";
	String  m_deviceOSName = "";
	String  m_deviceVersion = "";
	
	/// probe data
	int m_ntype = -1;
	String m_probeName = "";
	/**
	 * Probe readings start as "N/A", so a reading that was never collected still serializes as a
	 * string.
	 */
	String m_nFPS = "N/A";
	String m_nCPU = "N/A";
	String m_pidPSS = "N/A";
	String m_deviceFreeMemory = "N/A";
	String m_deviceAllMemory = "N/A";
	String m_pidVSS = "N/A";
	String m_pidUSS = "N/A";
	String m_pidRSS = "N/A";
	String m_cputemperature = "N/A";
	String m_batterytemperature = "N/A";
	String m_farsttotalBatt = "N/A";
	String m_totalBatt = "N/A";
	String m_voltage = "N/A";
	boolean m_isCharging = false;

	/**
	 * Extra pairs for exdata, changed only through addExtraData and removeExtraData, which keep
	 * null and empty entries out.
	 */
	private HashMap<String,String> m_extraDataMap = new HashMap<String,String>();
}
