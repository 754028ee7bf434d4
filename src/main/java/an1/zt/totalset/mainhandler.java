package an1.zt.totalset;

import an1.example.testfacec.MyListBuildActivity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class mainhandler extends Handler{
	MyListBuildActivity tempact;

	/**
	 * @param acttemp
	 */
	public mainhandler(MyListBuildActivity acttemp) {
		// The no-argument Handler binds to the calling thread's Looper, so it must be created on a
		// thread that has one.
		super();
		this.tempact = new WeakReference<MyListBuildActivity>(acttemp).get();
	}

	@Override
	public void dispatchMessage(Message msg) {

		switch (msg.what) {
		case 0:		
            tempact.showface();
			break;
		case 1:
			tempact.dealwithact(msg.obj);
			break;
		case 2:
			tempact.dealwithotheract(msg.arg1,msg.obj);
			break;
		case 3:
			tempact.getclickdata(msg.arg1,msg.obj);
		break;	
		case 4:
			// obj must be an int[] with at least two entries.
			int[] str = (int[])msg.obj;
			tempact.myshowdialog(str[0],str[1]);
			break;
		case 5:
			tempact.ProgressBarshow(msg.arg1);
			break;
		case 6:
			tempact.showerall(msg.arg1,msg.obj);
			break;
		case 7:
			tempact.myshowdialog_error();
			break;
		}
	}
	
}
