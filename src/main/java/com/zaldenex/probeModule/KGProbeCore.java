/*
 * Holds process-wide probe settings (context, app key, channel, start time, first battery reading)
 * in one lazily created instance, and starts and stops the collectors and the background worker.
 * Init registers the battery receiver and the memory and CPU collectors and starts KGProbeWorker,
 * all once. UnInit asks the worker to stop, waits for it, then unregisters the collectors.
 * setContext should be called before Init: the battery receiver is only registered with a non-null
 * context, and KGMemoryInfo receives the context as it is.
 */
package com.zaldenex.probeModule;

import android.content.Context;
import android.util.Log;

import com.zaldenex.KGProbe;
import com.zaldenex.probe.collector.KGBatteryInfo;
import com.zaldenex.probe.collector.KGCpuInfo;
import com.zaldenex.probe.collector.KGMemoryInfo;

/*************************************************
* Class Name      :KGProbeCore
* Description	  :获取手机运行时信息类，如CPU占有率、内存等
**************************************************/
public class KGProbeCore
{
	private static KGProbeCore m_instance = null;
	/**
	 * The lock is taken only while no instance exists; the second check inside it keeps two racing
	 * threads from both constructing one.
	 */
	public static KGProbeCore getInstance()
	{
		if(m_instance == null)
		{
			synchronized(KGProbeCore.class)
			{
				if(m_instance == null)
				{
					m_instance = new KGProbeCore();
				}
			}
		}
		return m_instance;
	}
	
	public Context getContext()
	{
		return m_Context;
	}
	public String getAppKey()
	{
		return m_appKey;
	}
	public String getChannelID()
	{
		return m_channelID;
	}
	
	public void setContext(Context _context)
	{
		m_Context = _context;
	}
	public void setAppStartTime(long _value)
	{
		synchronized(KGProbeCore.class)
		{
			this.m_appStartTime = _value;
		}
	}
	
	public String getFirstTotalBatt()
	{
		String fisrttbatt="";
		synchronized(KGProbeCore.class)
		{
			fisrttbatt=m_firstTotalBatt;
		}
		return fisrttbatt;
	}
	
	/**
	 * While charging, every reading replaces the stored value; otherwise only a reading arriving
	 * while the initial "N/A" is still stored replaces it. Example: not charging, readings 80 then
	 * 75 keep 80; a charging reading of 90 then stores 90.
	 */
	public void setFirstTotalBatt(String _value, boolean IsCharging)
	{
		if(IsCharging == true)
		{
			m_firstTotalBatt = _value;
		}
		else
		{
			if(m_firstTotalBatt == "N/A")
			{
				m_firstTotalBatt = _value;
			}
		}
	}
	public long getAppStartTime(){
		return m_appStartTime;
	}
	public void setAppKey(String _appKey)
	{
		m_appKey = _appKey;
	}
	public void setChannelID(String _channelID)
	{
		m_channelID = _channelID;
	}
	public String getHostPath(){
		// The host comes from the kgprobe.host system property, with a fixed fallback when it is
		// unset.
		return System.getProperty("kgprobe.host", "203.0.113.25");
	}
	public void Init(){
		// The flag keeps the collectors from being registered and the worker from being started
		// more than once.
		if(!m_bInitProbeWorker)
		{
			setupBatteryReceiver();
			KGMemoryInfo.register(m_Context);
			KGCpuInfo.register();
			m_kgProbeWorker.start();
			m_bInitProbeWorker = true;
		}
	}
	public void UnInit()
	{
		if(m_bInitProbeWorker)
		{
			int nCurrentSleepTime = 0;
			// Polls every 100 ms for up to 5000 ms (50 checks). If the worker is still alive after
			// that, it is interrupted and teardown continues anyway.
			m_kgProbeWorker.DoStop();
			// wait up to 5 seconds for the worker to finish
			while (nCurrentSleepTime < 5000 && (m_kgProbeWorker != null && m_kgProbeWorker.isAlive()))
			{
				try
				{
					Thread.sleep(100);
					nCurrentSleepTime += 100;
				}
				catch(InterruptedException ex) 
				{
					Log.e(KGProbe.LOG_TAG, "Error : ", ex);
				}
			}
			if (m_kgProbeWorker != null && m_kgProbeWorker.isAlive())
  		   	{
				m_kgProbeWorker.interrupt();
  			}
			
			KGCpuInfo.unregister();
			KGMemoryInfo.unregister();
			unSetupBatteryReceiver();
		}
	}
	
	public void setupBatteryReceiver()
	{
		if (m_Context != null )
			KGBatteryInfo.getInstance().register(m_Context);
	}
	
	public void unSetupBatteryReceiver()
	{
		KGBatteryInfo.getInstance().unRegister();
	}

	private boolean m_bInitProbeWorker = false;
	private final KGProbeWorker m_kgProbeWorker = new KGProbeWorker();
	private String m_appKey = "";
	private String m_channelID = "";
	private Context m_Context = null;
	private	long m_appStartTime = 0;
	private String m_firstTotalBatt = "N/A";
}
