/*
 * Base login screen that checks its start extras, collects a login result from Google sign-in,
 * Facebook or a subclass callback, and decides how to hand that result back to the caller. A
 * successful result goes through dealFinish, which stores it in pb_id and pb_str, asks
 * SessionUtils for a token, and then chains worker threads: user info first, then either a binding
 * check or the notice request. Those threads post raw responses to mHandler, whose cases open the
 * binding or notice activity with request code 180 or forward the stored result and finish. Worker
 * threads send UI feedback through myHarndler as toast or error-dialog messages, and the Google
 * flow uses dealFinish_g to skip the chain.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.facebookPart.useTools.facebookTool;
import an1.loginByThirePart.dealGooglePlus;
import an1.loginByThirePart.runConnextOfGooglePlus;
import an1.loginreg_new.LoginWithFbActivity;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.loginreg_new.getPhoneData;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.lunqi.showbbsactivity.NewLoginBangActivity;
import an1.lunqi.showbbsactivity.showGongGao;
import an1.newloginview.auto.baseJobForAsyncTask;
import an1.newloginview.auto.httpStepFBLogin;
import an1.newloginview.auto.newViewCallbackInterface;
import an1.payfor_mycard_tool.HttpUtil;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面的基础activity：
 *<>创建加载效果
 *<>显示错误信息
 *<>Google Plus 与 Facebook 登录处理
 *<>登录数据回传、绑定与公告流程
 */
