/*
 * Shows a full-screen countdown popup that dismisses itself when the count runs out and then
 * reports the exit through a stored callback. View changes go through a main-looper Handler, so
 * show, setText and the Timer thread only post messages. Showing starts a one-second Timer.
 * Dismissal, by countdown or by touch, cancels the timer and calls the callback given to
 * putindeal.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.uiface.use.facesizedeal;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/*
 * ps:退出轉盤的界面
 * */

public class lpchangeoutpopwin extends newmypopwin{
//	const
	public static final int THIS_IS_OUT=0;
	
	private static final int nums=2;
//	private
	private View layoutRoot = null;
	private boolean iscountok = false;
	private mycallback mycallbacktemp = null;
	
	TextView txt = null;
	
	/**
	 * Message what 0 shows (arg1 1) or dismisses (arg1 0) the popup, what 1 shows a toast, and
	 * what 2 sets the countdown text.
	 */
	private Handler har = new Handler(Looper.getMainLooper()){
	public void handleMessage(Message msg){
		switch(msg.what){
		case THIS_IS_OUT:
			PopupWindow temppop = getmypop();
			switch(msg.arg1){
			case 0:
				if(temppop.isShowing())
				temppop.dismiss();
				break;
			case 1:
				// Checking isShowing stops a repeated show(1) from starting a second timer.
				if(!temppop.isShowing()){
				temppop.showAtLocation(layoutRoot, Gravity.CENTER, 0, 0);
				timerRun();
				}
				break;
		}
			return;
		case 1:
			Toast.makeText(context,
					(String) msg.obj, Toast.LENGTH_SHORT).show();
			return;
		case 2:
			if(txt!=null) txt.setText((String)msg.obj);
			return;
		}
	}
};
		public
//		construct
		lpchangeoutpopwin(Context con){
			// Building the popup here, after super returns, lets buildface assign txt and
			// layoutRoot after this class's field initializers have run, so their initial nulls
			// cannot overwrite them.
			super(con);
			PopupWindow poptemp = getmypop();
			poptemp.setOnDismissListener(new OnDismissListener(){
				@Override
				public synchronized void onDismiss() {
					if(!iscountok){
						iscountok = false;
						dealTimer();
						// putindeal must have been called before the first dismissal, because the
						// callback is invoked without a null check.
						callbackMsg();
						LogShow.mykind().loginfo("lpchangeoutpopwin",
								"dissmiss is OK!");
					}
				}
			});
		}
		
//		override
		@Override
		public View setlayout() {
			int rid = R.layout.lunqi_lpchange_outpopwin;
			return ((Activity) context).getLayoutInflater().inflate(rid, null);
		}

		@Override
		public void dealotherviews(View temp) {
			buildface(temp);
		}
		
//		private
		
		private void popdiss(){
			PopupWindow poptemmp = getmypop();
			if(poptemmp.isShowing())
			poptemmp.dismiss();
			LogShow.mykind().loginfo("mywonpopwin", "关闭弹窗");
		}
		
//		public
		public void putindeal(mycallback temp){
			mycallbacktemp = temp;
		}
		
		void buildface(View temp){
			getmypop().setAnimationStyle(R.style.PopupAnimation_noleave);
			layoutRoot =
						new lpchange_totlejob()
							.getRootView(context);
			txt = (TextView)temp.findViewById(R.id.lpchange_timecount);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,facesizedeal.getmykind().txtsizefloat(txt.getTextSize()));
			txt.setText(String.valueOf(nums));
		}
		public void setText(int id,String strmsg){
			har.obtainMessage(id,strmsg).sendToTarget();
		}
		
		public void show(int id){
			har.obtainMessage(THIS_IS_OUT,id,0).sendToTarget();
		}
		
		private void timerRun(){
			if(ti==null){
				ti = new Timer() ;
				ti.schedule(new TimerTask(){
					// With nums at 2 the text starts at 2. It shows 1 after one second and 0 after
					// two. At three seconds i reaches -1 and the popup is dismissed.
					int i = nums;
					@Override
					public void run() {
						i--;
						if(i>=0){
							har.obtainMessage(2, String.valueOf(i)).sendToTarget();
						}else{
							show(0);
							this.cancel();
						}
					}
				}, 1000, 1000);
			}
		}
		
		private void callbackMsg(){
			mycallbacktemp.execute(THIS_IS_OUT,"",null);
		}
		
		private void dealTimer(){
			if(ti!=null)ti.cancel();
			ti=null;
		}
		private Timer ti = null;
}
