/*
 * Screen for the Mol list that sets paytype before the inherited onCreate runs and keeps a
 * baseHandler bound to this activity, which passes its messages to dealMoreViewCtr.
 */
package an1.payfor_MOL_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;

import android.os.Bundle;
import android.os.Message;

public class PayForAct_MOL extends MyListBuildActivity implements baseHandlerDealWithMessage {
	private baseHandler<PayForAct_MOL> myHandler;
	
	public PayForAct_MOL() {
		super();
		myHandler = new baseHandler<PayForAct_MOL>(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		paytype = "Mol";
		super.onCreate(savedInstanceState);
	}

	@Override
	public void dealMoreViewCtr(Message msg) {
		// Every msg.what value falls to the default branch, so no message changes the view.
		switch (msg.what) {
		default:
			break;
		}
	}
	
}
