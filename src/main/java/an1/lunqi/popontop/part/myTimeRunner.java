/*
 * Checks once per second whether the app's process is in the foreground and tells the callback to
 * show or hide the floating view. While the app stays in the background, a one-shot close task is
 * armed six hours out. Returning to the foreground cancels it; if it fires, it sends CLOSE and
 * stops the Timer for good. init starts the polling, setCallShow chooses whether foreground ticks
 * send SHOW or HIDE, and finishAll tears everything down.
 */
package an1.lunqi.popontop.part;

import an1.newloginview.auto.newViewCallbackInterface;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class myTimeRunner {
	/**
	 * Both the polling task and the close task run on this Timer's single thread, so their runs
	 * never overlap.
	 */
	Timer timer=new Timer();
	public static final int CONTROLVIEW_SHOW=100;
	public static final int CONTROLVIEW_HIDE=101;
	public static final int CONTROLVIEW_CLOSE=102;
	private static final int hour=6;
	private static final int second=3600;
	private static final int mSecond=1000;
	
	
	newViewCallbackInterface callBack=null;
	private Context context=null;
	private TimerTask taskColse=null;
	private boolean isStartRunClose=false;
	/**
	 * Atomic because setCallShow may be called from another thread while the Timer thread reads
	 * the value on every tick.
	 */
	private AtomicBoolean isCallShow=new AtomicBoolean(true);
	public myTimeRunner(newViewCallbackInterface call){
		this.callBack=call;
		context=call.getMyContextForNewViewCallBack();
	}
	public void runForTopTask(){
		// The string "null" is the no-session marker from staticDataForPop; when there is no
		// session, the service is stopped instead of polling.
		if(!"null".equals(staticDataForPop.getSsionid())){
			// The first tick runs after 1000 ms, then one every 1000 ms.
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					// A null callback ends both this task and the whole Timer.
					if(callBack==null){
						this.cancel();
						timer.cancel();
					}
					else if(isForeground()){
						removeRunTaskForClose();
						callBack.callBackRun(isCallShow.get()?CONTROLVIEW_SHOW:CONTROLVIEW_HIDE, "", null);
					}else{
						runForClose();
						callBack.callBackRun(CONTROLVIEW_HIDE, "", null);
					}
				}
			}, mSecond,mSecond);
		}
		else {
			lunqiServiceCtr.stoptLunqiService(context);
		}
	}
	public void runForClose(){
		// The flag stops repeated background ticks from pushing the deadline back, so only the
		// first tick schedules it: 3600*6*1000 = 21,600,000 ms, six hours later.
		if(!isStartRunClose){
			if(taskColse!=null)taskColse.cancel();
			taskColse=buildRunCloseTask();
			timer.schedule(taskColse, second*hour*mSecond);
			isStartRunClose=true;
		}
	}
	public void removeRunTaskForClose(){
		if(isStartRunClose){
			if(taskColse!=null){
				taskColse.cancel();
				taskColse=null;
			}
			isStartRunClose=false;
		}
	}
	private boolean isOnTop(){
		if(context!=null){
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
			if(!list.isEmpty())
			{
				ComponentName cn = list.get(0).topActivity;
				if(cn.getPackageName().equals(context.getPackageName())){
					return true;
				}
			}
		}
		return false;
	}
	public TimerTask buildRunCloseTask(){
		return new TimerTask(){
			@Override
			public void run() {
				if(callBack!=null){
					callBack.callBackRun(CONTROLVIEW_CLOSE, "", null);
					// Cancelling the Timer also ends the polling task; a cancelled Timer cannot
					// schedule again, so a new myTimeRunner is needed afterwards.
					this.cancel();
					timer.cancel();
				}
			}
		};
	}
	public void finishAll(){
		if(timer!=null){
			timer.cancel();
		}
		if(taskColse!=null){
			taskColse.cancel();
		}
		// Once timer is null, calling runForTopTask or runForClose again throws
		// NullPointerException.
		timer=null;
	}
	public void init() {
		runForTopTask();
	}
	public void setCallShow(boolean isShow){
		isCallShow.set(isShow);
	}
	public boolean isForeground()
	{
		boolean isFront=false;
		if(context!=null){
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runnings = am.getRunningAppProcesses();
			Iterator<ActivityManager.RunningAppProcessInfo> iterator = runnings.iterator();
			// only the first listed process is checked
			if (iterator.hasNext())
			{
				ActivityManager.RunningAppProcessInfo running = iterator.next();
				if (running.processName.equals(
						
						context.getPackageName()))
				{
					// Only FOREGROUND or VISIBLE importance counts as in front; a process that is
					// running in the background gives false.
					if(running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ){
						isFront=true;
					}
				}
			}
		}
		return isFront;
	}
	
	
}
