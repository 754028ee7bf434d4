/*
 * Declares callbacks that receive a Handler and handle replies, with or without a Message.
 */
package an1.lpchange.mainface;

import android.os.Handler;
import android.os.Message;

public interface runner {
	//得到handler
	 void myrunner(Handler har);
	 //對應的回復功能
	 void msgDealer();
	 void msgDealer(Message msg);
}
