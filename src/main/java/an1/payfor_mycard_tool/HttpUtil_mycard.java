/*
 * Runs a POST on a new thread, then posts the body and status back to the main thread. There the
 * listener gets them together with the caller's tag and position. checkNetState and
 * showProgressdialog are helpers that callers use before starting a request.
 */
package an1.payfor_mycard_tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * POSTs in the background and hands the reply (body, HTTP status, tag, position) to the
 * listener on the UI thread. The listener may be set after HttpURL is called.
 */
public class HttpUtil_mycard {

	/**
	 * methods echoes the methodTag given to HttpURL and position echoes its position, so one
	 * listener can tell several requests apart.
	 */
	public interface OnReceiveDataListener {
		void onReceiveData(String strResult, int StatusCode, String methods, int position);
	}

	private OnReceiveDataListener onReceiveDataListener;

	public void setOnReceiveDataListener(OnReceiveDataListener listener) {
		onReceiveDataListener = listener;
	}

	/**
	 * True only when there is an active network and it reports itself connected.
	 */
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Reuses the dialog passed in, or creates one, then shows it with a spinner; the caller keeps
	 * the returned dialog in order to dismiss it.
	 */
	public ProgressDialog showProgressdialog(Context context, ProgressDialog progressDialog) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载中......");
		progressDialog.show();
		return progressDialog;
	}

	public void HttpURL(Context context, final String url, final String params,
			final String methodTag, final int position) {
		// Bound to the main looper, so the reply reaches the listener on the UI thread whichever
		// thread calls HttpURL.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				String body = null;
				// Stays 0 when the request throws before a status arrives, so a listener sees
				// status 0 and a null body on a network failure.
				int code = 0;
				HttpURLConnection conn = null;
				try {
					conn = HttpUtil.post(url, params);
					code = conn.getResponseCode();
					// A status of 400 or above is read from the error stream, so the listener gets
					// the server's error body along with the code.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					// getErrorStream can return null when there is no body, and that case delivers
					// an empty string rather than null.
					body = in == null ? "" : HttpUtil.readBody(in);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
				final String result = body;
				final int status = code;
				handler.post(new Runnable() {
					public void run() {
						if (onReceiveDataListener != null) {
							onReceiveDataListener.onReceiveData(result, status, methodTag, position);
						}
					}
				});
			}
		}.start();
	}
}
