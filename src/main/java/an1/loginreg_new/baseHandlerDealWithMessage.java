/*
 * Receiver for the messages that baseHandler delivers on the main thread.
 */
package an1.loginreg_new;

import android.os.Message;

public interface baseHandlerDealWithMessage {
	public abstract void dealMoreViewCtr(Message msg);
}
