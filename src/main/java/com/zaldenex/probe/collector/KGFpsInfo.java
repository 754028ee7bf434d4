/*
 * Holds the latest frames-per-second value as a string, written either by the app through
 * KGProbe.setupFPS or by KGFpsView while the overlay service runs. register starts KGFpsService
 * and sets the flag that KGFpsView checks before publishing its measurements. unRegister clears
 * the flag and stops the service using the context saved by register.
 */
package com.zaldenex.probe.collector;

import android.content.Context;
import android.content.Intent;

import com.zaldenex.KGProbe;
import com.zaldenex.probe.log.Logger;

public class KGFpsInfo {

	private static boolean m_bInitService = false;
	

	private static String m_nowFps = "N/A";

	private static Context m_context = null;

	private static KGFpsInfo m_fpsInfo = null;

	/**
	 * Counts every setNowFps update.
	 */
	private static int m_count = 0;

	public static KGFpsInfo getInstance() {

		if (m_fpsInfo == null) {

			synchronized (KGFpsInfo.class) {
				if (m_fpsInfo == null) {
					m_fpsInfo = new KGFpsInfo();
				}
			}
		}

		return m_fpsInfo;
	}

	public void register(Context context) {

		Intent intent = new Intent(context, KGFpsService.class);
		context.startService(intent);
		
		m_bInitService = true;
		m_context = context;
	}

	public void unRegister() {

		// Does nothing if register was never called.
		if (m_context != null) {

			Intent intent = new Intent(m_context, KGFpsService.class);

			// Cleared before stopping, so KGFpsView stops publishing at once.
			m_bInitService = false;
			m_context.stopService(intent);
		}
	}
	
	public boolean getInitService() {
		
		return m_bInitService;
	}

	public String getNowFps() {

		synchronized (KGFpsInfo.class) {

			return m_nowFps;
		}
	}

	public void setNowFps(String fps) {

		synchronized (KGFpsInfo.class) {
			m_nowFps = fps;
			++m_count;
		}
	}
	
	/**
	 * Converts the number to decimal text and stores it through the string overload.
	 */
	public void setNowFps(int fps) {

        try {  
            
            setNowFps(Integer.toString(fps));
          } catch(Exception e) {
        	  Logger.logError(KGProbe.LOG_TAG, "setNowFps() Exception:", e);
          }
	}
	
	public void setNowFps(long fps) {

        try {  
            
            setNowFps(Long.toString(fps));
          } catch(Exception e) {
        	  Logger.logError(KGProbe.LOG_TAG, "setNowFps() Exception:", e);
          }
	}
	
}
