package an1.zt.totalset;

import an1.example.testfacec.MyListBuildActivity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that maps each totlejob message code to a method on the MyListBuildActivity given at
 * construction, passing arg1 and obj as each method needs. Unknown codes are ignored.
 */
public class mainhandler extends Handler{
	MyListBuildActivity tempact;

	/**
	 * @param acttemp
	 */
	public mainhandler(MyListBuildActivity acttemp) {
		super();
		this.tempact = new WeakReference<MyListBuildActivity>(acttemp).get();
	}

	/**
	 * Overriding dispatchMessage instead of handleMessage means Runnables posted to this handler
	 * are not run.
	 */
	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		case totlejob.MAINHANDLER_BUILD_FACE:		
            tempact.showface();
			break;
		case totlejob.MAINHANDLER_DEAL_ACT:
			tempact.dealwithact(msg.obj);
			break;
		case totlejob.MAINHANDLER_DEAL_OTHERACT:
			tempact.dealwithotheract(msg.arg1,msg.obj);
			break;
		case totlejob.MAINHANDLER_CLICK_DATA:
			tempact.getclickdata(msg.arg1,msg.obj);
		break;	
		case totlejob.MAINHANDLER_DIALOG_SHOW:
			// obj must be an int array of at least two entries.
			int[] str = (int[])msg.obj;
			tempact.myshowdialog(str[0],str[1]);
			break;
		case totlejob.MAINHANDLER_PROGRESSBAR_SHOW:
			tempact.ProgressBarshow(msg.arg1);
			break;
		case totlejob.MAINHANDLER_SHOWER_SHOW:
			tempact.showerall(msg.arg1,msg.obj);
			break;
		case totlejob.MAINHANDLER_DIALOG_SHOW_ERROR:
			tempact.myshowdialog_error();
			break;
		}
	}
	
}
