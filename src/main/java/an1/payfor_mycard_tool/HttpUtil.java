/*
 * Sends form text by POST and reads the reply body as UTF-8. HttpUtil_mycard reuses post and
 * readBody on its own thread. HttpURL blocks, so it must not be called on the main thread, where
 * Android refuses network access.
 */
package an1.payfor_mycard_tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking POST of a "&k=v..." string; returns the body, or null when the request fails.
 */
public class HttpUtil {

	public String HttpURL(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = post(url, params);
			// Any status other than 200 gives null, the same as a network error, so a caller
			// cannot tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readBody(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, the early null return included.
			if (conn != null)
				conn.disconnect();
		}
	}

	/** Opens a POST of params to url and sends them; the caller reads the answer. */
	static HttpURLConnection post(String url, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 15 s to connect and 15 s between reads; a timeout throws, and HttpURL turns it
		// into null.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// params is sent as given, so callers must encode the values themselves.
		out.write(params.getBytes("UTF-8"));
		out.close();
		return conn;
	}

	static String readBody(InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read returns -1 at the end of the stream, and the > 0 test stops there.
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
