/*
 * Caches battery state from battery-changed broadcasts received by one shared receiver instance:
 * charging flag, charge percentage, voltage and temperature, kept as strings in static fields.
 * register must be called on the instance from getInstance. Each broadcast overwrites the cache,
 * and the getters read it under the class lock, returning "N/A" or false until the first broadcast
 * arrives.
 */
package com.zaldenex.probe.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class KGBatteryInfo extends BroadcastReceiver {

	private final static String LOG_TAG = "BatteryInfo";

	private static String m_temperature = "N/A";

	private static String m_totalBatt = "N/A";

	private static String m_voltage = "N/A";

	private static boolean m_isCharging = false;

	private static Context m_context = null;

	private static KGBatteryInfo m_battery = null;

	public static KGBatteryInfo getInstance() {

		if (m_battery == null) {

			synchronized (KGBatteryInfo.class) {
				if (m_battery == null) {
					m_battery = new KGBatteryInfo();
				}
			}
		}

		return m_battery;
	}

	public void register(Context context) {

		synchronized (KGBatteryInfo.class) {
			m_context = context;
			// Registers the shared singleton, so unRegister removes the same receiver.
			m_context.registerReceiver(m_battery, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
		}
	}

	public void unRegister() {
		if (m_context != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so a repeated call is silently ignored.
			try {
				m_context.unregisterReceiver(m_battery);
			} catch (Exception ignored) {

			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

			int status = intent.getIntExtra("status", -1);
			m_isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);

			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", -1);
			// Percentage of the scale using integer division: level 45 on scale 50 gives "90".
			m_totalBatt = String.valueOf(level * 100 / scale);

			// Millivolts to volts: 3850 becomes "3.85".
			m_voltage = String.valueOf(intent.getIntExtra("voltage", -1)
					* 1.0 / 1000);

			// Tenths of a degree Celsius: 312 becomes "31.2".
			m_temperature = String.valueOf(intent.getIntExtra("temperature", -1)
					* 1.0 / 10);
		}
	}

	/**
	 * Returns the cached temperature string.
	 */
	public String getBatteryInfo() {

		synchronized (KGBatteryInfo.class) {

			return m_temperature;
		}
	}

	public String getTotalBatt() {
		synchronized (KGBatteryInfo.class) {
			return m_totalBatt;
		}
	}

	public String getVoltage() {
		synchronized (KGBatteryInfo.class) {
			return m_voltage;
		}
	}

	public String getBatteryStatus() {
		synchronized (KGBatteryInfo.class) {
			return m_voltage;
		}
	}
	
	public boolean IsCharging()
	{
		synchronized (KGBatteryInfo.class) {
			return m_isCharging;
		}
	}
}
