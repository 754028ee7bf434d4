/*
 * Thin wrappers over android.util.Log that skip null messages. Info output also requires
 * KGProbe.DEBUG to be on, while warnings and errors are written whenever the message is non-null.
 */
package com.zaldenex.probe.log;

import android.util.Log;

import com.zaldenex.KGProbe;

public class Logger {
	public static void logInfo(String _tag, String _message) {
		// Returns before the null check, so with DEBUG off nothing is logged whatever the message.
		if (!KGProbe.DEBUG) {
			return;
		}
		if (_message != null) {
			Log.i(_tag, _message);
		}
	}

	public static void logWarning(String _tag, String _message) {
		if (_message != null) {
			Log.w(_tag, _message);
		}
	}

	public static void logWarning(String _tag, String _message, Throwable _e) {
		if (_message != null) {
			Log.w(_tag, _message, _e);
		}
	}

	public static void logError(String _tag, String _message) {
		if (_message != null) {
			Log.e(_tag, _message);
		}
	}

	public static void logError(String _tag, String _message, Throwable _e) {
		if (_message != null) {
			Log.e(_tag, _message, _e);
		}
	}
}
