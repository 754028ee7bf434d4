/*
 * Wraps a Dialog showing one of two popup layouts, chosen by isy, that contain a progress bar. The
 * show and dismiss methods check the dialog first, so repeated calls do nothing. mycancel releases
 * every reference, after which myshow, mydismiss and addnums do nothing.
 */
package an1.zt.totalset;

import an1.example.testfacec.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

public class dialogmaker {

	View view_pop;
	private ProgressBar myProgressBar;
	Dialog pWindow;

	public dialogmaker(Activity actemp, boolean isy) {
		super();
		view_pop = (isy)?View.inflate(actemp, R.layout.an1_popwindow_y, null):View.inflate(actemp, R.layout.an1_popwindow, null);
		 myProgressBar = (ProgressBar) view_pop.findViewById(R.id.an1_pop_progressBar1);
		pWindow = new Dialog(actemp,R.style.an1_mydialog);
		pWindow.setContentView(view_pop);	 
	}
	   public  void myshow() {
		   if (pWindow!=null&&!pWindow.isShowing()) {
			   pWindow.show();
		   }
	  } 
	   public  void mydismiss() {
	  		if (pWindow!=null)
			{
				pWindow.dismiss();
			}
	  }
	   public  void mydismiss_booolean() {
		   if (pWindow!=null&&pWindow.isShowing())
			{
				pWindow.dismiss();
			}
	  }
	    public  void mycancel() {
  		if (pWindow!=null)
		{
	  		if (pWindow.isShowing()) {
				pWindow.dismiss();
			}
	  		 
			pWindow.cancel();
		}
	  		pWindow = null;
	  		view_pop = null;
	  		myProgressBar = null;
	  }
	    public void addnums(int curren){
	 	   // After mycancel, myProgressBar is null, so the check stops before pWindow, which is
	 	   // null too, is touched.
	 	   if (myProgressBar!=null&&pWindow.isShowing()) {
	 		 	myProgressBar.setProgress(curren);
			}
	    }
	
}
