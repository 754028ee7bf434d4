/*
 * Runs a background thread that repeatedly queues a system probe record and posts the queued
 * records as a JSON array to the "perf" endpoint. Before looping, it sends the app key to the
 * server twice. The first answer gives a sampling value that may end the thread at once. The
 * second gives a device list that cuts the loop pause to 1000 ms when this device's Android ID is
 * listed. start sets the running flag and the send timer, and DoStop clears the flag so the loop
 * exits after its current pass.
 */
package com.zaldenex.probeModule;

import android.provider.Settings;
import android.util.Log;

import com.zaldenex.KGProbe;
import com.zaldenex.KGProbeType;
import com.zaldenex.probe.log.Logger;
import com.zaldenex.probe.sender.HttpSenderProbe;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class KGProbeWorker extends Thread {
	public static final String LOG_TAG = KGProbe.class.getSimpleName();

	/**
	 * Minimum gap between reports in milliseconds, compared against m_lLastSendTime by
	 * CheckCondition.
	 */
	private static final long SEND_DATA_INTERVAL = 5000;

	private boolean m_bRunning = false;
	private int m_nSleepTime = 5000;

	private long m_lLastSendTime = -1;

	public void run() {
		JSONObject appJson = new JSONObject();
		try {
			appJson.put("appkey",KGProbeCore.getInstance().getAppKey());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.i(KGProbe.LOG_TAG, "============================");
		// If this request yields null, the whole body below is skipped and the thread ends without
		// probing.
		String strJson = HttpSenderProbe.SendHttpPostEx("perf-random",appJson.toString());

		if (strJson != null) {
			try {
				JSONObject responseJson = new JSONObject(strJson);

				// sampling: skip probing when the server's value exceeds our random draw
				if ("0".equals(responseJson.get("ret").toString())) {
					int sampling = responseJson.getInt("data");
					// The draw runs from 0 to 99. For example, data 30 ends the thread for draws 0
					// to 29, so probing goes on for 70 of the 100 possible draws.
					int myrandom = (int) (Math.random() * 100);
                    if(sampling>myrandom)
                        return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			strJson = HttpSenderProbe.SendHttpPostEx("specific-devices",appJson.toString());
			// With no second response the sleep time stays the default.
			if (strJson != null) {
				try {
					JSONObject responseJson = new JSONObject(strJson);

					if ("0".equals(responseJson.get("ret").toString())) {
						JSONArray dataJarr = (JSONArray)responseJson.get("data");
						for (int i = 0; i < dataJarr.length(); i++) {
							String DeviceId = dataJarr.get(i).toString();
							String CurrentDeviceId=String.valueOf(Settings.Secure.getString(KGProbeCore.getInstance().getContext().getContentResolver(),Settings.Secure.ANDROID_ID));
							if(DeviceId.equals(CurrentDeviceId))
							{
								// A match lowers the pause from the default 5000 ms to 1000 ms and
								// overwrites any earlier setSleepTime value.
								m_nSleepTime=1000;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			while (m_bRunning) {
				try {

					if (m_bRunning) {

						// A record is queued on every pass, even when no report goes out. With a
						// 1000 ms pause, about five records build up for each 5000 ms report.
						KGProbeDataManager.getInstance()
						.SetupProbe(KGProbeType.KE_SYS_PROBE, "normal probe");

						if (CheckCondition()) {

							List<KGProbeData> lst = KGProbeDataManager.getInstance()
									.getAllProbe();

							if (lst.size() > 0) {
								if (!m_bRunning) {
									break;
								}

								// getAllProbe has already emptied the queue, so these records are
								// not sent again whatever the post does.
								boolean bRet = SendReport(lst);
								if (!bRet) {
									Logger.logWarning(LOG_TAG,
											"SendReport() error!");
								}
							}

							if (!m_bRunning) {
								break;
							}

						}

						Thread.sleep(m_nSleepTime);
					} else {
						break;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
					try {
						Thread.sleep(m_nSleepTime);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
			
			
		}
	}

	public void start() {
		if (!m_bRunning) {
			m_bRunning = true;
			super.start();
			// Starts the interval timer, so the first report comes no sooner than 5000 ms after
			// start.
			m_lLastSendTime = System.currentTimeMillis();
		}
	}

	/**
	 * Values below 1 are ignored and the current pause is kept.
	 */
	public void setSleepTime(int nTimes) {
		if (nTimes >= 1) {
			m_nSleepTime = nTimes;
		}
	}

	public int getSleepTime() {
		return m_nSleepTime;
	}

	public void DoStop() {
		if (m_bRunning) {
			m_bRunning = false;
		}
	}

	private boolean CheckCondition() {
		long cur = System.currentTimeMillis();
		return (cur - m_lLastSendTime >= SEND_DATA_INTERVAL);
	}

	private boolean SendReport(List<KGProbeData> lst) {

		String strData = ProbeDataListTOJsonString(lst);

		System.out.println("perf:"+strData);
		HttpSenderProbe.SendHttpPost("perf", strData);
		// Reset after every post attempt, so the next report waits a full interval from this
		// point.
		m_lLastSendTime = System.currentTimeMillis();
		return true;
	}

	private String ProbeDataListTOJsonString(List<KGProbeData> lst) {

		JSONArray jsonData = new JSONArray();

		for (int i = 0; i < lst.size(); i++) {
			KGProbeData pData = lst.get(i);
			jsonData.put(pData.ToJson());
		}

		return jsonData.toString();
	}
}
