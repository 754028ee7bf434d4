/*
 * Keeps probe records in one queue shared across the process. SetupProbe builds a record, has it
 * fill itself in with SetUpData, then queues it. getAllProbe drains everything queued so far for
 * the caller to report. Both methods log failures instead of throwing, so callers get false or an
 * empty list rather than an exception.
 */
package com.zaldenex.probeModule;

import com.zaldenex.KGProbe;
import com.zaldenex.probe.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class KGProbeDataManager {

	public static final String LOG_TAG = KGProbe.class.getSimpleName();

	private static KGProbeDataManager m_instance = null;

	/**
	 * Static, so every caller shares this one queue.
	 */
	private static KGSafeList<KGProbeData> m_KGProbeDataList = new KGSafeList<KGProbeData>();

	/**
	 * Double-checked lazy creation: the class lock is taken only while no instance exists yet.
	 */
	public static KGProbeDataManager getInstance() {
		if (m_instance == null) {
			synchronized (KGProbeDataManager.class) {
				if (m_instance == null) {
					m_instance = new KGProbeDataManager();
				}
			}
		}
		return m_instance;
	}

	/**
	 * Returns false if building, filling or queuing the record throws; a record whose SetUpData
	 * throws is never queued.
	 */
	public boolean SetupProbe(int nType, String strName, String strTransactionName) {
		boolean bRet = true;

		try {
			KGProbeData pData = new KGProbeData(nType, strName, strTransactionName);

			pData.SetUpData();

			m_KGProbeDataList.put(pData);
		} catch (Exception ex) {
			Logger.logError(LOG_TAG, "SetupProbe(nType, strName, strTransactionName) error!:", ex);
			bRet = false;
		}

		return bRet;

	}

	public boolean SetupProbe(int nType, String strName) {
		boolean bRet = true;
		try {

			KGProbeData pData = new KGProbeData(nType, strName);

			pData.SetUpData();

			m_KGProbeDataList.put(pData);

		} catch (Exception ex) {
			Logger.logError(LOG_TAG, "SetupProbe(int nType, String strName) error!:", ex);
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Drains the queue, so a second call right after returns an empty list unless new records were
	 * queued in between.
	 */
	public List<KGProbeData> getAllProbe() {
		List<KGProbeData> kgProbeDatalist = new ArrayList<KGProbeData>();
		try {

			kgProbeDatalist = m_KGProbeDataList.getAll();

		} catch (Exception ex) {
			Logger.logError(LOG_TAG, "getAllProbe() error!:", ex);
			kgProbeDatalist.clear();
		}
		return kgProbeDatalist;
	}

}
