/*
 * Holds a Builder that adds nothing to AlertDialog.Builder, so callers build ordinary alert
 * dialogs.
 */
package an1.payfor_mycard_tool;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The SDK's alert dialog: a plain AlertDialog built by its Builder.
 */
public class CustomAlertDialog {

	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
