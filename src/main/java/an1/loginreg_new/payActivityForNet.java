/*
 * Runs an L-point exchange screen: after the launch extras pass isAllDataOK, it logs in, checks
 * the session, loads the title and item text, and lets the user exchange points or go to the
 * payment flow. Network work runs on netStuffRunnerNew worker threads. Every view change is posted
 * to myHarndler as a BUILDFACE_* code that dealMoreViewCtr turns into a view call. Shared state
 * lives in userInfoKeeper and keeykeyword, and numsCtr tracks active runners so the loading
 * overlay and the exit guards follow them. The normal chain is onCreate, runPayNow,
 * buildFaceThread, getSsionId, checkMsg, buildMsgView; login code 6 switches to the try-play panel
 * instead, and every exit goes through dealFinish.
 */
package an1.loginreg_new;

import an1.checkService.forDataStore;
import an1.example.testfacec.R;
import an1.lpchange.mainface.getPayDatas;
import an1.lpchange.mainface.httpUrlRun;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.lpchangebilipopwin;
import an1.lpchange.mainface.lpchangejumppopwin;
import an1.lpchange.mainface.lpchangemoremsgpopwin;
import an1.lpchange.mainface.lpchangeoutpopwin;
import an1.lpchange.mainface.userInfoKeeper;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.part.appsflyer.appsflyer_control;
import an1.uiface.use.facesizedeal;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Implements baseHandlerDealWithMessage so that dealMoreViewCtr can apply the view changes that
 * worker threads post to myHarndler.
 */
public class payActivityForNet extends Activity implements baseHandlerDealWithMessage{

	/**
	 * Message what codes for myHarndler; each one needs a matching case in dealMoreViewCtr,
	 * otherwise posting it does nothing.
	 */
	private static final int BUILDFACE_TITLEVIEW = 0;
	private static final int BUILDFACE_MSGVIEW = 1;
	private static final int BUILDFACE_TOAST = 2;
	private static final int BUILDFACE_USERMSG = 3;
	private static final int BUILDFACE_VISEENABLE = 4;
	private static final int THIS_IS_CLOSEALLPOP = 5;
	private static final int BUILDFACE_BUILDALLVIEW = 6;
	private static final int BUILDFACE_ENABLEVIEW = 7;
	private static final int BUILDFACE_LOADINGVIEW = 8;
	private static final int BUILDFACE_TRYPLAYFACE = 9;
	private static final int BUILDFACE_VIEWVISIBLE = 10;
	private static final int BUILDFACE_POPSHOW1 = 11;
	private static final int BUILDFACE_PAYBUTTON = 12;
	private static final int BUILDFACE_ERRORDIALOGSHOW = 13;

	/**
	 * The pay-now panel inside layoutRootMain, set in runPayNow. It is the anchor for the jump
	 * popup and is handed to every runner, so it must be set before any runner is built.
	 */
	private View layoutRoot;
	/**
	 * Looked up lazily by showLoadingView the first time the overlay is shown or hidden.
	 */
	private  View LoadingViewRoot;
	private View layoutRootMain;
	private View layoutRootTryPlay;
	
	private baseHandler<payActivityForNet> myHarndler = new baseHandler<payActivityForNet>(this);
	
	private loginNetViewCtr loginNet = null;
	private loginTryPlayViewCtr loginTryPlay = null;
	
	/**
	 * The first onResume comes right after onCreate, which has already started the login chain, so
	 * only later resumes re-check.
	 */
	private boolean isfrist = true;
	
	/**
	 * Created only when the extras pass isAllDataOK; putIsRunning and isRunning read it.
	 */
	private controlNums numsCtr = null;
	/**
	 * Once a failed exchange sets this false, changeNow never reaches the network again in this
	 * activity; it only shows the error dialog and re-enables the views.
	 */
	private boolean isPayOK = true;
	
	/**
	 * The popups are built on first use and then reused; jumppoptemp is the wrapper whose setText
	 * fills myjumppopwin.
	 */
	private  PopupWindow myjumppopwin = null;
	private lpchangejumppopwin jumppoptemp = null;
	private lpchangebilipopwin bilitemp = null;
	private lpchangemoremsgpopwin moremsgtemp = null;
	private lpchangeoutpopwin chaokpoptemp = null;
	
