package an1.zt.totalset;

import android.view.KeyEvent;
import android.view.View;

public abstract class editViewOnGoPressEnter extends editViewOnGoRoot {

	@Override
	void inRun(View v, int keyCode, KeyEvent ent) {
		// Only the key-down of Enter runs runTruly, so one press acts once.
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (ent.getAction() == KeyEvent.ACTION_DOWN)) {
			runTruly(v, keyCode, ent);
		}
	}

	public abstract void runTruly(View v, int keyCode, KeyEvent ent);
}
