/*
 * Binds a trial-play, Facebook or Google+ login to a new account made of the username, password,
 * confirmation and email typed on screen, with the login kind taken from the "bandType" extra read
 * in checkStart. The bind button and the Go key on the email field both set isBand to true and
 * call runband, which starts the HTTP step or connection for that kind. bandFb, which receives a
 * Facebook access token, and runGetClintId, which receives the Google+ outcome, use isBand to
 * decide whether to bind or simply log in. A successful bind posts message 100, and
 * dealMoreViewCtr then shows a popup that either enters the game with the same login kind (isBand
 * false) or closes with code 1025.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.loginByThirePart.dealGooglePlus;
import an1.loginreg_new.getPhoneData;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.newloginview.auto.AutoChange;
import an1.newloginview.auto.baseJobForAsyncTask;
import an1.newloginview.auto.httpStepFBLogin;
import an1.newloginview.auto.httpStepMold;
import an1.newloginview.auto.httpStepTryPlay;
import an1.newloginview.auto.msgBean;
import an1.newloginview.auto.urlCtr;
import an1.zt.totalset.editViewOnGoPressEnter;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

public class BandActivity extends xinViewActivity {

	private TextView title = null;
	private EditText infoUsername = null;
	private EditText infoPasswrod = null;
	private EditText infoPassword2 = null;
	private EditText infoEmail = null;
	private Button infoBand = null;
	private ImageView backbutton = null;
	/**
	 * True while a bind is requested; the popup's go-game button sets it false so later Facebook
	 * and Google+ callbacks log in instead of binding.
	 */
	private boolean isBand = true;
	
	
	/**
	 * Result popup wired in buildpop, hidden until message 100 arrives after a successful bind.
	 */
	private View pop;
	
	
	/**
	 * Login kind to bind: 0 trial play, 1 Facebook, 2 Google+, set from the "bandType" extra in
	 * checkStart; any other value makes runband and dealLogin do nothing.
	 */
	int type = 0;
	String titleValue=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunqi_loginregroot_bandview);
		// titleValue is derived from type as it stands at this point and is only put on screen by
		// initView, so this call has to come before viewSetStart.
		getTitle(type);
		
		viewSetStart();
		
	}
	private void viewSetStart(){
		initView();
	}

	protected void initView() {
		title = (TextView) findViewById(R.id.band_title);
		infoUsername = (EditText) findViewById(R.id.band_username);
		infoPasswrod = (EditText) findViewById(R.id.band_password);
		infoPassword2 = (EditText) findViewById(R.id.band_password2);
		infoEmail = (EditText) findViewById(R.id.band_email);
		infoBand = (Button) findViewById(R.id.bindusername);
		backbutton = (ImageView) findViewById(R.id.band_myback);
		
		//设置键盘事件
		new editViewOnGoPressEnter(){
			@Override
			public void runTruly(View v, int keyCode, KeyEvent event) {
				// Pressing Go on the email field, the last input, acts exactly like the bind
				// button.
				isBand = true;
				runband(type);
			}
			
		}.onGoRun(infoEmail, 0, 0, 0, null);
		AutoChange.getMyKind().setTextSize(infoUsername);
		AutoChange.getMyKind().setTextSize(infoPasswrod);
		AutoChange.getMyKind().setTextSize(infoPassword2);
		AutoChange.getMyKind().setTextSize(infoEmail);
		AutoChange.getMyKind().setTextSize(title);
		AutoChange.getMyKind().setTextSize(infoBand);
		
		viLoading =  findViewById(R.id.lunqi_loadView_new);
		// The loading overlay is looked up here so viewShow and the HTTP steps share one view;
		// viewShow looks it up again only if this left it null.
		baseJobForAsyncTask.buildViewLoading(viLoading);
		backbutton.setOnClickListener(new MyBackListener());
		infoBand.setOnClickListener(new bandListener());
		title.setText(titleValue);
		buildpop();
	}

	@Override
	public void bandFb(String AccessToken) {
		// With isBand true the token is bound to the typed account, passing the fields in
		// getEditValue order; otherwise the token just logs in, as after the popup's go-game
		// choice.
		if(isBand){
			String[] data = getEditValue();
			new httpStepFBLogin(this,viLoading).onClickStepForBand(data[0], data[1], data[2], data[3], AccessToken);
		}else{
			new httpStepFBLogin(this,viLoading).onClickStep(AccessToken);
		}
	}

	
	class MyBackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			 
			// Leaves through the shared finish helper with FINISH_BACKERROR, the same path
			// DbaActivity uses for its back icon and back key.
			baseJobForAsyncTask.dealFinish(BandActivity.this,
					lpchange_totlejob.FINISH_BACKERROR, null);
		}
	}
	
	

	class bandListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			isBand = true;
			runband(type);
		}
	}

	/**
	 * Trial play needs an earlier trial session: a getTryPlaySign of 0 shows a toast and stops.
	 * Facebook and Google+ only start their login flows here; the typed fields are read later in
	 * bandFb or runGetClintIdOnClickByBand while isBand is still true.
	 */
	public void runband(int type){
		switch (type) {
		case 0:
			int sign = baseJobForAsyncTask.getTryPlaySign(this);
			if(sign==0){
				Toast.makeText(this, "請先使用一次“試玩”功能，再進行試玩綁定；\n您也可以直接註冊一個賬號進行遊戲", Toast.LENGTH_SHORT).show();
				return;
			}
			new httpStepTryPlay(this,viLoading).onClickStepForBand(getEditValue());
			break;
		case 1:
			runForFBLogin();
			break;
		case 2:
			GPonClick();
			break;
		default:
			break;
		}
	}
	private void GPonClick(){
		// Marks the Google+ connection as a connect request before trying; on true a loading toast
		// is shown, and the Google+ result is handled in runGetClintId.
		dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_CONNECT);
		boolean isok = dealGooglePlusbase.tryConnect();
		if(isok){
			String msg =  getString(R.string.an1_dialog_loadword);
			Toast.makeText(BandActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	
	}

	/**
	 * Callers rely on this order: index 0 username, 1 password, 2 confirmation, 3 email.
	 */
	private String[] getEditValue() {
		String name = infoUsername.getText().toString();
		String pws = infoPasswrod.getText().toString();
		String repws = infoPassword2.getText().toString();
		String email=infoEmail.getText().toString();
		return new String[] { name, pws, repws,email};
	}
	
	
	@Override
	public boolean checkStart(Bundle bundle) {
		boolean isok = false;
		if(bundle.containsKey("bandType")){
			type = bundle.getInt("bandType");
			isok = true;
		}
		return isok;
	}

	/**
	 * Any kind outside 0 to 2 falls back to the trial-play title.
	 */
	private void getTitle(int myType){

		switch(myType){
		case 0:
			titleValue="試玩賬號綁定";
			break;
		case 1:
			titleValue="FB賬號綁定";
			break;
		case 2:
			titleValue="G+賬號綁定";
			break;
		default:
			titleValue="試玩賬號綁定";
			break;
		}
	
	}
	@Override
	public void callBackRun(int dialog_id,String msgtext, Object outmyContext) {
		switch(dialog_id){
		case httpStepMold.callBackCode_tryPlayBand:
		case httpStepMold.callBackCode_fbBand:
		case httpStepMold.callBackCode_GPBand:
			myHarndler.obtainMessage(100).sendToTarget();
			break;
		case httpStepMold.callBackCode_tryPlay:
		case httpStepMold.callBackCode_FBPlay:
		case httpStepMold.callBackCode_GPPlay:
			dealFinish(lpchange_totlejob.FINISH_CHANGEISOK,msgtext);
			break;
		default:
			break;
		}
	}
	/**
	 * Logs in, without binding, with the same kind that was just bound; the Facebook and Google+
	 * paths depend on isBand having been set false first.
	 */
	private void dealLogin(int myType){
		switch(myType){
		case 0:
			new httpStepTryPlay(this,viLoading).onClickStep();
			break;
		case 1:
			runForFBLogin();
			break;
		case 2:
			GPonClick();
			break;
		default:
			break;
		}
	}
	
	private void tryThreadSleep(Object outmyContext){
	}

	private void buildDialog() {
		AlertDialog.Builder buider = new AlertDialog.Builder(this);
		buider.setTitle("綁定成功");
		buider.setMessage("您的賬號綁定成功");
		buider.setPositiveButton("直接進入遊戲", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isBand = false;
				dealLogin(type);
			}
		});
		buider.setNeutralButton("返回登陸界面", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				myDealFinish(1025, "綁定成功,請重新登陸遊戲");
			}
		});
		
		buider.create().show();
	}
	/**
	 * Only code 1025 is acted on: the message goes to dealFinishByBuild and the screen closes, and
	 * DbaActivity then closes too on that code. Any other code does nothing.
	 */
	private void myDealFinish(int result_code, String msg){
		if(result_code==1025){
			baseJobForAsyncTask.dealFinishByBuild(this, result_code, msg);
			finish();
		}
	}
	@Override
	public void runGetClintId(int what,String msg) {
		switch (what) {
		case dealGooglePlus.DEALPLUS_REMOVE_ERRORRECALL:
			myHarndler.obtainMessage(BUOLDFACE_GPLUS_ERROR, 0, 0,msg).sendToTarget();
			break;
		case dealGooglePlus.DEALPLUS_REMOVE_OKRECALL:
		if(!isBand){
			runGetClintIdOnClick();
		}else{
			runGetClintIdOnClickByBand();
		}
			
			break;
		case dealGooglePlus.DEALPLUS_REMOVE_TOASTCALL:
			myHarndler.obtainMessage(BUOLDFACE_TOAST, 0, 0,msg).sendToTarget();
			break;
		default:
			break;
		}
	}
	/**
	 * Runs the Google+ bind off the main thread with the getEditValue fields as params. Progress
	 * pairs: ("0", "1" or "0") shows or hides the loading view, ("1", text) shows a toast. Steps:
	 * check the fields (0 means valid), check the network, get an app id (status "001"), trade it
	 * for an id token (status "1400", session id at index 2), then bind that session to the typed
	 * account. Each failure toasts its own message and falls through to hiding the loader.
	 */
	public void runGetClintIdOnClickByBand(){
		new AsyncTask<String,String,String>(){

			@Override
			protected String doInBackground(String... params) {
				publishProgress("0","1");
				int dataOK = baseJobForAsyncTask.isDataOkForBand(params[0], params[1], params[2], params[3]);
				if(dataOK==0){
					//数据正确
					String infoUsername1 = params[0];
					String infopassword = params[1];
					String infoPassword2 = params[2];
					// The typed email goes through getEmailByPassport together with the username
					// before it is sent.
					String infoEmailAdress = baseJobForAsyncTask.getEmailByPassport(params[3],infoUsername1);
					//检测数据正确，然后进行点击处理
					totlejob newjob = new totlejob();
					boolean isok = newjob.isConnectInternet(BandActivity.this);
					String msg = null;
					if(!isok){
						msg = getString(R.string.Error_002_w);
						publishProgress("1",msg);
					}else{
						//网络正常
						try {
							String[] msgs = getAppID();
							if(msgs!=null&&msgs.length>=2&&msgs[0].equals("001")){
								//login ok
								msgs = getIDToken(msgs[1]);
								if(msgs!=null&&msgs.length>=3){
									if(msgs[0].equals("1400")){
										String sessionID = msgs[2];
										msg = getString(R.string.an1_google_plus_userok)+msgs[0]+";"+msgs[1];
										publishProgress("1",msg);
										String myType = getReturnType(msgs);
										// Only TYPE_OK saves the login, records it as a Google+
										// bind and shows the popup; the result text is toasted in
										// every case.
										msgBean mymsg = new urlCtr().forBindSessionID(BandActivity.this, infoUsername1, infopassword, infoPassword2, infoEmailAdress, sessionID);
										int mywhat = mymsg.getWhat();
										if(mywhat==msgBean.TYPE_OK){
											lpchange_totlejob lps = new lpchange_totlejob();
											lps.setinmsg(BandActivity.this, true, infoUsername1, infopassword);
											new getPhoneData().setPhoneData(BandActivity.this.getApplicationContext(),keeykeyword.info, myType+"|"+getPhoneData.LOGGI_GPlus_BAND);
											
											callBackRun(httpStepMold.callBackCode_GPBand, keeykeyword.info,null);
										}
										String msgvalue = baseJobForAsyncTask.getMyOnPostExecuteString(BandActivity.this, mymsg);
										
										publishProgress("1",msgvalue);
									}else{
										//user error
										msg = getString(R.string.an1_google_plus_usererror)+"Code:"+msgs[0]+";msg:"+msgs[1];
										publishProgress("1",msg);
									}
								}else{
									//user error
									msg = getString(R.string.an1_google_plus_usererror);
									publishProgress("1",msg);
								}
							}else{
								//server error
								msg = getString(R.string.an1_google_plus_servererror);
								publishProgress("1",msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							msg = getString(R.string.an1_google_plus_jsonerror);
							publishProgress("1",msg);
						}
					}
				}else{
					//数据不正确
					publishProgress("1",baseJobForAsyncTask.getStringValue(BandActivity.this,dataOK));
				}
				publishProgress("0","0");
				return null;
			}
			protected void onPostExecute(String result) {
				viewShow(0);
			};
			protected void onProgressUpdate(String... values) {
				// values[0] picks the action; values[1] is either a visibility flag parsed as an
				// int or the toast text.
				int type = Integer.valueOf(values[0]);
				switch(type){
				case 0:
					viewShow(Integer.valueOf(values[1]));
					break;
				case 1:
					Toast.makeText(BandActivity.this, values[1], Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				} 
			};
			
			
		}.execute(getEditValue());
	}
	
	/**
	 * 1 shows the loading overlay and any other value hides it. If the overlay was not found
	 * earlier it is looked up here and given a click listener that toasts the loading message.
	 */
	private  void viewShow(int outtype){
		if(viLoading==null){
			viLoading =  findViewById(R.id.lunqi_loadView_new);
			viLoading.findViewById(R.id.lunqi_new_loadingview_rootlayout).setOnClickListener(
					new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							
							Toast.makeText(v.getContext(), getString(R.string.an1_dialog_loadword),Toast.LENGTH_SHORT).show();
						}
					} );
		}
		if(viLoading!=null){
			viLoading.setVisibility(outtype==1?View.VISIBLE:View.GONE);
		}
	}
	@Override
	public void runGetClintIdOnClick() {
		new AsyncTask<Integer, String, String>() {
			
			@Override
			protected String doInBackground(Integer... params) {
				publishProgress("0","1");
				String msg = null;
				totlejob newjob = new totlejob();
				boolean isok = newjob.isConnectInternet(BandActivity.this);
				
				if(!isok){
				 msg = getString(R.string.Error_002_w);
				
				publishProgress("1",msg);
				}else{
					//网络正常
					try {
						String[] msgs = getAppID();
						if(msgs!=null&&msgs.length>=2&&msgs[0].equals("001")){
							//login ok
							msgs = getIDToken(msgs[1]);
							if(msgs!=null&&msgs.length>=3){
								if(msgs[0].equals("1400")){
									String sessionID = msgs[2];
									msg = getString(R.string.an1_google_plus_userok)+msgs[0]+";"+msgs[1];
									
									publishProgress("1",msg);
									String Type = getReturnType(msgs);
									userInfoKeeper.getMyKind().putinsessionID(sessionID);
									userInfoKeeper.getMyKind().putinTheLastLogin("mytempid");
									msgs = getLoginMsgBySession(sessionID);
									if(msgs!=null&&msgs.length>=3){
										if(msgs[0].equals("1406")){
											//登陆信息没有任何错误
											keeykeyword.info = msgs[2];
											//于是登陆
											new getPhoneData().setPhoneData(BandActivity.this.getApplicationContext(),keeykeyword.info, Type+"|"+getPhoneData.LOGGI_GPlus);
											
											callBackRun(httpStepMold.callBackCode_GPPlay, keeykeyword.info,null);
											
											msg = getString(R.string.an1_google_plus_usermsgok);
											
											publishProgress("1",msg);
										}else{
											//user error
											msg = getString(R.string.an1_google_plus_usermsgerror)+"Code:"+msgs[0]+";msg:"+msgs[1];
											
											publishProgress("1",msg);
										}
									}else{
										msg = getString(R.string.an1_google_plus_usermsgerror);
										
										publishProgress("1",msg);
									}
								}else{
									//user error
									msg = getString(R.string.an1_google_plus_usererror)+"Code:"+msgs[0]+";msg:"+msgs[1];
									
									publishProgress("1",msg);
								}
							}else{
								//user error
								msg = getString(R.string.an1_google_plus_usererror);
								
								publishProgress("1",msg);
							}
						}else{
							//server error
							msg = getString(R.string.an1_google_plus_servererror);
							
							publishProgress("1",msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg = getString(R.string.an1_google_plus_jsonerror);
						
						publishProgress("1",msg);
					}
					
				}
				publishProgress("0","0");
				return null;
			}
			protected void onPostExecute(String result) {
				viewShow(0);
			};
			protected void onProgressUpdate(String... values) {
				int type = Integer.valueOf(values[0]);
				switch(type){
				case 0:
					viewShow(Integer.valueOf(values[1]));
					break;
				case 1:
					Toast.makeText(BandActivity.this, values[1], Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			};
			
		}.execute(0);
	}
	@Override
	public void dealMoreViewCtr(Message msg) {
		// The parent's handling runs first; code 100 is added here to show the popup.
		super.dealMoreViewCtr(msg);
		
		switch (msg.what) {
		case 100:
			pop.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	/**
	 * The go-game button clears isBand and logs in with the same kind, the other button closes
	 * with code 1025, and the back icon only hides the popup, leaving this screen open.
	 */
	private void buildpop() {
		pop = findViewById(R.id.lunqi_pop_new);
		Button butGoGame = (Button) pop.findViewById(R.id.gogame);
		
		butGoGame.setText("直接進入遊戲");
		
		butGoGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isBand = false;
				dealLogin(type);
				pop.setVisibility(View.INVISIBLE);
			}
		});

		Button butGoLog = (Button) pop.findViewById(R.id.chooseband);

		butGoLog.setText("返回登陸界面");
		
		butGoLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDealFinish(1025, "綁定成功,請重新登陸遊戲");
				pop.setVisibility(View.INVISIBLE);
			}
		});
		
		

		pop.findViewById(R.id.demo_myback).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						pop.setVisibility(View.INVISIBLE);
					}
				});
	}
}
