/*
 * Samples CPU usage every five seconds on a shared Timer. Each tick reads this process's utime
 * plus stime from its stat file and the system's total and idle jiffies from /proc/stat, then
 * turns the change since the previous tick into two percentage strings. getCpuRate gives this
 * process's share of all CPU time and getTotalCpu the busy share of the whole system; both stay
 * "0" until two samples exist. The CPU temperature is read on demand from a thermal zone file.
 */
package com.zaldenex.probe.collector;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class KGCpuInfo {
	private final static String LOG_TAG = "CpuInfo";


	/**
	 * Runs RefreshCpuRate on its own background thread; replaced on unregister.
	 */
	private static Timer m_Timer = new Timer();


	private static String m_cpuTemperaturInfo = "N/A";

	private static String m_cpuPath = "/sys/class/thermal/thermal_zone1/temp";

	private static String m_cpuStatPath = "/proc/stat";

	private static DecimalFormat m_decimalFormat = new DecimalFormat("0.00");

	private static String m_processCpuRatio = "0";

	private static long m_processCpu = 0;

	private static long m_processCpu2 = 0;

	private static long m_totalCpu = 0;

	private static long m_totalCpu2 = 0;

	private static long m_idleCpu = 0;

	private static long m_idleCpu2 = 0;

	private static String m_totalCpuRatio = "0";

	/**
	 * Keeps register from scheduling the refresh task twice.
	 */
	private static boolean m_bInitTime = false;

	/**
	 * False until the first sample, which only records the baseline counters.
	 */
	private static boolean m_bStartRefreshCpuRate = false;

	public static void register() {
		if (!m_bInitTime) {
			// First run after five seconds, then every five seconds.
			m_Timer.schedule(new TimerTask() {
				@Override
				public void run() {
					RefreshCpuRate();
				}
			}, 5000, 5000);
			m_bInitTime = true;
		}
	}

	public static void unregister() {
		if (m_bInitTime) {
			m_Timer.cancel();
			// a cancelled Timer cannot be scheduled again
			m_Timer = new Timer();
			m_bInitTime = false;
		}
	}

	public static synchronized String getCpuTemperature() {

		try {

			FileReader fr = new FileReader(m_cpuPath);

			BufferedReader br = new BufferedReader(fr);

			String cputemp = null;
			// Keeps the last line of the file in the shared field.
			while ((cputemp = br.readLine()) != null) {
				m_cpuTemperaturInfo = cputemp;
			}

			br.close();
			fr.close();

		} catch (Exception e) {
			Log.e(LOG_TAG, "IOException:" + e.getMessage());
			return "N/A";
		}

		// A non-negative integer reading keeps its first two characters, so "45000" gives "45";
		// anything else keeps three, so "-5000" gives "-50".
		if (measure(m_cpuTemperaturInfo))
			return m_cpuTemperaturInfo.substring(0, 2);
		else
			return m_cpuTemperaturInfo.substring(0, 3);
	}

	public static synchronized String getCpuRate() {
		return m_processCpuRatio;
	}

	public static synchronized String getTotalCpu() {
		return m_totalCpuRatio;
	}

	private static void RefreshCpuRate() {
		readCpuStat();

		// the first sample only primes the previous counters; with no CPU time between samples the
		// last ratios stay
		if (m_bStartRefreshCpuRate && m_totalCpu != m_totalCpu2) {
			// Process delta over total delta: 50 process jiffies out of 1000 gives "5.00".
			m_processCpuRatio = m_decimalFormat
					.format(((double) (m_processCpu - m_processCpu2))
							/ ((double) (m_totalCpu - m_totalCpu2)) * 100);
			// Busy delta is total minus idle change: total up 1000 with idle up 600 gives "40.00".
			m_totalCpuRatio = m_decimalFormat.format(((double) (m_totalCpu
					- m_idleCpu - (m_totalCpu2 - m_idleCpu2)))
					/ ((double) (m_totalCpu - m_totalCpu2)) * 100);
		} else {
			m_decimalFormat.format(((double) (m_processCpu - m_processCpu2))
					/ ((double) (m_totalCpu - m_totalCpu2)) * 100);
			m_decimalFormat.format(((double) (m_totalCpu - m_idleCpu - (m_totalCpu2 - m_idleCpu2)))
							/ ((double) (m_totalCpu - m_totalCpu2)) * 100);
		}
		m_bStartRefreshCpuRate = true;

		// The current readings become the baseline for the next tick.
		m_processCpu2 = m_processCpu;
		m_totalCpu2 = m_totalCpu;
		m_idleCpu2 = m_idleCpu;
	}

	/**
	 * True only for text that parses as an int of zero or more.
	 */
	private static boolean measure(String data) {
		boolean flag = false;
		try {
			int temp = Integer.parseInt(data);
			if (temp >= 0)
				flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	private static void readCpuStat() {


		int myPid = android.os.Process.myPid();
		String processPid = Integer.toString(myPid);
		String cpuStatPath = "/proc/" + processPid + "/stat";
		RandomAccessFile processCpuInfo = null;
		// If the process stat file cannot be read, the previous process reading stays in
		// m_processCpu.
		try {
			processCpuInfo = new RandomAccessFile(cpuStatPath, "r");

			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.setLength(0);
			for (;;) {
				String line = processCpuInfo.readLine();
				if (line == null)
					break;
				stringBuffer.append(line + "\n");
			}
			// Fields are single-space separated, so index 13 is the fourteenth field.
			String[] tok = stringBuffer.toString().split(" ");
			// utime + stime of this process
			long processCpuTime = Long.parseLong(tok[13])
					+ Long.parseLong(tok[14]);
			m_processCpu = processCpuTime;
			processCpuInfo.close();
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "FileNotFoundException: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		try {
			RandomAccessFile cpuInfo = new RandomAccessFile(m_cpuStatPath, "r");
			// The first line aggregates all CPUs; after splitting on whitespace toks[0] is the
			// "cpu" label and toks[1] through toks[7] are the user, nice, system, idle, iowait,
			// irq and softirq counters.
			String[] toks = cpuInfo.readLine().split("\\s+");
			m_idleCpu = Long.parseLong(toks[4]);
			// Total time sums those seven counters, idle included.
			long cpuTime = Long.parseLong(toks[1]) + Long.parseLong(toks[2])
					+ Long.parseLong(toks[3]) + Long.parseLong(toks[4])
					+ Long.parseLong(toks[6]) + Long.parseLong(toks[5])
					+ Long.parseLong(toks[7]);
			m_totalCpu = cpuTime;
			cpuInfo.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
