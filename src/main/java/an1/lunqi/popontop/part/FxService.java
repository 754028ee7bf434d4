/*
 * A background service that shows a draggable floating view above other apps through
 * WindowManager. It turns commands from its view controller, timer helper and start intents into
 * handler messages, activity launches or a stop. onCreate makes the gesture detector and the timer
 * helper, then builds and adds the view, and only then calls mytimer.init(). Show and hide
 * requests are posted to myHarndler, and the matching message codes are handled in
 * dealMoreViewCtr. onStart reads an action id from the intent extras, and the site and game codes
 * it stores are read later when pages are opened.
 */
package an1.lunqi.popontop.part;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lunqi.popwindow.DiscussiongroupActivity.TaoLunActivity;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.lunqi.popwindow.newpart.GoogLueActivity;
import an1.lunqi.popwindow.newpart.showGiftList;
import an1.newloginview.auto.newViewCallbackInterface;
import an1.uiface.use.facesizedeal;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FxService extends Service implements newViewCallbackInterface,baseHandlerDealWithMessage 
{
	/**
	 * Values for the ActID extra read in onStart: 200 asks for the view to be shown, 201 passes in
	 * data from the game.
	 */
	public static final int LUNQI_ACTID_SHOWVIEW = 200 ;//显示视图的ID
	public static final int LUNQI_ACTID_SETINMSG = 201 ;//设置接收到游戏的数据
	public static final String LUNQI_ACTID_NAME = "ActID" ;//传入命令的表明
	WindowManager lunqi_outtop_windows_Manager;
	WindowManager.LayoutParams wmParams;
	View mFloatLayout,mFloatView;
	GestureDetector mGestureDetector = null ;
	myTimeRunner mytimer = null ;
	lunqiTopCtr ViewCtr = null ;

	/**
	 * Filled from display metrics, then swapped in createFloatView so that the width is the longer
	 * side in landscape mode and the shorter side in portrait mode; moveToSide uses the width to
	 * pick an edge.
	 */
	private int screenWidth ;
	private int screenHeight ;
	
	/**
	 * Set together with gameCode and siteCode by setInBundleForDataComeFromGame, and read when the
	 * gift list and discussion pages are opened.
	 */
	public String tl_gameCode ;
	public String tl_siteCode ;
	
	//默认值
	private String gameURL = "http://activity.example/game_mobile_ac/ship/info.jsp";
	/**
	 * Placeholders that are kept until a bundle from the game supplies siteCode or gameCode; these
	 * are the values CONTROLVIEW_CALLMSG uploads.
	 */
	private String siteCode = "errorSiteCode";
	private String gameCode = "errorGameCode";
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Binding is not supported, so the service is driven only through start intents.
		return null;
	}

	@Override
	 public void onCreate() 
	{
		super.onCreate();
		// The detector must exist before createFloatView, because the touch listener installed
		// there forwards every event to it.
		mGestureDetector=new GestureDetector(this,new MyOnGestureListener());
		mytimer = new myTimeRunner(this) ;
		createFloatView();
		mytimer.init();
		
	}
	private void createFloatView()
	{
		wmParams = new WindowManager.LayoutParams();  
		lunqi_outtop_windows_Manager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);  
		// An overlay window that is not focusable, so key input and focus stay with the app
		// underneath while the view still gets touches.
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
		wmParams.format = PixelFormat.RGBA_8888;   
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
		wmParams.gravity = Gravity.LEFT | Gravity.TOP; 
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		//按横竖屏修正宽高，使其不会出现位置错误
		DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels ;
        screenHeight = dm.heightPixels ;
        
		// This gets the raw metrics, before the orientation swap below.
		facesizedeal.getmykind().putin(screenWidth, screenHeight);
		
		// Example: metrics of 1080x1920 in landscape mode become width 1920 and height 1080, so
		// the view starts at y = 540.
		if(lunqiSDKBaseSetting.getIsLandscape()){
			int i = Math.max(screenWidth, screenHeight);
			int j = Math.min(screenWidth, screenHeight);
			screenWidth = i ;
			screenHeight = j ;
		}else{
			int i = Math.min(screenWidth, screenHeight);
			int j = Math.max(screenWidth, screenHeight);
			screenWidth = i ;
			screenHeight = j ;
		}
        
		wmParams.x = 0;  
		wmParams.y = screenHeight/2  ;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		mFloatLayout = inflater.inflate(R.layout.lunqi_toppop_viewroot, null);
		// The layout is added to the window before ViewCtr is built on it and before it is
		// measured.
		lunqi_outtop_windows_Manager.addView(mFloatLayout, wmParams);
		
		ViewCtr = new lunqiTopCtr(this, mFloatLayout) ;
		ViewCtr.init();
		
		// A measure pass with UNSPECIFIED gives measured sizes right away; the drag centring and
		// the right-edge snap read them.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		mFloatView = ViewCtr.getRunView() ;  
		mFloatView.setOnTouchListener(new View.OnTouchListener() 
		{  
			boolean isMove = false ;
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{ 
				int actId = event.getAction() ;

				// Every event goes to the gesture detector first; when the finger lifts, after a
				// drag or a tap, the view snaps to the nearest side.
				mGestureDetector.onTouchEvent(event);
				if(actId == MotionEvent.ACTION_UP){
					moveToSide();
				}
				return true;
			}
		});
	}
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener{  
		  
		  
		@Override  
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { 
		    
		 // Centres the view under the finger. Example: raw (500, 800) with a 100x100 view gives x
		 // = 450 and y = 800 - 50 - 25 = 725.
		 wmParams.x = (int)e2.getRawX() - mFloatView.getMeasuredWidth()/2 ;  
		 wmParams.y = (int)e2.getRawY() - mFloatView.getMeasuredHeight()/2 - 25 ; 
		    
		 lunqi_outtop_windows_Manager.updateViewLayout(mFloatLayout, wmParams);
		 return true;  
		}
		  
		  
		@Override  
		public boolean onSingleTapUp(MotionEvent e) {
			ViewCtr.hideFace();
			return true;
		}

		
	}  
	
	@Override 
	public void onDestroy() 
	{
		if (mFloatLayout != null)
		{  
		    lunqi_outtop_windows_Manager.removeView(mFloatLayout);  
		}
		if(mytimer != null)
			mytimer.finishAll();
		
		super.onDestroy();
	}
	
	public void myStopSelf(){
		stopSelf();
	}

	
	
	/**
	 * Bound to this service; the codes posted from callBackRun arrive in dealMoreViewCtr.
	 */
	protected baseHandler<FxService> myHarndler = new baseHandler<FxService>(this);
	/**
	 * 处理视图传回的命令
	 * @param command 数据码
	 * @param data 数据
	 */
	@Override
	public void callBackRun(int command,String data,Object bData) {
		switch (command) {
		case myTimeRunner.CONTROLVIEW_SHOW:{//显示视图
			// Show is posted only when getIfShow() is neither 0 nor -100, and hide (below) only
			// when it is 0, so a request that matches the current state sends nothing.
			int ic = ViewCtr.getIfShow();
			if(ic != 0 && ic != -100){
				myHarndler.obtainMessage(command).sendToTarget();
			}
			break ;}
		case myTimeRunner.CONTROLVIEW_HIDE:{//取消显示
			if(ViewCtr.getIfShow() == 0)
				myHarndler.obtainMessage(command).sendToTarget();
			break ;}
		case myTimeRunner.CONTROLVIEW_CLOSE:{//停止服务
			myStopSelf();
			break ;}
		case lunqiTopCtr.CONTROLVIEW_CALLMSG:{//打开网页并上传数据
			// Turns off the timer's show flag and hides the view before uploading; the null URL
			// makes sentUpdataData use its default page.
			mytimer.setCallShow(false);
			callBackRun(myTimeRunner.CONTROLVIEW_HIDE,"",null);
			dealUpData.sentUpdataData(this, null, siteCode, gameCode, staticDataForPop.getSsionid(),
					staticDataForPop.getGameid()
					, staticDataForPop.getGlevel(), staticDataForPop.getMoreinfo(), getPackageName());
			break ;}
		case lunqiTopCtr.CONTROLVIEW_CALLSERVICE:{//进入客服
			Intent intentkf53 = new Intent(this,KefuActivity.class) ;
			intentkf53.setAction("android.intent.action.MAIN");
			// A Service has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intentkf53.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentkf53);
			break ;}
			
		case lunqiTopCtr.CONTROLVIEW_CALGIFT:{//礼包列表
			// The tl_ values are set only by
			// setInBundleForDataComeFromGame and are null before that.
			Intent intent = new Intent(this, showGiftList.class);
			intent.putExtra("siteCode", tl_siteCode);
			intent.putExtra("gameCode", tl_gameCode);
			intent.setAction("android.intent.action.MAIN");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加上这句，不然出错
			startActivity(intent);
			break ;}
		case lunqiTopCtr.CONTROLVIEW_CALLEND:{//弹出关闭提示
			// The dialog is built from the handler through message 106, not directly from this
			// callback.
			myHarndler.obtainMessage(106).sendToTarget();
			break ;}
		case lunqiTopCtr.CONTROLVIEW_CALTL:{
			// 指向讨论组页面 
			Intent intent_tl = new Intent(this, TaoLunActivity.class);
			intent_tl.putExtra("gameCode", tl_gameCode);
			intent_tl.setAction("android.intent.action.MAIN");
			intent_tl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加上这句，不然出错
			startActivity(intent_tl);						
			break ;}
		case lunqiTopCtr.CONTROLVIEW_CALGL:{
			// 指向攻略页面
			Intent intent_gl = new Intent(this, GoogLueActivity.class);
			// The guide page gets empty codes, unlike the gift list and discussion pages.
			intent_gl.putExtra("siteCode", "");
			intent_gl.putExtra("gameCode", "");
			intent_gl.setAction("android.intent.action.MAIN");
			intent_gl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加上这句，不然出错
			startActivity(intent_gl);					
			break ;}
		}
	}
	@Override
	public Context getMyContextForNewViewCallBack() {
		return this;
	}
	@Override
	public void dealMoreViewCtr(Message msg) {
		switch (msg.what) {
		case 106:
			//dialog
			buildDialog();
			break;
		case 105:
			moveToSide() ;
			break;
		case myTimeRunner.CONTROLVIEW_SHOW:
			// Here the show and hide requests from callBackRun are finally applied to the root
			// view.
			ViewCtr.rootShow(true);
			break;
		case myTimeRunner.CONTROLVIEW_HIDE:
			ViewCtr.rootShow(false);
			break;
		}
		
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId)
	{
		// Runs for each startService call; a null intent, missing extras or a missing ActID are
		// ignored. The show request goes through the same getIfShow check as the controller's own
		// requests.
		if(intent != null){
			Bundle bu = intent.getExtras() ;
			if(bu != null){
				if(bu.containsKey(LUNQI_ACTID_NAME)){
					int actid = bu.getInt(LUNQI_ACTID_NAME);
					switch (actid) {
					case LUNQI_ACTID_SHOWVIEW:{
							mytimer.setCallShow(true);
							callBackRun(myTimeRunner.CONTROLVIEW_SHOW,"",null);
						break;
					}
					case LUNQI_ACTID_SETINMSG:{
						setInBundleForDataComeFromGame(bu) ;
						break;
					}
					}
				}
			}
		}
	}
	/**
	 * Example: screenWidth 1920 and x = 700 < 960 give x = 2; x = 1200 with a 100-wide view gives
	 * 1920 - 100 - 2 = 1818.
	 */
	public void moveToSide(){
		if(wmParams.x < (screenWidth/2))
			wmParams.x = 2;
		else
			wmParams.x = screenWidth - mFloatView.getMeasuredWidth() - 2;

	   lunqi_outtop_windows_Manager.updateViewLayout(mFloatLayout, wmParams); 
	}
	
	public void setInBundleForDataComeFromGame(Bundle bundle){
		// A key replaces the stored value only when it is present, and then even if its value is
		// null. The tl_ copies are refreshed on every call.
		gameURL = bundle.containsKey("gameURL") ? bundle.getString("gameURL") : gameURL ;
		siteCode = bundle.containsKey("siteCode") ? bundle.getString("siteCode") : siteCode ;
		gameCode = bundle.containsKey("gameCode") ? bundle.getString("gameCode") : gameCode ;

		tl_gameCode = gameCode ;
		tl_siteCode = siteCode ;
	}
	
	
	/**
	 * Confirming collapses the controller's views and stops the service; the other button only
	 * dismisses. Taps outside do not close the dialog.
	 */
	private void buildDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.lunqi_toppop_dialog_msg));
		builder.setPositiveButton(getString(R.string.lzpayment_ali_ensure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				if(ViewCtr != null){
					ViewCtr.hideAndShowAll(false);
				}
				myStopSelf();
			}
		});
		builder.setNeutralButton(getString(R.string.lzpayment_ali_cancel),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog ad = builder.create();
		// A service has no activity window to attach to, so the dialog needs a system alert window
		// type to appear.
		ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}
}
