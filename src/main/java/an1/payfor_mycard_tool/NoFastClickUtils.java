/*
 * A process-wide click throttle; every caller shares the one static timestamp.
 */
package an1.payfor_mycard_tool;

/**
 * A click within MIN_CLICK_DELAY_TIME ms of the last accepted click is too fast. Only accepted
 * clicks move lastClickTime.
 */
public class NoFastClickUtils {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime = 0;

	public static synchronized boolean isFastClick() {
		long currentTime = System.currentTimeMillis();
		// Example: after a click accepted at 5000 ms, clicks at 5800 and 6000 are too fast, and
		// one at 6001 is accepted.
		if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
}
