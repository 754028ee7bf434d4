/*
 * Contract for controllers that build a screen and react to clicks.
 */
package an1.loginreg_new;

import android.view.View;

public interface buildFaceStuffs {

	void buildFace();

	void buildFace(View root);

	void dealWithClick(int result,int[] numkeep,String strResult,Object dealObj);

	void runWithBaseThread();

}
