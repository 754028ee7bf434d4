/*
 * Static entry point of the probe SDK. register validates the app key and, while the shared
 * KGProbeCore has no context, configures and starts it; it also stores the context that
 * setupProbe, setupFpsService and getDeviceId depend on. Transaction and probe calls go to
 * KGProbeDataManager, and FPS values and the overlay FPS service go to the KGFpsInfo singleton.
 * register has to run first: until then probe calls return false, the FPS service is not started
 * and device-id lookups return an empty string.
 */
package com.zaldenex;

import android.content.Context;
import android.provider.Settings;

import com.zaldenex.probe.collector.KGFpsInfo;
import com.zaldenex.probe.log.Logger;
import com.zaldenex.probe.sender.HttpSenderProbe;
import com.zaldenex.probeModule.KGProbeCore;
import com.zaldenex.probeModule.KGProbeDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KGProbe {
	
	public static boolean DEBUG = true;
	public static final String LOG_TAG = KGProbe.class.getSimpleName();
	/**
	 * Set by register and read by setupProbe, setupFpsService and getDeviceId; null means register
	 * has not yet run with a non-null context.
	 */
	private static Context m_context = null;

	/**
	 * Posts a one-element JSON array holding an appkey object to the "perf" endpoint through
	 * HttpSenderProbe and returns its response string; a JSONException is only printed, and the
	 * array is then sent empty.
	 */
	public static String Test()
	{
		
		String appkey = "YOUR_APP_KEY";
		JSONObject json = new JSONObject() ;
		JSONArray jArr = new JSONArray() ;
	
		try {
			json.put("appkey", appkey);
			jArr.put(json) ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return HttpSenderProbe.SendHttpPost("perf", jArr.toString());
	}
	
	public static void register(Context context, String appKey) {
		register(context, appKey, null);
	}
	
	public static void register(Context context, String appKey, String channID) {
		
		if (context == null) {
            Logger.logWarning(LOG_TAG, "Context is null!");
            return;
        }
		m_context = context;
        // Null keys and keys shorter than 8 or longer than 14 characters are rejected with an
        // exception.
        if (appKey == null || appKey.length() < 8 || appKey.length() > 14) {
            throw new IllegalArgumentException("Your KGDump API Key is invalid!");
        }
		
        
        
        // The core is configured only while it reports no context; otherwise these setters and
        // Init are skipped, and a later call only replaces the stored context.
        if(KGProbeCore.getInstance().getContext() == null)
        {
        	KGProbeCore.getInstance().setAppKey(appKey);
        	KGProbeCore.getInstance().setChannelID(channID);
        	KGProbeCore.getInstance().setContext(context);
        	KGProbeCore.getInstance().setAppStartTime(System.currentTimeMillis());
        	
        	KGProbeCore.getInstance().Init();
        }
        
	}
	
	static public void unregister() {
		
		// Only a core that register configured is torn down.
		if(KGProbeCore.getInstance().getContext() != null)
		{
			KGProbeCore.getInstance().UnInit();
		}
	}
	
	public static boolean setupProbe(int nType, String strName) {
		
		boolean retVal = false ;
		
		// Probes need a prior register call.
		if(m_context == null)
		{
			Logger.logWarning(KGProbe.LOG_TAG, "Context is null!");
			return false;
		}
		
		retVal = KGProbeDataManager.getInstance().SetupProbe(nType, strName);
		
		return retVal;
	}
	
	public static boolean startTransaction(String strTransactionName)
	{
		return setupProbe(KGProbeType.KE_USER_PROBE_TRANSACTION_START, strTransactionName);
	}
	
	public static boolean endTransaction(String strTransactionName)
	{
		return setupProbe(KGProbeType.KE_USER_PROBE_TRANSACTION_END, strTransactionName);
	}
	
	/**
	 * Same as startTransaction but discards the success flag.
	 */
	public static void startTransactionEx(String strTransactionName)
	{
		setupProbe(KGProbeType.KE_USER_PROBE_TRANSACTION_START, strTransactionName);
	}
	
	public static void endTransactionEx(String strTransactionName)
	{
		setupProbe(KGProbeType.KE_USER_PROBE_TRANSACTION_END, strTransactionName);
	}
	
    public String versionForSDK() {
        return KGSdkDescription.VERSION;
    }
    
    public static void setupFPS(String fps)
    {
    	KGFpsInfo.getInstance().setNowFps(fps);
    }
    
    public static void setupFPS(int fps)
    {
    	KGFpsInfo.getInstance().setNowFps(fps);
    }
    
    public static void setupFPS(long fps)
    {
    	KGFpsInfo.getInstance().setNowFps(fps);
    }
    
    /**
     * The overlay FPS service starts only after register has stored a context; otherwise the call
     * does nothing.
     */
    public static void setupFpsService()
    {
    	if(m_context != null)
    		{
    			KGFpsInfo.getInstance().register(m_context);
    		}
    }
    
    public static void unSetupFpsService()
    {
    	KGFpsInfo.getInstance().unRegister();
    }
    
    public static String getDeviceId()
    {
    	if(m_context != null)
    	{
    		// String.valueOf turns a null ANDROID_ID into the text "null".
    		return String.valueOf(Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID));
    	}
    	else
    	{
    		return "";
    	}
    }
}
