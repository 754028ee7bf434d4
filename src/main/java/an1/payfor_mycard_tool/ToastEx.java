/*
 * Wraps short toasts in null-checked static helpers, so a null context shows nothing instead of
 * failing. Each named helper shows one fixed string resource through showRes.
 */
package an1.payfor_mycard_tool;

import an1.example.testfacec.R;

import android.content.Context;
import android.widget.Toast;

public class ToastEx {
	public static void show(Context context, String text) {
		if (context != null)
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showRes(Context context, int resId) {
		if (context != null) {
			// The resource id is resolved to text through the same context before the toast is
			// built.
			Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
		}
	}

	public static void showCommFailure(Context context) {
		showRes(context, R.string.toast_communication_failure);
	}

	public static void showParseError(Context context) {
		showRes(context, R.string.toast_parse_error);
	}

	public static void showNoMoreData(Context context) {
		showRes(context, R.string.toast_no_more_data);
	}

	public static void showNoData(Context context) {
		showRes(context, R.string.toast_no_data);
	}

	public static void showGetDataFailure(Context context) {
		showRes(context, R.string.toast_get_data_failure);
	}
}
