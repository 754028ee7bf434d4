/*
 * A Robolectric shadow that answers ActivityManager.getProcessMemoryInfo with one Debug.MemoryInfo
 * per pid, with only dalvikPss filled in.
 */
package host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** The device's answer to a process memory query: the Java heap this process uses, as Dalvik PSS. */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] out = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			out[i] = new Debug.MemoryInfo();
			// This is the used heap of the test JVM (total minus free bytes), shifted right by 10
			// into kilobytes, the unit of PSS fields: 52428800 bytes gives 51200. Every pid gets
			// the same value.
			out[i].dalvikPss = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >> 10);
		}
		return out;
	}
}
