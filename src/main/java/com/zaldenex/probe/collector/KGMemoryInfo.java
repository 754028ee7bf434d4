/*
 * Reports memory figures as strings in megabytes. Total device memory comes from /proc/meminfo,
 * VmSize and VmRSS from this process's status file, and free system memory, PSS and private dirty
 * memory from ActivityManager. The ActivityManager-based methods need the context stored by
 * register and return null before it; the file-based ones fall back to "0" when the file cannot be
 * read. All methods synchronize on the class.
 */
package com.zaldenex.probe.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class KGMemoryInfo {

	private static String m_memInfoPath = "/proc/meminfo";

	private final static String LOG_TAG = "MemoryInfo";

	private static Context m_context = null;

	public static void register(Context context) {
		m_context = context;
	}

	public static void unregister() {
	}

	/**
	 * Finds the MemTotal line, such as "MemTotal: 3881232 kB", takes the number before the unit
	 * and divides the kB by 1024 with integer division, giving "3790".
	 */
	public static synchronized String getTotalMemory() {
		String memTotal = "";

		String line = "";

		long memory = 0;
		try {
			FileReader fr = new FileReader(m_memInfoPath);

			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			while ((line = localBufferedReader.readLine()) != null) {
				if (line.contains("MemTotal")) {
					memTotal = line.split(":")[1].trim();
				}
			}
			memory = Long.parseLong(memTotal.split(" ")[0].trim());
			localBufferedReader.close();
			fr.close();

		} catch (IOException e) {
			// After an IOException the result is "0".
			Log.e(LOG_TAG, "IOException: " + e.getMessage());
		}
		
		return Long.toString(memory/1024);
	}

	public static synchronized String getFreeMemorySize() {

		if (m_context == null) {
			return null;
		} else {
			ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();

			ActivityManager am = (ActivityManager) m_context
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.getMemoryInfo(outInfo);

			// availMem is in bytes, so this divides by 1 MiB with integer division.
			return Long.toString(outInfo.availMem / (1024 * 1024));
		}

	}

	public static synchronized String getPidPSS() {

		if (m_context == null) {
			return null;
		} else {
			ActivityManager am = (ActivityManager) m_context
					.getSystemService(Context.ACTIVITY_SERVICE);

			android.os.Debug.MemoryInfo[] memInfos = am
					.getProcessMemoryInfo(new int[] { android.os.Process
							.myPid() });

			// One pid was requested, so the array has a single entry; getTotalPss reports kB,
			// converted here to whole MB.
			return Integer
					.toString(memInfos[0].getTotalPss() / 1024);
		}

	}

	
	public static synchronized String getPidUSS() {

		if (m_context == null) {
			return null;
		} else {
			ActivityManager am = (ActivityManager) m_context
					.getSystemService(Context.ACTIVITY_SERVICE);

			android.os.Debug.MemoryInfo[] memInfos = am
					.getProcessMemoryInfo(new int[] { android.os.Process
							.myPid() });

			// Private dirty pages in kB, converted to whole MB.
			return Integer
					.toString(memInfos[0].getTotalPrivateDirty() / 1024);

		}

	}

	public static synchronized String getPidVSS() {

		// Returned unchanged when the file cannot be read or has no VmSize line.
		String vmSize = "0";

		RandomAccessFile processMemoryInfo = null;

		boolean bIsprocessMemoryInfo = false;


		int myPid = android.os.Process.myPid();

		String processPid = Integer.toString(myPid);

		String statusPath = "/proc/" + processPid + "/status";

		try {
			processMemoryInfo = new RandomAccessFile(statusPath, "r");

			for (;;) {
				String line = processMemoryInfo.readLine();

				if (line == null)
					break;

				if (line.startsWith("VmSize")) {

					// Takes the number after the tab, such as "123456" from "VmSize:\t  123456
					// kB", and divides by 1024 as a double, giving "120.5625".
					vmSize = String.valueOf(Double.parseDouble(line.split("\t")[1]
							.trim().split(" ")[0]) / 1024);
					break;
				}
			}
			processMemoryInfo.close();

		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "FileNotFoundException: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		if (bIsprocessMemoryInfo) {
			try {
				processMemoryInfo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return vmSize;

	}

	public static synchronized String getPidRSS() {

		// Returned unchanged when the file cannot be read or has no VmRSS line.
		String vmRss = "0";

		RandomAccessFile processMemoryInfo = null;

		boolean bIsprocessMemoryInfo = false;


		int myPid = android.os.Process.myPid();

		String processPid = Integer.toString(myPid);

		String statusPath = "/proc/" + processPid + "/status";

		try {
			processMemoryInfo = new RandomAccessFile(statusPath, "r");

			// Set only after the file opened, so the close below never runs on null.
			bIsprocessMemoryInfo = true;

			for (;;) {
				String line = processMemoryInfo.readLine();

				if (line == null)
					break;

				if (line.startsWith("VmRSS")) {

					// Same parsing as getPidVSS, applied to the VmRSS line.
					vmRss = String.valueOf(Double.parseDouble(line.split("\t")[1]
							.trim().split(" ")[0]) / 1024);
					break;
				}
			}

		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "FileNotFoundException: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		if (bIsprocessMemoryInfo) {
			try {
				processMemoryInfo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return vmRss;

	}

}