	/**
	 * Records the display size in facesizedeal before anything is laid out. It then validates the
	 * extras: incomplete data shows a toast and finishes with FINISH_MESSAGEERROR, and valid data
	 * starts the pay flow.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		facesizedeal.getmykind().putin(this.getWindowManager().getDefaultDisplay().getWidth(),this.getWindowManager().getDefaultDisplay().getHeight());
		layoutRootMain = this.getLayoutInflater().inflate(R.layout.an1_newlpchange_layoutroot, null);
		setContentView(layoutRootMain);

		boolean pdd = new lpchange_totlejob().isAllDataOK(this.getIntent().getExtras());
		if(!pdd){
			Toast.makeText(payActivityForNet.this, "数据不完整，请再次进入啊", Toast.LENGTH_SHORT).show();
			dealFinish(lpchange_totlejob.FINISH_MESSAGEERROR, null);
		}else{
			numsCtr = new controlNums();
			runPayNow();
		}
	}
	/**
	 * On the second and later resumes, for example after returning from the payment or service
	 * screen, checkMsg re-validates the session and refreshes the user data.
	 */
	public void onResume(){
		super.onResume();
		runPayNowOnResume();
		System.gc();
	};
	public void onPause() {
		super.onPause();
		System.gc();
	}
 
	/**
	 * Only FINISH_CHANGEISOK passes its string result on; every other code hands null to
	 * getBackIntent. Closing the popups is posted to the handler, so it runs after finish() has
	 * been requested.
	 */
	private void dealFinish(int finishMessage , Object object) {
		String s = null;
		if(finishMessage==lpchange_totlejob.FINISH_CHANGEISOK)
			s = (String) object;
		new lpchange_totlejob().getBackIntent(payActivityForNet.this, finishMessage,s);
		myHarndler.obtainMessage(THIS_IS_CLOSEALLPOP).sendToTarget();
		payActivityForNet.this.finish();
	}

