/*
 * Supplies dealGooglePlus with its Context and receives its result codes and messages.
 */
package an1.loginByThirePart;

import android.content.Context;

public interface runConnextOfGooglePlus {
	Context getMyContext();
	void runGetClintId(int callBackId, String msg);
}