public abstract class xinViewActivity extends LoginWithFbActivity implements
		baseHandlerDealWithMessage,runConnextOfGooglePlus,newViewCallbackInterface{
	
	/**
	 * Guards the back key: while it is true, back only shows a toast instead of ending the screen.
	 */
	private AtomicBoolean isRunning = new AtomicBoolean(false);


	/**
	 * Message codes for myHarndler; dealMoreViewCtr reacts to BUOLDFACE_TOAST, whose obj is the
	 * text, and BUOLDFACE_GPLUS_ERROR, whose obj is the error code string.
	 */
	protected static final int BUILDFACE_LOGIN = 0;
	protected static final int BUILDFACE_REG = 1;
	protected static final int BUOLDFACE_ONSHOW = 2;
	protected static final int BUOLDFACE_LAYOUTSIZE = 3;
	protected static final int BUOLDFACE_LOGINVIEWOK = 4;
	protected static final int BUOLDFACE_REGVIEWOK = 5;
	protected static final int BUOLDFACE_TOAST = 6;
	protected static final int BUOLDFACE_VIEWSHOW = 7;
	protected static final int BUOLDFACE_LOGINDISABLE = 8;
	protected static final int BUOLDFACE_GPLUS_ERROR = 9;
	/**
	 * Worker threads and callbacks post toast and error messages here instead of touching the UI
	 * directly.
	 */
	protected baseHandler<xinViewActivity> myHarndler = new baseHandler<xinViewActivity>(this);
	
	/**
	 * Assigned only in onCreate after checkStart passes; onActivityResult, getIDToken and the
	 * dialogs dereference it.
	 */
	protected dealGooglePlus dealGooglePlusbase = null;
	
	/**
	 * Loading overlay handed to httpStepFBLogin and myOnProgressUpdate; within this class only
	 * viewShow assigns it, so it is null until viewShow first runs.
	 */
	protected View viLoading = null;
	
	/**
	 * 初始化界面数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Google and Facebook setup happens only when the extras pass; otherwise checkStart has
		// already ended the screen.
		if (checkStart(this.getIntent().getExtras())) {
			dealGooglePlusbase = new dealGooglePlus();
			dealGooglePlusbase.myGooglePlusOnGreat(this);
			buildFacebook();
		}
	}

	/**
	 * 当需要销毁activity，则可以直接设置返回按钮
	 */
	@Override
	public void onBackPressed() {
		if(isRunning.get())
		{
			myHarndler.obtainMessage(BUOLDFACE_TOAST, "通訊中，請勿退出").sendToTarget();
		}else
		{
			// No login data exists at this point, so the caller receives the back-error result
			// with no payload.
			dealFinish(lpchange_totlejob.FINISH_BACKERROR,
					null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}

	public void onDestory() {
		super.onDestroy();
		// 使用完毕就可以清空掉userInfoKeeper，因为有可能这此界面使用了不存在了，如注册登陆数据
		userInfoKeeper.getMyKind().cleanall();
		userInfoKeeper.getMyKind().cleankeyid();
		System.gc();
		LogShow.mykind().loginfo("lpchange_mainface", "onDestory");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The value 180 matches the 0x000000b4 request code used by toBand and toGonggao.
		if (requestCode == dealGooglePlus.REQUEST_CODE_SIGN_IN || requestCode == dealGooglePlus.REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
			//google plus 的回调直接交给dealGooglePlus处理
			dealGooglePlusbase.myOnActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 180) {
			try {
				// The started activity's "info" extra becomes the success payload; if data or its
				// extras are null, the exception is printed and this screen stays open.
				Bundle bu = data.getExtras();
				String inf = bu.getString("info");
				new lpchange_totlejob().getBackIntent(this,
						lpchange_totlejob.FINISH_CHANGEISOK, inf);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			//有可能是fb登陆调用，触发返回
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 检查启动数据是否完整，不完整则提示并结束界面
	 */
	public boolean checkStart(Bundle b) {
		boolean b_isdataok = false;
		// Only the results 2 and 3 count as incomplete; every other value, including 0 or 1,
		// passes.
		int key = new lpchange_totlejob().isAllDataOk_login(b);
		if (key != 2 && key != 3) {
			b_isdataok = true;
		} else {
			Toast.makeText(this, "數據不完整，請再次進入", Toast.LENGTH_SHORT)
					.show();
			baseJobForAsyncTask.dealFinish(this, lpchange_totlejob.FINISH_MESSAGEERROR, null);
		}
		return b_isdataok;
	}
	
	@SuppressWarnings("deprecation")
	private void buildFacebook() {
	}

	/**
	 * Forwards the result straight to the caller and closes, skipping the user-info, binding and
	 * notice chain that dealFinish runs; the Google login task uses it.
	 */
	public void dealFinish_g(int nid,String sjsonObject){
		new lpchange_totlejob().getBackIntent(this, nid, sjsonObject);
		finish();
	}
	/************************************** 转发数据处理 *****************************************************/
	/**
	 * 转发数据，发送给上级，并注销自己的资源
	 */
	public void dealFinish(int nid, String sjsonObject) {
		// Kept so later steps (selectUserInf failure, getbbs failure, notGonggao, toBand,
		// toGonggao) can forward or pass on the same result after the asynchronous checks.
		pb_id = nid;
		pb_str = sjsonObject;
		// 本地化数据，有数据的时候
		if (sjsonObject != null && !"".equals(sjsonObject)) {
			try {
				// Parsing here only checks that the payload is JSON; the object is discarded, and
				// a JSONException finishes the screen without sending a result.
				new JSONObject(sjsonObject);
				userInfoKeeper.getMyKind()
						.getusername();
				// 更新sessionid
				sessionid = userInfoKeeper.getMyKind().getsessionID(
						"mytempid");
				try {
					//每次登入都要去拿令牌
					SessionUtils.getEncryptionString(sessionid,new SessionUtils.OnResponseListener() {

						@Override
						public void onResponse(boolean flag) {
							if(flag){
								ifbandthreak = new Thread(runnableGetUserinf);
								ifbandthreak.start();
								Log.d("dev", "试玩");
							}
						}
					});
				
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 如果解析错误就不保存返回报错
				finish();
			}
		} else {
			// 取消或者未登录
			baseJobForAsyncTask.dealFinish(this,
					lpchange_totlejob.FINISH_BACKERROR, null);
		}
	}

	
	//下面是資料落地可能需要處理的業務流程
	private Thread getuserinfThread;
	private Thread ifbandthreak;
	private Thread getBBSthreak;
	/**
	 * Shared by the token step, the worker runnables and mHandler; when isupgrade is "0", an empty
	 * value sends the flow straight to the notice request instead of the binding check.
	 */
	public String sessionid;
	private static final int MSG_FAINL = 1;
	private static final int MSG_GUSERINFSUCCESS = 2;
	private static final int BBSSUCCESS = 3;
	private static final int MSG_BangSUCCESS = 10;
	/**
	 * Binding text from IfBand's response, written on the worker thread before MSG_BangSUCCESS is
	 * posted and read by toBand.
	 */
	private String band_content;
	public String passport = "";
	public String isupgrade="";
	/**
	 * pb_id and pb_str hold the result code and JSON that the chain finally returns to the caller
	 * or passes to the binding and notice screens.
	 */
	public int pb_id;
	public String pb_str;
	/**
	 * Body of the first worker thread started after the token step; any exception, such as a
	 * response lacking "msg" or "code", is only printed and the chain stops.
	 */
	Runnable runnableGetUserinf= new Runnable() 
	 {
	 	@Override
	 	public void run() 
	 	{
	 		try 
	 		{
	 			if (sessionid == null || "".equals(sessionid)) 
	 			{
	 				myHarndler.obtainMessage(BUOLDFACE_TOAST, "sessionid为空！").sendToTarget();
	 			} else {
	 				selectUserInf(sessionid);
	 			}
	 		} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Runs IfBand on a worker thread; mHandler starts it when isupgrade is "0" and sessionid is
	 * set.
	 */
	Runnable runnableIFband= new Runnable() 
	 {
		@Override
	 	public void run() 
	 	{
	 		try 
	 		{
				IfBand();
	 		}catch(Exception e){
	 			e.printStackTrace();
	 		}
		}
	};
	/**
	 * Runs getbbs on a worker thread; anything getbbs throws stops the chain here with only a
	 * stack trace.
	 */
	Runnable runnableBBS= new Runnable() 
	 {
		 //获取公告
		@Override
	 	public void run() 
	 	{
	 		try 
	 		{
				getbbs();
	 		}catch(Exception e){
	 			e.printStackTrace();
	 		}
		}
	};
	/**
	* 登录的时候都如下获取
	* @param sessionid_LP 获取的游戏账户sessionID
	 */
	private void selectUserInf ( String sessionid_LP ) throws Exception
	{  
		String url="https://login.gameportal.example/login.do?method=js_getUser";
		String param="&SessionID_LP="+sessionid_LP;
		String gamecode="&gameCode="+keeykeyword.gameCode;
		String packagename="&packageName="+getPackageName();
		String sitecode="&siteCode="+keeykeyword.siteCode;
		String os="&os="+"android";
		String scheme="&scheme="+"https";
		HttpUtil hu = new HttpUtil();
		// The response must carry both "msg" and "code", since getString throws when either is
		// missing.
		String result=hu.HttpURL(url, param+gamecode+packagename+sitecode+os+scheme);
		
		// 有回调数据，那么发送,否则发送失败
		if(result != null && !result.equals("")){
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.getString("msg");
			String code=jsonObject.getString("code");
			// Only code "1000" continues to the upgrade check; any other code returns the stored
			// result to the caller and closes this screen.
			if(code.equals("1000")){
				mHandler.obtainMessage(MSG_GUSERINFSUCCESS, result).sendToTarget();	
			}else{
				new lpchange_totlejob().getBackIntent(this, pb_id, pb_str);
				finish();
				mHandler.obtainMessage(MSG_FAINL, result).sendToTarget();
			}
			
		}else{
			// A null or empty response only logs, leaving the screen open with no further step.
			Log.d("user", "获取用户信息失败");
		}
	}
	/**
	 * 获取是否 升级过 
	 * @param stringjsonObject
	 * @return
	 */
	public String getUserInformationIsupgrade(String stringjsonObject) {
		// Returns null when the JSON or its "user" object is missing and "" when "user" lacks
		// isupgrade; mHandler shows the parse-failure toast in both cases. The isupgrade field is
		// set as a side effect only on success.
		String userNameFlag = null;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(stringjsonObject).getJSONObject("user");
			isupgrade = jsonObject.optString("isupgrade", "");
			userNameFlag = isupgrade;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userNameFlag;
	}
	/**
	 * Created during activity construction, so it runs on the main thread and its cases can show
	 * toasts and start activities; workers post here with the raw response in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GUSERINFSUCCESS:
				String stringjsonObject = msg.obj.toString();
				String isupgrad=getUserInformationIsupgrade(stringjsonObject);// 获取是否升级
				if(isupgrad!=null&&!"".equals(isupgrad)){
					// Example: isupgrade "0" with a non-empty sessionid goes to the binding check,
					// "0" with an empty sessionid goes straight to the notice request, and any
					// other non-empty value such as "1" also reaches the notice request through
					// notBand.
					if("0".equals(isupgrad)){
						try { 
							if (sessionid == null || "".equals(sessionid)) { 
								try { 
									//缺少session接口
									getBBSthreak = new Thread(runnableBBS);
									getBBSthreak.start();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else { 
								getuserinfThread = new Thread(runnableIFband);
								getuserinfThread.start();
							} 
						} catch (Exception e) { 
						} 
					}else{
							notBand();
						}
				}else{
					Toast.makeText(getApplicationContext(), "解析升级参数失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// If the JSON fails to parse, code stays null, notGonggao runs,
			// and the login data is forwarded without a notice.
			case BBSSUCCESS:
				String content = null;
				String code = null;
				try {
					
					JSONObject temp = new JSONObject(msg.obj.toString());
					code = temp.getString("code"); 
					temp.getString("msg");
					content = temp.optString("content").trim(); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A "code" of "1" shows the trimmed content as a notice; any other value returns
				// the result without one.
				if("1".equals(code)){
					toGonggao(content);
				}else{
					notGonggao();
				}
				break;
			case MSG_BangSUCCESS:
				toBand();
				break;
			}

		}

	};
	/**
	 * Opens the binding screen with the pending result and band_content; 0x000000b4 equals 180, so
	 * its result lands in the 180 branch of onActivityResult.
	 */
	private void toBand() {
		Bundle b = new Bundle();
		Intent i = new Intent(this,NewLoginBangActivity.class);
		b.putInt("id", pb_id);
		b.putString("str", pb_str);
		b.putString("content", band_content);
		i.putExtras(b);
		startActivityForResult(i, 0x000000b4);
	}

	/**
	 * Skips binding and moves on to the notice request on a new thread.
	 */
	private void notBand() {
		try { 
			getBBSthreak = new Thread(runnableBBS);
			getBBSthreak.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the notice screen with the pending result and notice text, using the same 180 request
	 * code as toBand.
	 */
	private void toGonggao(String content) {
		Bundle b = new Bundle();
		Intent i = new Intent(this,showGongGao.class);
		b.putInt("id", pb_id);
		b.putString("str", pb_str);
		b.putString("content", content);
		i.putExtras(b);
		startActivityForResult(i, 0x000000b4);
	}

	/**
	 * Ends the chain by returning the stored result without showing a notice.
	 */
	private void notGonggao() {
		new lpchange_totlejob().getBackIntent(this, pb_id, pb_str);
		finish();
	}
	/**
	 * 绑定接口
	 */
	public void IfBand () 
	{  
		String url="https://appsmobile.gameportal.example/switch/sdk/index_bangding.jsp?";
		
		String gamecode="&gameCode="+keeykeyword.gameCode;
		String packagename="&packageName="+getPackageName();
		String sitecode="&siteCode="+keeykeyword.siteCode;
		String os="&os="+"android";
		String scheme="&scheme="+"https";
		HttpUtil hu = new HttpUtil();
		// Unlike selectUserInf, this request sends no session id, only the app and site
		// identifiers.
		String result=hu.HttpURL(url, gamecode+packagename+sitecode+os+scheme);
		// 有回调数据，那么发送,否则发送失败
		if(result != null && !result.equals("")){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
			jsonObject.getString("msg");
			String code=jsonObject.getString("code");
			// Code "1" stores the content and posts MSG_BangSUCCESS; any other code continues to
			// the notice request. A JSON error is only printed and stops the chain.
			if(code.equals("1")){
				band_content=jsonObject.getString("content");
				mHandler.obtainMessage(MSG_BangSUCCESS, result).sendToTarget();	
			}else{
				//不需要绑定，继续获取公告
				try { 
					getBBSthreak = new Thread(runnableBBS);
					getBBSthreak.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
		}else{ 
			// An empty response only toasts; the login result is not forwarded, so the screen
			// stays open.
			myHarndler.obtainMessage(BUOLDFACE_TOAST, "獲取綁定接口錯誤！").sendToTarget();
		}
		
	}
	/**
	 * 公告接口
	 */
	public void getbbs () throws Exception
	{    
		String url="https://appsmobile.gameportal.example/switch/sdk/index_notice.jsp?";
		String sitecode="&sitecode="+keeykeyword.siteCode;
		String gamecode="&gameCode="+keeykeyword.gameCode;
		String packagename="&packageName="+getPackageName();
		String language="&language="+getString(R.string.language);
		String os="&os="+"android";
		String scheme="&scheme="+"https";
		HttpUtil hu = new HttpUtil();
		String result=hu.HttpURL(url, sitecode+gamecode+packagename+language+os+scheme);

		// 有回调数据，那么发送,否则发送失败
		if(result != null && !result.equals("")){
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.getString("msg");
			String code=jsonObject.getString("code");
			// Only code "1" posts BBSSUCCESS; any other code forwards the stored result and
			// closes, with the same effect as notGonggao.
			if(code.equals("1")){
				mHandler.obtainMessage(BBSSUCCESS, result).sendToTarget();	
			}else{
				new lpchange_totlejob().getBackIntent(this, pb_id, pb_str);
				finish();
				mHandler.obtainMessage(MSG_FAINL, result).sendToTarget();
			}
			
		}else{ 
			// As in IfBand, an empty response toasts and leaves the result unforwarded.
			myHarndler.obtainMessage(BUOLDFACE_TOAST, "獲取公告接口錯誤！").sendToTarget();
		}
		
	}	
/******************************************************************************/	
	

	@Override
	public void dealMoreViewCtr(Message msg) {
		// Shows BUOLDFACE_TOAST text and opens the error dialog for BUOLDFACE_GPLUS_ERROR; other
		// codes are ignored here.
		switch (msg.what) {
		case BUOLDFACE_TOAST:
			Toast.makeText(getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		case BUOLDFACE_GPLUS_ERROR:
			this.buildErrorDialog((String)msg.obj);
			break;
		}
	}
	
	/**
	 * A value of 1 shows the overlay and any other value hides it with GONE; the root layout's
	 * click listener shows a waiting toast, so taps on the overlay do not reach views beneath it.
	 */
	private void viewShow(final int visabilty) {
			if (viLoading == null) {
			//先获取标准的
				viLoading = findViewById(R.id.lunqi_loadView_new);
				viLoading.findViewById(R.id.lunqi_new_loadingview_rootlayout).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Toast.makeText(v.getContext(),
								getString(R.string.an1_dialog_loadword),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		if (viLoading != null) {
			viLoading.setVisibility(visabilty == 1 ?View.VISIBLE:View.GONE);
		}
	}
	


	/**
	 * Runs the Google login chain off the main thread; each progress pair starts with "0" to call
	 * viewShow with "1" or "0", or with "1" to toast the second value.
	 */
	public void runGetClintIdOnClick() {
		new AsyncTask<Integer, String, String>() {

			@Override
			protected String doInBackground(Integer... arg0) {
				this.publishProgress("0", "1");
				String msg = null;
				// The do/while(false) lets each failed step break out to the final hide-loader
				// call.
				do {
					if (!new totlejob().isConnectInternet(xinViewActivity.this)) {
						msg = getString(R.string.Error_002_w);
						this.publishProgress("1", msg);
						break;
					}
					try {
						String[] temp = getAppID();
						// The chain continues only through app-id code "001", token code "1400"
						// and login code "1406"; every other code ends with a toast.
						if (temp != null && temp.length >= 2
								&& temp[0].equals("001")) {
							String mycode = temp[1];
							temp = getIDToken(mycode);
							if (temp != null && temp.length >= 3) {
								if(temp[0].equals("1400")){
									String sessionid=temp[2];
									String sok = getString(R.string.an1_google_plus_userok);
									msg = sok + temp[0] + ";" + temp[1];
									this.publishProgress("1", msg);

									// Read before temp is overwritten by the next request, because
									// getReturnType needs the fourth element of getIDToken's
									// array.
									String mytype=getReturnType(temp);
									// 登陆之后发送httpurl获取sessionid标识添加用户信息的key值
									temp = getLoginMsgBySession(sessionid);
									if (temp != null && temp.length >= 3) {
										if(temp[0].equals("1406")){
											// 存储登陆信息
											keeykeyword.info=temp[2];
											new getPhoneData().setPhoneData(getApplicationContext(), keeykeyword.info,mytype+"|"+getPhoneData.LOGGI_GPlus);
											// Returns directly through dealFinish_g, not through
											// the user-info chain; the toast after it still
											// reaches the UI thread through publishProgress.
											dealFinish_g(lpchange_totlejob.FINISH_CHANGEISOK, temp[2]);
											sok = getString(R.string.an1_google_plus_usermsgok);
											this.publishProgress("1", sok );

										}else{
											msg = getString(R.string.an1_google_plus_usermsgerror);
											msg += "Code:"+temp[0]+";msg:"+temp[1];
											this.publishProgress("1", msg);
										}
									}else{
										msg = getString(R.string.an1_google_plus_usermsgerror);
										this.publishProgress("1", msg);
									}
								} else {
									msg = getString(R.string.an1_google_plus_usererror);
									msg += "Code:"+temp[0]+";msg:"+temp[1];
									this.publishProgress("1", msg);
								} 
							} else {
								msg = getString(R.string.an1_google_plus_usererror);
								this.publishProgress("1", msg);
								break;
							}
						} else {
							msg = getString(R.string.an1_google_plus_servererror);
							this.publishProgress("1", msg);
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						msg=getString(R.string.an1_google_plus_jsonerror);
						this.publishProgress("1", msg);
						break;
					}
				} while (false);
				// Every break lands here, so the loader is hidden on all paths; onPostExecute
				// hides it again.
				this.publishProgress("0", "0");
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				xinViewActivity.this.viewShow(0);
			}

			@Override
			protected void onProgressUpdate(String... values) {
				int vid = Integer.valueOf(values[0]);
				switch (vid) {
				case 0:
					xinViewActivity.this.viewShow(Integer.valueOf(values[1]));
					break;
				case 1:
					Toast.makeText(xinViewActivity.this, values[1], Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}.execute(0);
	}
	
	

	/**
	 * Returns {code, appid}, with "-1" and "" standing in for missing fields, or null if the POST
	 * returned null; a non-JSON reply throws JSONException, which the login task turns into the
	 * JSON-error toast.
	 */
	public String[] getAppID() throws JSONException {
		String url = "https://port.gameportal.example/google/mobile_init_request.jsp";
		String siteCode = "&siteCode=" + keeykeyword.siteCode;
		String gameCode = "&gameCode=" + keeykeyword.gameCode;
		String packageName = "&packageName=" + this.getPackageName();
		String language = "&language="+this.getString(R.string.language);
		String os="&os="+"android";
		String scheme="&scheme="+"https";
		String temp = httpstuf.getthis().setbypost(url, siteCode + gameCode + packageName+language+os+scheme);
		String[] returnValue = null;
		if (temp != null) { 
			JSONObject json = new JSONObject(temp);
			String code;
			String appid;
			if (json.has("code")) {
				code = json.getString("code");
			} else {
				code = "-1";
			}
			if (json.has("appid")) {
				appid = json.getString("appid");
			} else {
				appid = "";
			}
			returnValue = new String[] { code, appid };
		}
		return returnValue;
	}

	/**
	 * Gets a token from the Google helper for the app id, then returns {code, msg, sessionID,
	 * type}; a missing code gives "-1" and a missing type gives "ErrorTypeCode".
	 */
	public String[] getIDToken(String appid) throws JSONException {
		String access_token = dealGooglePlusbase.getIdToken(appid); 
		String url = "https://port.gameportal.example/google/mobile_request.jsp";
		String temptoken = "&access_token=" + access_token;
		String temppackage = "&packagename=" + getPackageName();
		String gameCode = "&gameCode=" + keeykeyword.gameCode;
		String packageName = "&packageName=" + this.getPackageName();
		String language = "&language="+this.getString(R.string.language);
		String os="&os="+"android";
		String scheme="&scheme="+"https";
		String temp = httpstuf.getthis().setbypost(url, temptoken + temppackage + gameCode + packageName+language+os+scheme);
		String[] returnValue = null;
		if (temp != null) {
			JSONObject json = new JSONObject(temp);
			String code;
			String msg;
			String sessionID;
			if (json.has("code")) {
				code = json.getString("code");
			} else {
				code = "-1";
			}
			if (json.has("msg")) {
				msg = json.getString("msg");
			} else {
				msg = "";
			}
			if (json.has("sessionID")) {
				sessionID = json.getString("sessionID");
			} else {
				sessionID = "";
			}
			returnValue = new String[] { code, msg, sessionID ,json.optString("type","ErrorTypeCode")};
		}
		return returnValue;
	}

	/**
	 * The third element is the raw response text itself rather than a field, so the caller can
	 * store the whole payload.
	 */
	public String[] getLoginMsgBySession(String sessionID) throws JSONException {
		String url = "https://login.gameportal.example/login.do?";
		String method = "&method=" + "mobile_auth";
		String sitecode = "&sitecode=" + keeykeyword.siteCode;
		String mos = "&mos=" + "android";
		String SessionID_LP = "&SessionID_LP=" + sessionID;
		String type = "&type=" + "login";
		String gameCode = "&gameCode=" + keeykeyword.gameCode;
		String packageName = "&packageName=" + this.getPackageName();
		String language = "&language="+this.getString(R.string.language);
		String os="&os="+"android";
		String scheme="&scheme="+"https";
		String temp = httpstuf.getthis().setbypost(url, method + sitecode + mos + SessionID_LP + type + gameCode
				+ packageName+language+os+scheme);
		String[] returnValue = null;
		if (temp != null) {
			JSONObject json = new JSONObject(temp);
			String code;
			String msg;
			if (json.has("code")) {
				code = json.getString("code");
			} else {
				code = "-1";
			}
			if (json.has("msg")) {
				msg = json.getString("msg");
			} else {
				msg = "";
			}
			returnValue = new String[] { code, msg, temp };
		}
		return returnValue;
	}
	
	@Override
	public Context getMyContext() {
		return this;
	}


	/**
	 * 创建警告对话框
	 */
	private void buildDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getApplicationContext());
		builder.setIcon(R.drawable.lunqi_gplus_icon);
		builder.setTitle(getString(R.string.an1_google_plus_op));
		builder.setMessage(getString(R.string.an1_google_plus_opmsg));

		builder.setPositiveButton(getString(R.string.an1_google_plus_opout),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						boolean isconnect = dealGooglePlusbase.isConnected();
						if(isconnect)
						{
							dealGooglePlusbase.signOut();
						}else
						{
							dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_LOGINOUT);
							dealGooglePlusbase.onlyConnct();
						}
					}
				});

		builder.setNeutralButton(
				getString(R.string.an1_google_plus_opremove),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						boolean isconnect = dealGooglePlusbase.isConnected();
						if(isconnect)
						{
							dealGooglePlusbase.removeMsg();
						}else
						{
							dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_REMOVE);
							dealGooglePlusbase.onlyConnct();
						}
					}

				});
		builder.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						dialog.dismiss();
					}
				});
		AlertDialog aglog = builder.create();
		aglog.show();
	}
	
	/**
	 * Retry sets DEALPLUS_CONNECT before tryConnect so the helper knows which action to complete;
	 * Cancel only closes the dialog.
	 */
	private void buildErrorDialog(final String errorcode)
	{
		// 对话框需要activity的窗口令牌
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this);
		builder.setIcon(R.drawable.lunqi_gplus_icon);
		builder.setTitle(getString(R.string.an1_google_plus_op));
		builder.setMessage(getString(R.string.an1_google_plus_error)+"\n"+"ERROR CODE:"+errorcode);
		
		builder.setPositiveButton(getString(R.string.an1_google_plus_errortry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_CONNECT);
						dealGooglePlusbase.tryConnect();
					}
				});
		
		builder.setNegativeButton(getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
						dialog.dismiss();
					}
				});
		AlertDialog aglog = builder.create();
		aglog.show();
	}

	/**
	 * REMOVE_OKRECALL starts the login task again; the error and toast cases go through myHarndler
	 * rather than touching the UI here, and other ids do nothing.
	 */
	@Override
	public void runGetClintId(int nid,String sjsonObject) {
		switch(nid)
		{
		case dealGooglePlus.DEALPLUS_REMOVE_OKRECALL:
			this.runGetClintIdOnClick();
			break;
		case dealGooglePlus.DEALPLUS_REMOVE_ERRORRECALL:
			myHarndler.obtainMessage(BUOLDFACE_GPLUS_ERROR,0,0,sjsonObject).sendToTarget();
			break;
		case dealGooglePlus.DEALPLUS_REMOVE_TOASTCALL:
			myHarndler.obtainMessage(BUOLDFACE_TOAST,0,0,sjsonObject).sendToTarget();
			break;
		}
	}

	/**
	 * Hands the Facebook access token and the loading view to httpStepFBLogin, which carries out
	 * the rest of the Facebook step.
	 */
	public void bandFb(String access_token) {
		httpStepFBLogin httpSFB = new httpStepFBLogin(this,viLoading);
		httpSFB.onClickStep(access_token);
	}

	/*****************************************************************************/
	@Override
	public void callBackRun(int errorid,String strvalue,Object callBackTool) {
		//转发数据
		dealFinish(lpchange_totlejob.FINISH_CHANGEISOK,strvalue);
	}

	@Override
	public Context getMyContextForNewViewCallBack() {
		return this;
	}

	/**
	 * On success the token goes to bandFb and Facebook is logged out; the cancel, error and
	 * token-failure cases each toast a message, and any other errorid does nothing.
	 */
	@Override
	public void callBackForFb(int errorid, int errorid_fb,
			int errorid_lp, String strvalue, Object fbTrans) {
		String msg = "";
		boolean isShow = false;
		switch (errorid) {
		case facebookTool.FACEBOOKTOOL_SIGN_SUCCESS:
			// 使用成功获取此值进行绑定过程
			bandFb(strvalue);
			// 暂时注销FB
			fbTool.runLogout();
			break;
		case facebookTool.FACEBOOKTOOL_SIGN_ONCANCEL:
			msg = getString(R.string.an1_google_res_canceled);
			isShow =true;
			break;
		case facebookTool.FACEBOOKTOOL_SIGN_ONERROR:
			msg = strvalue;
			isShow =true;
			break;
		case facebookTool.FACEBOOKTOOL_SIGN_SUCCESS_NOTOK:
			msg = getString(R.string.lunqi_fbtoken_error);
			isShow =true;
			break;
		}
		if(isShow)
		{
			myHarndler.obtainMessage(BUOLDFACE_TOAST, msg).sendToTarget();
		}
	}
	
	/**
	 * Example: {"1400","ok","s1","guest"} gives "guest", while null or any array shorter than four
	 * gives "ErrorTypeCode".
	 */
	public String getReturnType(String[] temp)
	{
		String vtype="ErrorTypeCode";
		if(temp != null && temp.length >= 4)
		{
			vtype = temp[temp.length-1];
		}
		return vtype;
	}

	/**
	 * Shows the loader, calls fbTool.runClick on the worker thread, then hides it; the progress
	 * pairs are handled by baseJobForAsyncTask.myOnProgressUpdate.
	 */
	protected void runForFBLogin() {
		new AsyncTask<Integer, String, String>() {

			@Override
			protected String doInBackground(Integer... params) {
				this.publishProgress("0", "1");
				fbTool.runClick(xinViewActivity.this);
				this.publishProgress("0", "0");
				return null;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				baseJobForAsyncTask.myOnProgressUpdate(xinViewActivity.this,
						viLoading, values);
			}
		}.execute(0);
	}
}
