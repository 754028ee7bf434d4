/*
 * Base for view controllers: holds a context, an optional root view and mycallback, and a
 * baseHandler bound to the main looper. sentToHandler posts a message from any thread, and the
 * handler hands it back to dealMoreViewCtr on the main thread. That method does nothing here, so
 * subclasses override it to act on messages.
 */
package an1.loginreg_new;

import an1.uiface.use.mycallback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class baseViewCtr implements baseHandlerDealWithMessage {
	private View root;
	private Context context;
	private mycallback call = null;
	private baseHandler<baseViewCtr> myHarndler = new baseHandler<baseViewCtr>(
			this);

	public baseViewCtr(Context con) {
		context = con;
	}

	public baseViewCtr(Context con, View root) {
		context = con;
		this.root = root;
	}

	public baseViewCtr(Context con, View root, mycallback call) {
		context = con;
		this.root = root;
		this.call = call;
	}

	public void putRootView(View view) {
		this.root = view;
	}

	public View getRootView() {
		return root;
	}

	public Context getContext() {
		return context;
	}

	public Handler getMyHandler() {
		return myHarndler;
	}

	@Override
	public void dealMoreViewCtr(Message msg) {
	}

	public void sentToHandler(int what, int arg1, int arg2, Object obj) {
		myHarndler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}

	public void putCallBack(mycallback call) {
		this.call = call;
	}

	public mycallback getCall() {
		return this.call;
	}
}
