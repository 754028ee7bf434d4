/*
 * Singleton that enlarges a TextView's text: its current pixel size is multiplied by getDtr()
 * capped at 1.2, then by a further 1.2, and written back in pixels.
 */
package an1.newloginview.auto;

import an1.zt.totalset.changeFace;

import android.util.TypedValue;
import android.widget.TextView;

public class AutoChange extends changeFace {
	private static AutoChange mykind = null;

	private AutoChange() {
	};

	public static AutoChange getMyKind() {
		if (mykind == null) {
			mykind = new AutoChange();
		}
		return mykind;
	}

	public float txtSizeFloat(float size) {
		// scale by the display ratio, capped at 1.2
		float myChangeSize = size * (getDtr() >= 1.2f ? 1.2f : getDtr());
		// E.g. size 20 with getDtr() 1.5 gives 20 * 1.2 = 24, then 28.8.
		myChangeSize = myChangeSize * 1.2f;
		return myChangeSize;
	}
	
	@Override
	public void setTextSize(TextView vi) {
		// Each call rescales the view's current size, so two calls on one view compound.
		if (vi != null) {
			float size = txtSizeFloat(vi.getTextSize());
			vi.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

}