	/**
	 * Wires the pay panel's click codes to their actions and posts BUILDFACE_BUILDALLVIEW. It then
	 * starts the login on a plain thread with state 0, so a good login goes on to enable the views
	 * and run checkMsg.
	 */
	private void buildFaceThread(){
		loginNet.putCallBack(new mycallback(){

			@Override
			public void execute(int errorid, String strvalue, Object temp) {
				switch(errorid){
				case loginNetViewCtr.ONCLICK_TITLEBACKBUTTON:
					clickBackButton();
					break;
				case loginNetViewCtr.ONCLICK_SERVICE:
					clickService();
					break;
				case loginNetViewCtr.ONCLICK_CHANGENOW:
					clickChangenow((View) temp);
					break;
				case loginNetViewCtr.ONCLICK_SHOWBILIPOP:
					clickBiliPop();
					break;
				case loginNetViewCtr.ONCLICK_SHOWMOREMSG:
					clickMoreMsgPop();
					break;
				case loginNetViewCtr.ONCLICK_PAYNOW:
					clickPaynow();
					break;
				case loginNetViewCtr.ONCLICK_IFCANPAY:
					payCheckNew();
					break;
				}
			}

			private void clickBackButton() {
				titleBackButton();
			}

			private void clickMoreMsgPop() {
				buildMoreMsgPop().show(1);
			}

			private void clickBiliPop() {
				buildBiLiPop().show(1);
			}

			// Compares the item's L-point price with the user's dtpoint. A price of -1 is treated
			// as an invalid item and only shows a toast. With price 100 and balance 150, the views
			// are disabled and changeNow runs. With price 200, the jump popup shows the not-enough
			// text with id 1.
			private void clickChangenow(View vi) {
				if(userInfoKeeper.getMyKind().getLpoint()==-1){
					myHarndler.obtainMessage(BUILDFACE_TOAST, "儲值項錯誤，請再次嘗試").sendToTarget();
				}else
				if(userInfoKeeper.getMyKind().getLpoint()<=userInfoKeeper.getMyKind().getdtpoint()){
					myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW, 0,0).sendToTarget();
					changeNow();
				}else
				if(userInfoKeeper.getMyKind().getLpoint()>userInfoKeeper.getMyKind().getdtpoint()){
					showJumpPopwin(2,1,getResources().getString(R.string.lpchange_lesslpoint));
				}
			}

			// The reverse of the exchange check. With enough points (100 against 150), the jump
			// popup suggests the more-points text with id 2; otherwise it goes straight to the
			// payment screen.
			private void clickPaynow() {
				if(userInfoKeeper.getMyKind().getLpoint()<=userInfoKeeper.getMyKind().getdtpoint()){
					showJumpPopwin(2,2,getResources().getString(R.string.lpchange_morelpoint));
				}else
				if(userInfoKeeper.getMyKind().getLpoint()>userInfoKeeper.getMyKind().getdtpoint()){
					new lpchange_totlejob().jumptopaymain(payActivityForNet.this);  
				}
			}

			private void clickService() {
				dealServer();
			}
			
		});
		myHarndler.obtainMessage(BUILDFACE_BUILDALLVIEW).sendToTarget();
		new Thread(){
			@Override
			public void run() {
				getSsionId(0,0);
			}
		}.start();
	}

	@Override
	public void dealMoreViewCtr(Message msg) {
		switch(msg.what){
		case BUILDFACE_TITLEVIEW:
			loginNet.setTitleMsg((String) msg.obj);
			break;
		case BUILDFACE_MSGVIEW:
			loginNet.setProductMsg(msg.arg1,(String) msg.obj);
			break;
		case BUILDFACE_TOAST:
			Toast.makeText(payActivityForNet.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case BUILDFACE_USERMSG:
			loginNet.setUserMsg();
			break;
		case BUILDFACE_VISEENABLE:
			((View) msg.obj).setEnabled((msg.arg1)==1);
			break;
		case THIS_IS_CLOSEALLPOP:
			closeAllPop();
			break;
		case BUILDFACE_BUILDALLVIEW:
			loginNet.buildFace();
			break;
		case BUILDFACE_ENABLEVIEW:
			if(msg.arg1==0){
				loginNet.vibaseSetDisenable();
			}else{
				loginNet.vibaseSetEnable();
			}
			break;
		case BUILDFACE_LOADINGVIEW:
			showLoadingView(msg.arg1);
			break;
		case BUILDFACE_TRYPLAYFACE:
			loginTryPlay.buildFace();
			break;
		case BUILDFACE_VIEWVISIBLE:
			((View) msg.obj).setVisibility((msg.arg1)==1?View.VISIBLE:View.INVISIBLE);
			break;
		case BUILDFACE_ERRORDIALOGSHOW:
			buildDialog();
			break;
		case BUILDFACE_POPSHOW1:
			showJumpPopwin(msg.arg1, msg.arg2, (String) msg.obj);
			break;
		case BUILDFACE_PAYBUTTON:
			if(loginNet!=null)
				loginNet.setText((String) msg.obj);
			break;
		}
	}

	/**
	 * First fetches the title and posts totlejob.mytitle when the result code is 0. It then
	 * requests the item message for keeykeyword.myitemCode and the current dtpoint with isnew set
	 * to 1. On success it URL-decodes the stored title and content as UTF-8.
	 */
	private void buildMsgView(){
		netStuffRunnerNew tempRunner = new netStuffRunnerNew(payActivityForNet.this,layoutRoot) {
			
			@Override
			public void msgDealer() {
			}
			
			@Override
			public void myrunner(Handler myhandler) {
				// Each runner brackets its work with putIsRunning(true) and putIsRunning(false);
				// any early return must also call false, or the loading overlay stays visible.
				putIsRunning(true);
				testThreadRunner("buildMsgView");
				
				int pd = new httpUrlRun().getTitleMsg(getcontext(), myhandler);
				if(pd==0){
					myHarndler.obtainMessage(BUILDFACE_TITLEVIEW, 0,0,totlejob.mytitle).sendToTarget();
				}
				int isnew = 1;
				pd = new lpchange_totlejob().getItemCodeMsg(getcontext(),myhandler,keeykeyword.myitemCode,userInfoKeeper.getMyKind().getdtpoint(),isnew);
				if(pd==0){
					String str = "信息獲取錯誤";
					String strvalue = "信息獲取錯誤";
					try {
						// Both values must be present; if either is null, both slots keep the
						// fallback text.
						if(userInfoKeeper.getMyKind().getTitleMsg()!=null&&userInfoKeeper.getMyKind().getItemCont()!=null){
							str = URLDecoder.decode(userInfoKeeper.getMyKind().getTitleMsg(), "UTF-8");
							strvalue = URLDecoder.decode(userInfoKeeper.getMyKind().getItemCont(), "UTF-8");
						}
					} catch (UnsupportedEncodingException e) {
						str = "信息獲取錯誤，編碼失敗";
						strvalue = "信息獲取錯誤，編碼失敗";
						e.printStackTrace();
					}
					myHarndler.obtainMessage(BUILDFACE_MSGVIEW, 0,0,str).sendToTarget();
					myHarndler.obtainMessage(BUILDFACE_MSGVIEW, 1,0,strvalue).sendToTarget();
				}
				putIsRunning(false);
			}
			
			@Override
			public void msgDealer(Message msg) {			
			}
		};
		tempRunner.buildNewThread();
	}
	
	/**
	 * setState copies id into state before the thread starts. State 0, the first login, enables
	 * the views and continues to checkMsg. State 1, a re-login after an expired session, only
	 * records the last login. Code 6 from loginNet opens the try-play panel.
	 */
	private void getSsionId(int id,int idd){
		netStuffRunnerNew tempRunner = new netStuffRunnerNew(payActivityForNet.this,layoutRoot) {
			
			int state;
			int arg1;
			
			public void setState(int id,int idd){
				state = id;
				arg1 = idd;
			}
			
			@Override
			public void msgDealer() {
			}
			
			@Override
			public void myrunner(Handler myhandler) {
				putIsRunning(true);
				testThreadRunner("getSsionId");
				
				int pd = new httpUrlRun().loginNet(getcontext(), myhandler);
				if(pd==0){
					userInfoKeeper.getMyKind().putinTheLastLogin(keeykeyword.gameid);
					if((state)==0){
						myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,1,0).sendToTarget();
						checkMsg();
					}
				}else if(pd==6){
					userInfoKeeper.getMyKind().putinTheLastLogin(keeykeyword.gameid);
					runTryPlay();
				}else{
					myHarndler.obtainMessage(BUILDFACE_TOAST, "驗證錯誤，請再次進入").sendToTarget();
				}
				putIsRunning(false);
			}

			@Override
			public void msgDealer(Message msg) {
			}
		};
		tempRunner.setState(id, idd);
		tempRunner.buildNewThread();
	}
	
	/**
	 * Reads the stored session for keeykeyword.gameid and, if present, runs lpcheck with it. Code
	 * 0 refreshes the user message and loads the item text. Code 5 starts a state-1 re-login and
	 * shows a toast. Any other code only shows a toast and writes a log line.
	 */
	private void checkMsg(){
		netStuffRunnerNew tempRunner = new netStuffRunnerNew(payActivityForNet.this,layoutRoot) {
			@Override
			public void msgDealer() {
			}
			
			@Override
			public void myrunner(Handler myhandler) {
				putIsRunning(true);
				testThreadRunner("checkMsg");
				
				String str = userInfoKeeper.getMyKind().getsessionID(keeykeyword.gameid);
				if(!ssionidlost(str)){
					putIsRunning(false);
					return;
				}
				int pd = new lpchange_totlejob().lpcheck(getcontext(),myhandler,str);
				if(pd==0){
					userInfoKeeper.getMyKind().putinTheLastLogin(keeykeyword.gameid);
					LogShow.mykind().loginfo("lpchange_mainface", "checking is OK!");
					myHarndler.obtainMessage(BUILDFACE_USERMSG).sendToTarget();
					buildView();
				}else if(pd==5){
					getSsionId(1, 0);
					myHarndler.obtainMessage(BUILDFACE_TOAST, "ssionid 過期，請重新嘗試").sendToTarget();
					LogShow.mykind().loginfo("lpchange_mainface", "lpcheck pd = 5!");
				}else{
					LogShow.mykind().loginfo("lpchange_mainface", "checking is fail! pd = "+(pd)+";passport = "+keeykeyword.passport);
					myHarndler.obtainMessage(BUILDFACE_TOAST, "ssionid 過期，請重新進入").sendToTarget();
				}
				putIsRunning(false);
			}

			@Override
			public void msgDealer(Message msg) {
			}
		};
		tempRunner.buildNewThread();
	}
	/**
	 * Returns true when the session string is usable. On null or empty it starts getSsionId(1,0),
	 * shows a toast and returns false, so callers must stop.
	 */
	private boolean ssionidlost(String str){
		if(str == null||str.length()==0){
			getSsionId(1,0);
			myHarndler.obtainMessage(BUILDFACE_TOAST, "ssionid 過期，請重新進入").sendToTarget();
			return false;
		}
		return true;
	}
	/**
	 * Guards against a previous failure, then runs the exchange on a worker. Any
	 * keeykeyword.moreinfo is sent first, and if that fails the exchange is not attempted. Code 0
	 * from getChangeMsg opens the success popup, and codes 5 and 6 get their own failure text.
	 */
	private void changeNow() {
		if(!isPayOK){
			myHarndler.obtainMessage(BUILDFACE_ERRORDIALOGSHOW).sendToTarget();
			myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,1,0).sendToTarget();
			return;
		}
		netStuffRunnerNew lpcheck = new netStuffRunnerNew(payActivityForNet.this,layoutRoot) {
			@Override
			public void msgDealer() {
			}
			
			@Override
			public void myrunner(Handler myhandler) {
				putIsRunning(true);
				testThreadRunner("ssionidlost");
				// send the extra info first, if there is any
				if(keeykeyword.moreinfo!=null&&keeykeyword.moreinfo.length()!=0){
					int pdd = new httpUrlRun().setupMoreMsg(getcontext(),myhandler,keeykeyword.moreinfo);
					if(pdd!=0){
						myhandler.obtainMessage(INNER_HANDLER_MSG_TOAST, "關鍵參數丟失，請再次嘗試").sendToTarget();
						putIsRunning(false);
						return;
					}
				}
				//change
				String msg;
				int pd = new httpUrlRun().getChangeMsg(getcontext(),myhandler);
				if(pd==0){
					msg = "L點兌換成功";
					buildChaokPop().show(1);
				}else if(pd==5){
					msg = "L點兌換失敗,Ssionid過期";
				}else if(pd==6){
					msg = "L點兌換失敗,請聯繫客服";
				}else{
					msg = "L點兌換失敗";
				}
				// Any non-zero result locks further exchanges through isPayOK and queues the error
				// dialog.
				if(pd==0){
					isPayOK = true;
				}else{
					isPayOK = false;
					myHarndler.obtainMessage(BUILDFACE_ERRORDIALOGSHOW).sendToTarget();
				}
				myhandler.obtainMessage(INNER_HANDLER_MSG_TOAST, msg).sendToTarget();
				
				// After every attempt, checkMsg reloads the balance and the views are re-enabled.
				checkMsg();			
				myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,1,0).sendToTarget();
				putIsRunning(false);
			}

			@Override
			public void msgDealer(Message msg) {
			}
		};
		lpcheck.buildNewThread();
	}

	/**
	 * pd selects the action: 0 hides the popup, while 2 and 3 set the text with id and show it
	 * centred on layoutRoot. Nothing changes if the popup is already open, so the text of an open
	 * popup is never replaced.
	 */
	private void showJumpPopwin(int pd, int id, String str) {
		PopupWindow poptemp = buildJumpPop();
		switch(pd){
		case 0:
			if(poptemp.isShowing()){
				poptemp.dismiss();
			};
			break;
		case 1:
			if(!poptemp.isShowing()){
				poptemp.showAtLocation(layoutRoot,Gravity.CENTER,0,0);
			};
		case 2:
			if(!poptemp.isShowing()){
				jumppoptemp.setText(id,str);
				poptemp.showAtLocation(layoutRoot,Gravity.CENTER,0,0);
			};
			break;
		case 3:
			if(!poptemp.isShowing()){
				jumppoptemp.setText(id,str);
				poptemp.showAtLocation(layoutRoot,Gravity.CENTER,0,0);
			};
			break;
		}
	}
	
	/**
	 * The popup's callback code 1 retries the exchange, and codes 0 and 2 open the payment screen.
	 * jumppoptemp is saved here, which is why showJumpPopwin calls this before using jumppoptemp.
	 */
	PopupWindow buildJumpPop(){
		if(myjumppopwin == null){
    		lpchangejumppopwin mywonpopwintemp= new lpchangejumppopwin(this);
    		mywonpopwintemp.putindeal(new mycallback(){

				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					switch(errorid){
					case 1:
						changeNow();
						break;
					case 0:
					case 2:
						new lpchange_totlejob().jumptopaymain(payActivityForNet.this);  
						break;
					}
				}
    		});
    		myjumppopwin = mywonpopwintemp.getmypop();
    		jumppoptemp = mywonpopwintemp;
		}
    	return myjumppopwin;
	};
	
	/**
	 * The callbacks are empty: these popups are only opened with show(1) and closed with show(0).
	 */
	private lpchangebilipopwin buildBiLiPop(){
		if(bilitemp==null){
			bilitemp= new lpchangebilipopwin(this);
			bilitemp.putindeal(new mycallback(){
				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					
				}
				});
		}
		return bilitemp;
	};
	
	private lpchangemoremsgpopwin buildMoreMsgPop(){
		if(moremsgtemp==null){
			moremsgtemp= new lpchangemoremsgpopwin(this);
			moremsgtemp.putindeal(new mycallback(){
				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					
				}
				});
		}
		return moremsgtemp;
	};

	/**
	 * Calling the build methods creates any popup not yet made, so closing works even if a popup
	 * was never opened.
	 */
	private void closeAllPop(){
		showJumpPopwin(0, 0, "");
		
		buildMoreMsgPop().show(0);
		buildBiLiPop().show(0);
		buildBiLiPop().show(0);
	}
	
	/**
	 * Leaving the success popup with THIS_IS_OUT ends the activity as FINISH_CHANGEISOK, passing
	 * the string form of getPayDatas' object as the result.
	 */
	private lpchangeoutpopwin buildChaokPop(){
		if(chaokpoptemp == null){
			chaokpoptemp= new lpchangeoutpopwin(this);
			chaokpoptemp.putindeal(new mycallback(){
				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					switch(errorid){
					case lpchangeoutpopwin.THIS_IS_OUT:
						dealFinish(lpchange_totlejob.FINISH_CHANGEISOK, new getPayDatas().getObj().toString());
						break;
					}
				}});
		}
		return chaokpoptemp;
	};
	
	/**
	 * Does not call super, so back only leaves through dealFinish, and only when no runner is
	 * active; otherwise isRunning shows a "busy" toast.
	 */
	public void onBackPressed() {
		if(!isRunning()){
			dealFinish(lpchange_totlejob.FINISH_BACKERROR, null);
		}
	}
	
	/**
	 * Posts a re-enable of the views and a hide of the loading overlay, then clears the stored
	 * more-info data before the activity is destroyed.
	 */
	public void onDestroy(){
		if(loginNet!=null)
			myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,1,0).sendToTarget();
		myHarndler.obtainMessage(BUILDFACE_LOADINGVIEW,0,0).sendToTarget();
		new lpchange_totlejob().cleanIsMoreInfo();
		clearOldDatabyGC();
		super.onDestroy();
	}
	
	private void clearOldDatabyGC() {
		System.gc();
	}
	
	private void testAllRuns(){
		myHarndler.obtainMessage(BUILDFACE_BUILDALLVIEW).sendToTarget();
		
		keeykeyword.gameid = "testing";
		userInfoKeeper.getMyKind().putinTheLastLogin(keeykeyword.gameid);
		LogShow.mykind().loginfo("testAllRuns", "testAllRuns Nums = start");
		
		netStuffRunnerNew tempRunner = new netStuffRunnerNew(payActivityForNet.this,layoutRoot) {
			@Override
			public void msgDealer() {
			}
			
			
			@Override
			public void myrunner(Handler myhandler) {
				myHarndler.obtainMessage(BUILDFACE_TITLEVIEW, 0,0,totlejob.mytitle).sendToTarget();
				String str = "信息獲取錯誤";
				String strvalue = "信息獲取錯誤";
				try {
					if(userInfoKeeper.getMyKind().getTitleMsg()!=null&&userInfoKeeper.getMyKind().getItemCont()!=null){
						str = URLDecoder.decode(userInfoKeeper.getMyKind().getTitleMsg(), "UTF-8");
						strvalue = URLDecoder.decode(userInfoKeeper.getMyKind().getItemCont(), "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					str = "信息獲取錯誤，編碼失敗";
					strvalue = "信息獲取錯誤，編碼失敗";
					e.printStackTrace();
				}
				myHarndler.obtainMessage(BUILDFACE_MSGVIEW, 0,0,str).sendToTarget();
				myHarndler.obtainMessage(BUILDFACE_MSGVIEW, 1,0,strvalue).sendToTarget();
				LogShow.mykind().loginfo("testAllRuns", "testAllRuns Nums = buildMsgView");				
				myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,1,0).sendToTarget();
				myHarndler.obtainMessage(BUILDFACE_TOAST, "驗證錯誤，請再次進入").sendToTarget();
				LogShow.mykind().loginfo("testAllRuns", "testAllRuns Nums = getSsionId");
				str = userInfoKeeper.getMyKind().getsessionID(keeykeyword.gameid);
				if(!ssionidlost(str)){
					putIsRunning(false);
					return;
				}
				myHarndler.obtainMessage(BUILDFACE_USERMSG).sendToTarget();
				myHarndler.obtainMessage(BUILDFACE_TOAST, "ssionid 過期，請重新嘗試").sendToTarget();
				myHarndler.obtainMessage(BUILDFACE_TOAST, "ssionid 過期，請重新進入").sendToTarget();
				LogShow.mykind().loginfo("testAllRuns", "testAllRuns Nums = checkMsg");
				myhandler.obtainMessage(INNER_HANDLER_MSG_TOAST, "關鍵參數丟失，請再次嘗試").sendToTarget();
				String msg;
				msg = "L點兌換失敗";
				myhandler.obtainMessage(INNER_HANDLER_MSG_TOAST, msg).sendToTarget();
				myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,1,0).sendToTarget();
				LogShow.mykind().loginfo("testAllRuns", "testAllRuns Nums = changeNow");
				myHarndler.obtainMessage(BUILDFACE_TOAST, "綁定不成功，請再次嘗試").sendToTarget();
				myHarndler.obtainMessage(BUILDFACE_TOAST, "通訊中，請勿退出").sendToTarget();
				LogShow.mykind().loginfo("testAllRuns", "testAllRuns Nums = tryPlay");
			}

			@Override
			public void msgDealer(Message msg) {
			}
		};
		tempRunner.buildNewThread();
	}
	
	private void testThreadRunner(String str){
	}
	
	/**
	 * The boolean returned by numsCtr.isRunnning(pd) alone decides whether the overlay is shown
	 * (arg1 1) or hidden (arg1 0).
	 */
	private void putIsRunning(boolean pd){
		if(numsCtr.isRunnning(pd)){
			myHarndler.obtainMessage(BUILDFACE_LOADINGVIEW,1,0).sendToTarget();
		}else{
			myHarndler.obtainMessage(BUILDFACE_LOADINGVIEW,0,0).sendToTarget();
		}
	}
	
	 /**
	  * The overlay's root gets a click listener, so while the overlay is visible, taps reach it
	  * instead of the views below and show the loading text.
	  */
	 private void showLoadingView(int id) {
		if(LoadingViewRoot==null){
			LoadingViewRoot = layoutRootMain.findViewById(R.id.lunqi_loadView_new);
			LoadingViewRoot.findViewById(R.id.lunqi_new_loadingview_rootlayout).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Toast.makeText(v.getContext(), v.getContext().getText(R.string.an1_dialog_loadword), Toast.LENGTH_SHORT).show();
				}
			});
		}
		if(LoadingViewRoot!=null){
			if(id==1){
				LoadingViewRoot.setVisibility(View.VISIBLE);
			}else{
				LoadingViewRoot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * layoutRoot and loginNet must be set here before buildFaceThread, because its callback and
	 * BUILDFACE_BUILDALLVIEW both use loginNet.
	 */
	private void runPayNow() {
		layoutRoot = layoutRootMain.findViewById(R.id.lunqi_newlpchange_paynow);
		loginNet = new loginNetViewCtr(this,layoutRoot);
		buildFaceThread();
	}
	private void runPayNowOnResume() {
		if(isfrist){
			isfrist = false;
		}else{
			checkMsg();
		}
	}

	 /**
	  * The try-play controller and its callback are built once. Every call then shows the try-play
	  * panel and hides the pay panel. The sure button is ignored while a runner is active.
	  */
	 private void runTryPlay(){
		if(loginTryPlay==null){
			layoutRootTryPlay = layoutRootMain.findViewById(R.id.lunqi_newlpchange_tryplay);
			loginTryPlay = new loginTryPlayViewCtr(this,layoutRootTryPlay);
			loginTryPlay.putCallBack(new mycallback(){
				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					switch(errorid){
					case loginTryPlayViewCtr.TRYPLAY_SUREBUTTON:
						if(!isRunning()){
							getTryPlaySsionId(strvalue);
						}
						break;
					case loginTryPlayViewCtr.TRYPLAY_BACKBUTTON:
						titleBackButton();
						break;
					}
				}});
			myHarndler.obtainMessage(BUILDFACE_TRYPLAYFACE).sendToTarget();
		}
		myHarndler.obtainMessage(BUILDFACE_VIEWVISIBLE, 1, 0, layoutRootTryPlay).sendToTarget();
		myHarndler.obtainMessage(BUILDFACE_VIEWVISIBLE, 0, 0, layoutRoot).sendToTarget();
	}
	
	/**
	 * data must be three parts separated by "|": user name, password and repeated password, for
	 * example "abc|pw|pw". Fewer parts make setState throw on the calling thread before the worker
	 * starts.
	 */
	private void getTryPlaySsionId(String data){
		netStuffRunnerNew tempRunner = new netStuffRunnerNew(payActivityForNet.this,layoutRoot) {
			
			String username;
			String possword; 
			String repossword;
			
			// data is "username|password|repeated password"
			public void setState(int id,int idd,int iddd,Object obj){
				String[] str = ((String) obj).split("\\|");
				username = str[0];
				possword = str[1];
				repossword = str[2];
			}
			
			@Override
			public void msgDealer() {
			}
			
			@Override
			public void myrunner(Handler myhandler) {
				putIsRunning(true);
				testThreadRunner("getTryPlaySsionId");
				String ss = userInfoKeeper.getMyKind().getsessionID(keeykeyword.gameid);
				// A bind request needs a stored session; without one, ssionidlost starts a
				// re-login and this shows the bind-failed toast.
				if(ssionidlost(ss)){
				int pd = new httpUrlRun().titleTryPlayName(getcontext(),myhandler,username,possword,repossword,ss);
				// After a successful bind, the panels swap back and a state-0 login runs again.
				// The new credentials are stored, and an event is sent whose value joins gameid,
				// siteCode, gameCode and the type string with underscores.
				if(pd==0){
					myHarndler.obtainMessage(BUILDFACE_VIEWVISIBLE, 1, 0, layoutRoot).sendToTarget();
					myHarndler.obtainMessage(BUILDFACE_VIEWVISIBLE, 0, 0, layoutRootTryPlay).sendToTarget();
					getSsionId(0,0);
					changeRecode(username,possword);
					new appsflyer_control().sentEvent(payActivityForNet.this, "user_updata", keeykeyword.gameid+"_"+keeykeyword.siteCode+"_"+keeykeyword.gameCode+"_"+
							getString(R.string.an1_appsflyertype)+"_"+"userUpdata");
				}
				}else{
					myHarndler.obtainMessage(BUILDFACE_TOAST, "綁定不成功，請再次嘗試").sendToTarget();
				}
				putIsRunning(false);
			}

			@Override
			public void msgDealer(Message msg) {
			}
		};
		tempRunner.setState(0, 0, 0,data);
		tempRunner.buildNewThread();
	}

	
	/**
	 * Saves the name and password under tryPlayDataLabel's keys through forDataStore, then passes
	 * them to setinmsg with true.
	 */
	private void changeRecode(String name,String password){
		new forDataStore().putin(this, tryPlayDataLabel.TRYPLAY_GETDBDATA,
				  new String[]{tryPlayDataLabel.TRYPLAY_GETDBDATA_TILEDUSERNAME,
				   				tryPlayDataLabel.TRYPLAY_GETDBDATA_TILEDPASSWORD}, new String[]{name,password});
		new lpchange_totlejob().setinmsg(this, true, name, password);
	}
	
	/**
	 * Leaves with FINISH_TITLEBACK only when no runner is active.
	 */
	public void titleBackButton() {
		if(!isRunning()){
		dealFinish(lpchange_totlejob.FINISH_TITLEBACK, null);
		}
	}
	/**
	 * Returns true while numsCtr reports work in progress and shows the "busy" toast each time, so
	 * every exit path that checks it gives feedback.
	 */
	private boolean isRunning(){
		if(numsCtr.isRunnning()){
			myHarndler.obtainMessage(BUILDFACE_TOAST, "通訊中，請勿退出").sendToTarget();
			return true;
		}
		return false;
	}
	private void tryPayNow() {
		if(userInfoKeeper.getMyKind().getLpoint()<=userInfoKeeper.getMyKind().getdtpoint()){
			myHarndler.obtainMessage(BUILDFACE_POPSHOW1,3,0,getResources().getString(R.string.lpchange_oklpoint)).sendToTarget();
		}else
		if(userInfoKeeper.getMyKind().getLpoint()>userInfoKeeper.getMyKind().getdtpoint()){
			myHarndler.obtainMessage(BUILDFACE_POPSHOW1,2,1,getResources().getString(R.string.lpchange_lesslpoint)).sendToTarget();
		}
	}
	
	private void buildView(){
		buildMsgView();		
	}
	
	 /**
	  * Same rules as the exchange click: a price of -1 only shows a toast. With price 80 and
	  * balance 80, the check passes (80 <= 80) and the exchange runs. With price 81, the
	  * not-enough popup opens instead.
	  */
	 private void payCheckNew(){
		if(userInfoKeeper.getMyKind().getLpoint()==-1){
			myHarndler.obtainMessage(BUILDFACE_TOAST, "儲值項錯誤，請再次嘗試").sendToTarget();
		}else
		if(userInfoKeeper.getMyKind().getLpoint()<=userInfoKeeper.getMyKind().getdtpoint()){
			myHarndler.obtainMessage(BUILDFACE_ENABLEVIEW,0,0).sendToTarget();
			changeNow();
		}else
		if(userInfoKeeper.getMyKind().getLpoint()>userInfoKeeper.getMyKind().getdtpoint()){
			showJumpPopwin(2,1,getResources().getString(R.string.lpchange_lesslpoint));
		}
	}
	/**
	 * The positive button tries to leave through titleBackButton, which is blocked while a runner
	 * is active. The negative button opens customer service.
	 */
	private void buildDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(payActivityForNet.this);
		builder.setTitle(getResources().getText(R.string.lpchange_payerrormsgtitle));
		builder.setMessage(getResources().getText(R.string.lpchange_payerror));
	 	builder.setPositiveButton(getResources().getText(R.string.lpchange_payerrormsgleft), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				titleBackButton();
			}
		});
		builder.setNegativeButton(getResources().getText(R.string.lpchange_payerrormsgright), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dealServer();
			}
		});
		builder.create().show();
	}
	/**
	 * Opens KefuActivity on top of this one; returning from it triggers onResume, which runs
	 * checkMsg again.
	 */
	private void dealServer() {
		Intent intent = new Intent(payActivityForNet.this,KefuActivity.class );
		startActivity(intent);
	}
	
}
