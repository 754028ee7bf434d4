/*
 * Adds no behaviour to TextView. Only the XML-inflation constructor exists, so it cannot be built
 * in code from a Context alone.
 */
package an1.lunqi.showbbsactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the layout newloginband.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
