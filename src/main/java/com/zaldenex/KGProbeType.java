/*
 * Integer codes for probe kinds passed to KGProbe.setupProbe; START and END bracket the range,
 * with END equal to the highest code, 4.
 */
package com.zaldenex;

public class KGProbeType {
	
	public static final int START = 0;
	
	public static final int KE_SYS_PROBE                       	= 0x00000001;
	public static final int KE_USER_PROBE_GENERAL              	= 0x00000002;
	public static final int KE_USER_PROBE_TRANSACTION_START    	= 0x00000003;
	public static final int KE_USER_PROBE_TRANSACTION_END      	= 0x00000004;
	
	public static final int END = KE_USER_PROBE_TRANSACTION_END;
}
