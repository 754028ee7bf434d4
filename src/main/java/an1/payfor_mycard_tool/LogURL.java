/*
 * Rebuilds a request address with its parameters, for logging only; nothing is sent.
 */
package an1.payfor_mycard_tool;

import an1.zt.totalset.LogShow;

import java.util.Map;

/**
 * Logs a request as url?k=v&k=v through LogShow, so LogShow's switch decides whether it shows.
 */
public class LogURL {

	public static void v(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// Uses '?' unless the url already has one, so url?a=1 plus b=2 logs as url?a=1&b=2.
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
			sep = '&';
		}
		LogShow.mykind().loginfo("LogURL", sb.toString());
	}
}
