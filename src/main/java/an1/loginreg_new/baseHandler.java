/*
 * A Handler on the main looper that passes every message to the dealMoreViewCtr of the object
 * given at construction.
 */
package an1.loginreg_new;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class baseHandler<T extends baseHandlerDealWithMessage> extends Handler {
	T temp;

	public baseHandler(T te) {
		super(Looper.getMainLooper());
		temp = new WeakReference<T>(te).get();
	}

	@Override
	public void handleMessage(Message msg) {
		temp.dealMoreViewCtr(msg);
	}

}
