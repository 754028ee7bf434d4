package an1.newloginview.auto;

import android.content.Context;

public interface newViewCallbackInterface {
	
	//item  String str Object obj
	abstract public  void callBackRun(int item,String str, Object obj);
	abstract public Context getMyContextForNewViewCallBack();
}
