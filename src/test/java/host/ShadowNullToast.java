/*
 * A Robolectric shadow for the text form of Toast.makeText: null text becomes an empty string
 * before ShadowToast builds the toast, so a null message gives an empty toast.
 */
package host;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** A text toast made with no text: the device (target SDK 23) shows it empty, where Robolectric's shadow throws. */
@Implements(Toast.class)
public class ShadowNullToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		return ShadowToast.makeText(context, text == null ? "" : text, duration);
	}
}
