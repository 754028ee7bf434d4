/*
 * Lazily created singleton whose log methods write to Android's Log only when debugEnabled is
 * true. Only loginfo and logerror have a Log call inside their guard.
 */
package an1.zt.totalset;

import android.util.Log;

/**
 * 
 *  
 * Log showing class. Output can be switched off in order to speed up the program.
 *
 */
public class LogShow {

	private static LogShow mykind;
	
	public static LogShow mykind(){
		if (mykind==null) {
			mykind = new LogShow();
		}
		return mykind;
	}
	
	private LogShow() {
	};
		 
	/**
	 * Compile-time constant false, so every call to the log methods produces no output.
	 */
	private static final boolean debugEnabled = false;

	private void putpd(boolean pd) {
	}
	
	public void loginfo(String tag, String message) {
		if(debugEnabled) {
			 Log.i(tag, message);
		}
	}
	public void logdubg(String tag, String message) {
		if(debugEnabled) {
			 
		}
	}
	public void logwarr(String tag, String message) {
		if(debugEnabled) {
			 
		}
	}
	public void logver(String tag, String message) {
		if(debugEnabled) {
			 
		}
	}
	public void logerror(String tag, String message) {
	 	if(debugEnabled) {
			Log.e(tag, message);
		}
	}
	
}
