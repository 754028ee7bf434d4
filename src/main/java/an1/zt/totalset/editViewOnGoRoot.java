/*
 * Base for key handling on a view: onGoRun installs a listener that hands every key event to inRun
 * and returns false, so the view still handles the key normally.
 */
package an1.zt.totalset;

import android.view.KeyEvent;
import android.view.View;

//监听软键盘GO（回车键）事件公用类
public abstract class editViewOnGoRoot {
	public void onGoRun(View vi,int widthX,int heightY,int widthWithoutContent,Object ob ) {
		vi.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent ent) {
				inRun(v, keyCode, ent);
				return false;
			}
		});
	}

	abstract void inRun(View v, int keyCode, KeyEvent ent);
}
