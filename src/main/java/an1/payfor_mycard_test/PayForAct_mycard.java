/*
 * Runs a card top-up: on a button press it reads a card number and password and sends four chained
 * HTTP POST requests off the main thread. Each step passes tokens from its JSON reply (ck, t,
 * trade number) to the next, and a local flag stops the chain at the first failure. All UI work
 * goes back to the main thread as myhandler messages: dialogs, toasts, re-enabling the button and
 * updating popup text. The button is disabled on click, and each failure path and the end of step
 * four send message 4 to enable it again. A popup built once at creation shows text that arrives
 * through a callback.
 */
package an1.payfor_mycard_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.uiface.use.mycallback;
import an1.uiface.use.mywonpopwin;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForAct_mycard extends Activity {
	/**
	 * Assigned in sendenable; handler message 4 enables it again after a request chain ends.
	 */
	Button mybut = null;

	/**
	 * name and possword hold the trimmed card number and password read in clickandsetup; step four
	 * sends them as cardNum and cardPwd.
	 */
	private String name;
	private String possword;
	/**
	 * Recreated by each oncreatebuild call; every background thread posts its UI updates through
	 * it.
	 */
	myhandler handler;

	/**
	 * Last lifecycle label, written into the onResume and onStop log lines.
	 */
	String mysing;

	private EditText cardNumberInput;
	private EditText cardPasswordInput;
	
	/**
	 * Created lazily by buildbilivalue and kept afterwards, so later calls reuse the same window.
	 */
	private PopupWindow mybilipopwin=null;
	/**
	 * Null until the popup's callback hands back its TextView; buildbilivalueTextView does nothing
	 * before that.
	 */
	private TextView mybilivalue=null;
	// -------------------------------先加载
	static boolean iscreatebuild=false;
	// -------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an1_activity_main_mycard);
		
		buildmypop();
		
		// -------------------------------创建
		oncreatebuild();
		
		// The first onResume after onCreate sees true and skips a second setup, then resets the
		// flag so later resumes rebuild.
		iscreatebuild=true;
		// -------------------------------
		mysing = "onCreate";
	}

	/**
	 * Binds the title icon to finish, finds both input fields, sets the title, makes a new handler
	 * and re-registers the pay button. It also runs on every resume except the first, so the
	 * handler and listeners are replaced each time.
	 */
	void oncreatebuild(){
		ImageView but = (ImageView) findViewById(R.id.an1_mytitlebut);
		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				thisout();
			}
		});
		

		cardNumberInput= (EditText) findViewById(R.id.an1_editText1_myca);
		cardPasswordInput= (EditText) findViewById(R.id.an1_editText2_myca);
		
		settitlename(totlejob.mytitle);
		
		handler = new myhandler(this);
		
		sendenable();
	}
 
	/**
	 * Lets background threads show a toast: message 3 carries the text to the main thread.
	 */
	protected void dealword(String word){
		handler.obtainMessage(3,word).sendToTarget();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// -------------------------------再加载
		if(iscreatebuild!=true){
			// Reached when the activity resumes without a fresh onCreate, for example when it
			// returns from another screen.
			oncreatebuild();
		}
		iscreatebuild=false;
		LogShow.mykind().loginfo("onResume", mysing);
	}

	@Override
	public void onStop() {
		super.onStop();
		mysing = "onStop";
		LogShow.mykind().loginfo("onStop", mysing);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogShow.mykind().loginfo("onPause", mysing);
	}
 
	/*
	 * 自定义函数
	 */
	
	void settitlename(String name) {
		TextView tx1 = (TextView) findViewById(R.id.an1_mypayonetitle);
		tx1.setText(name);
	}

	/**
	 * obj is either an int[] of two string resource IDs or a String[] of two strings, read as
	 * title then message; both need at least two entries. id 0 and 1 use the showdialog
	 * constructor, id 2 uses putin with 0, and any other id shows nothing. For example, the
	 * no-network path sends int[]{Error_002, Error_002_w} with id 1.
	 */
	private void myshowdialog(int id, Object obj) {
		// 接收数据（字符串或字符串资源ID）
		String[] mystring;
		if (obj instanceof int[]) {
			int[] ids = (int[]) obj;
			mystring = new String[] { getString(ids[0]), getString(ids[1]) };
		} else {
			mystring = (String[]) obj;
		}
		// 调用dialog
		switch (id) {
		case 0:
			new showdialog(PayForAct_mycard.this, mystring[0], mystring[1]);
			break;
		case 1:
			new showdialog(PayForAct_mycard.this, mystring[0], mystring[1]);
			break;
		case 2:
			new showdialog().putin(PayForAct_mycard.this, mystring[0],
					mystring[1], 0);
			break;
		}
	}

	/*
	 * 供刷新界面接收的
	 */
	static class myhandler extends Handler {
		/**
		 * Every message below acts on this activity, so it must outlive pending messages.
		 */
		PayForAct_mycard activity;

		myhandler(PayForAct_mycard activity) {
			WeakReference<PayForAct_mycard> mWeakReference1 = new WeakReference<PayForAct_mycard>(
					activity);
			this.activity = mWeakReference1.get();
		}

		@Override
		public void dispatchMessage(Message msg) {
			// what 0 re-registers the button, 1 and 2 show a dialog whose style is chosen by arg1,
			// 3 shows a toast, 4 enables the button, and 5 sets the popup text.
			switch (msg.what) {
			case 0:
				activity.sendenable();
				break;

			case 3:
				Toast.makeText(activity, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				activity.myshowdialog(msg.arg1, msg.obj);
				break;
			case 2:
				activity.myshowdialog(msg.arg1, msg.obj);
				break;
			case 4:
				activity.mybut.setEnabled(true);
				break;
			case 5:
				activity.buildbilivalueTextView((String)msg.obj);
				break;
			}
		}
	}

	void thisout() {
		finish();
	}

	/**
	 * The click disables the button and runs clickandsetup on a new thread, so no network call
	 * blocks the main thread. The button stays disabled until a message 4 arrives.
	 */
	void sendenable(){
		mybut = (Button) findViewById(R.id.an1_button1_mycard);
		mybut.setEnabled(true);
		mybut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				
				Thread th1 = new Thread() { 
					public void run() {
						clickandsetup();
					}
				};
				th1.start();
			}
		}); 
	} 
	/**
	 * With all five keys present, it stores them in keeykeyword, sets pd and logs them. It returns
	 * true for any non-null bundle, complete or not, and false only for null.
	 */
	private boolean getkey(Bundle bundle) {
		boolean result = false;
		if (bundle != null) {
			if (bundle.containsKey("islogshow")) {
				boolean islogshow = bundle.getBoolean("islogshow");
			}
			if (bundle.containsKey("passport") && bundle.containsKey("siteCode")
					&& bundle.containsKey("gameCode")
					&& bundle.containsKey("serverCode")
					&& bundle.containsKey("packageName")) {
				// 接收数据
				keeykeyword.getmytype().putin(bundle.getString("passport"),
						bundle.getString("siteCode"),
						bundle.getString("gameCode"),
						bundle.getString("serverCode"),
						bundle.getString("packageName"));
				keeykeyword.pd = true;

				LogShow.mykind().loginfo(
						"MainFaceActivity + getkey",
						"passport = " + keeykeyword.passport + ";siteCode = "
								+ keeykeyword.siteCode + ";gameCode = "
								+ keeykeyword.gameCode + ";serverCode = "
								+ keeykeyword.serverCode + ";packageName = "
								+ keeykeyword.packageName+";keeykeyword.pd = "
										+keeykeyword.pd);
				
				result = true;
			} else {
				// bundle数据不完整
				result = true;
			}
		}
		return result;
	}

	/*
	 * 点击充值：依次执行四步请求
	 */
	private boolean clickandsetup() {
		// The return value only says whether both fields were non-empty; the result of the
		// requests reaches the UI through the handler.
		boolean result = true;
		 
		name = "";
		possword = "";
		
		name = cardNumberInput.getText().toString().trim();
		possword = cardPasswordInput.getText().toString().trim();
		
		// Trimming makes whitespace-only input count as empty, e.g. "  " becomes "". This shows
		// dialog id 0, re-enables the button and sends no request.
		if (name.length() == 0 || possword.length() == 0) {
			String[] mydata = new String[2];
			mydata[0] = "输入错误";
			mydata[1] = "账户名或密码为空\n"
					+ "请重新输入";
			handler.obtainMessage(4).sendToTarget();
			handler.obtainMessage(1, 0,0, mydata).sendToTarget();
			result = false;
			
			return result;
		}
		
		// A second thread runs the chain, so clickandsetup returns before any request finishes.
		Thread myThread = new Thread() {
			public void run() {
				// Every step runs only while this stays true; any failure clears it and skips the
				// remaining steps.
				boolean isgo=true;
				String urlpath = "";
				StringBuilder params = new StringBuilder();
				
				//结果数据提取
				String CK = "";
				String T = "";
				String tradeNo="";
				String CK2 = "";
				String T2 = "";
				String tradeNo2="";
				
				//第一步-------------------------start
				if(isgo){
				urlpath = "https://pay.gamestore.example/openWeb/payListConvert.do";
				params = new StringBuilder();
				// Each parameter is prefixed with "&", so the body starts with "&lpoint=0".
				params.append("&lpoint="+0);
				params.append("&siteCode="+"lp_mobile");
				params.append("&method="+"mycardConvertMobile");
				params.append("&passport="+keeykeyword.passport);
				params.append("&scheme="+"https");
				params.append("&gameCode=" + keeykeyword.gameCode);
				params.append("&language="+getString(R.string.language));
				params.append("&packageName=" + getPackageName());
				params.append("&os="+getString(R.string.os));

				// Connectivity is checked before each request; with no connection the Error_002
				// pair is shown (arg1 1) and the button is re-enabled.
				if (!new totlejob().isConnectInternet(
						PayForAct_mycard.this)) {
					// 显示错误
					handler.obtainMessage(1, 1, 0,
							new int[] { R.string.Error_002,
									R.string.Error_002_w }).sendToTarget();
					// 允许再次点击
					handler.obtainMessage(4).sendToTarget();
					isgo=false;
				}else{
					
					String mycode=null;
					
					String strResult = httpstuf
									.getthis()
									.setbypost(
											urlpath,
											params.toString());
							
					// A failed request (null), a response that is not JSON, or one that lacks
					// "code" throws here. The chain then stops with the server error dialog.
					try {
						JSONObject newobjet = new JSONObject(
								strResult);
						mycode = newobjet.getString("code");
						// Step one continues only on code "004", keeping ck and t; any other code
						// shows a toast labelled step1.
						if (mycode.equals("004")) {
							CK = newobjet.getString("ck");
							T = newobjet.getString("t");
							
						} else {
							dealword("充值失敗，請檢查卡號、密碼；\n或換用其他充值方式(step1)");
							// 允许再次点击
							handler.obtainMessage(4).sendToTarget();
							isgo=false;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						handler.obtainMessage(1, 0, 0, new int[] { R.string.Error_005,
								R.string.Error_005_w }).sendToTarget();
						// 允许再次点击
						handler.obtainMessage(4).sendToTarget();
						isgo=false;
					}
				}}
				//第一步-------------------------end
				
				//第二步-------------------------start
				if(isgo){
				urlpath = "https://pay.gamestore.example/mycard/mycardingame.do";
				params = new StringBuilder();

				params.append("&method=getMycardTradeType");
				params.append("&serverCode="+keeykeyword.serverCode);
				params.append("&lpoint="+0);
				params.append("&siteCode="+"lp_mobile");
				params.append("&passport="+keeykeyword.passport);
				params.append("&t=" + T);
				params.append("&ck=" + CK);
				
				params.append("&payType="+"paytogame");
				params.append("&payTag="+"payGpointAndLpoint");
				// The point value comes from userInfoKeeper's current state.
				params.append("&payGameLpoint="+ userInfoKeeper.getMyKind().getLpointByState());
				
				params.append("&gameCode=" + keeykeyword.gameCode);
				params.append("&language="+getString(R.string.language));
				params.append("&packageName=" + getPackageName());
				params.append("&os="+getString(R.string.os));

				if (!new totlejob().isConnectInternet(
						PayForAct_mycard.this)) {
					// 显示错误
					handler.obtainMessage(1, 1, 0,
							new int[] { R.string.Error_002,
									R.string.Error_002_w }).sendToTarget();
					// 允许再次点击
					handler.obtainMessage(4).sendToTarget();
					isgo=false;
				}else{
					
					String mycode=null;
					
					String strResult = httpstuf
									.getthis()
									.setbypost(
											urlpath,
											params.toString());
							
					try {
						JSONObject newobjet = new JSONObject(strResult);
						mycode = newobjet.getString("code");
						// Step two needs code "011" and takes lunplayTradeNo. mycardTradeType is
						// read but not kept, so a reply without it still throws into the catch and
						// ends the chain.
						if (mycode.equals("011")) {
							tradeNo = newobjet.getString("lunplayTradeNo");
							newobjet.getString("mycardTradeType");
							
						} else {
							dealword("充值失敗，請檢查卡號、密碼；\n或換用其他充值方式(step2)");
							// 允许再次点击
							handler.obtainMessage(4).sendToTarget();
							isgo=false;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						handler.obtainMessage(1, 0, 0, new int[] { R.string.Error_005,
								R.string.Error_005_w }).sendToTarget();
						// 允许再次点击
						handler.obtainMessage(4).sendToTarget();
						isgo=false;
					}
				}}
				//第二步-------------------------end
				
				//第三步-------------------------start
				if(isgo){
				// Same endpoint as step one, but it sends the step-two trade number instead of ck
				// and t.
				urlpath = "https://pay.gamestore.example/openWeb/payListConvert.do";
				params = new StringBuilder();
				
				params.append("&method="+"mycardConvertMobile");
				params.append("&lunplayTradeNo=" + tradeNo);
				params.append("&lpoint="+0);
				params.append("&siteCode="+"lp_mobile");
				params.append("&passport="+keeykeyword.passport);
				params.append("&gameCode=" + keeykeyword.gameCode);
				params.append("&language="+getString(R.string.language));
				params.append("&packageName=" + getPackageName());
				params.append("&os="+getString(R.string.os));

				if (!new totlejob().isConnectInternet(
						PayForAct_mycard.this)) {
					// 显示错误
					handler.obtainMessage(1, 1, 0,
							new int[] { R.string.Error_002,
									R.string.Error_002_w }).sendToTarget();
					// 允许再次点击
					handler.obtainMessage(4).sendToTarget();
					isgo=false;
				}else{
					
					String mycode=null;
					
					String strResult = httpstuf
									.getthis()
									.setbypost(
											urlpath,
											params.toString());
							
					try {
						JSONObject newobjet = new JSONObject(
								strResult);
						mycode = newobjet.getString("code");
						// "004" again, and this time all three of ck, t and lunplayTradeNo must be
						// present or the catch ends the chain.
						if (mycode.equals("004")) {
							CK2 = newobjet.getString("ck");
							T2 = newobjet.getString("t");
							tradeNo2 = newobjet.getString("lunplayTradeNo");
						} else {
							dealword("充值失敗，請檢查卡號、密碼；\n或換用其他充值方式(step3)");
							// 允许再次点击
							handler.obtainMessage(4).sendToTarget();
							isgo=false;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						handler.obtainMessage(1, 0, 0, new int[] { R.string.Error_005,
								R.string.Error_005_w }).sendToTarget();
						// 允许再次点击
						handler.obtainMessage(4).sendToTarget();
						isgo=false;
					}
				} }
				//第三步-------------------------end
				
				//第四步-------------------------start
				if(isgo){
					urlpath = "https://pay.gamestore.example/mycard/mycardingame.do";
					params = new StringBuilder();
					
					params.append("&method="+"storeTradeType1");
					params.append("&lunplayTradeNo=" + tradeNo2);
					params.append("&lpoint="+0);
					params.append("&siteCode="+"lp_mobile");
					params.append("&passport="+keeykeyword.passport);
					params.append("&t=" + T2);
					params.append("&ck=" + CK2);
					
					// Qualified with PayForAct_mycard.this because this code runs inside an
					// anonymous Thread subclass.
					params.append("&cardNum=" + PayForAct_mycard.this.name);
					params.append("&cardPwd=" + PayForAct_mycard.this.possword);
					
					params.append("&gameCode=" + keeykeyword.gameCode);
					params.append("&language="+getString(R.string.language));
					params.append("&packageName=" + getPackageName());
					params.append("&os="+getString(R.string.os));
					
					if (!new totlejob().isConnectInternet(
							PayForAct_mycard.this)) {
						// 显示错误
						handler.obtainMessage(1, 1, 0,
								new int[] { R.string.Error_002,
										R.string.Error_002_w }).sendToTarget();
						// 允许再次点击
						handler.obtainMessage(4).sendToTarget();
					}else{

					String strResult = httpstuf
									.getthis()
									.setbypost(
											urlpath,
											params.toString());
						// Step four has no isgo update because nothing runs after it.
						try {
							JSONObject newobjet = new JSONObject(
									strResult);
						
							//充值成功
							if (!newobjet.isNull("code")
									&& newobjet.getString("code")
									.equals("014")) {
								String[] mydata = new String[2];
								mydata[0] = getResources()
										.getString(
												R.string.Error_003);
								mydata[1] = getResources()
										.getString(
												R.string.Error_003_w)
										+ "\n"
										+ "您已儲值"
										+newobjet.getString("carPoint")
										+"MY點\n"+"獲得"
										+newobjet.getString("carPoint")
										+"L點";
								handler.obtainMessage(1, 0, 0,
										mydata).sendToTarget();
							}
							//充值失败
							else if (!newobjet.isNull("code")) {
								String[] mydata = new String[2];
								mydata[0] = getResources()
										.getString(
												R.string.Error_004);
								mydata[1] = newobjet.getString("msg")+"\n"
										+ getResources()
										.getString(
												R.string.Error_004);
								// arg1 2 selects the putin style of dialog in myshowdialog.
								handler.obtainMessage(2, 2,0, mydata).sendToTarget();
							}
							else {
								handler.obtainMessage(
										1,
										0,0,
										new int[] {
												R.string.Error_005,
												R.string.Error_005_w })
										.sendToTarget();
							}
							
							// The button is re-enabled after any step 4 response.
							handler.obtainMessage(4).sendToTarget();
						} catch (Exception e1) {
							e1.printStackTrace();
							handler.obtainMessage(1, 0, 0, new int[] { R.string.Error_005,
									R.string.Error_005_w }).sendToTarget();
							handler.obtainMessage(4).sendToTarget();
						}
					}
				}
				//第四步-------------------------end
			}
		};
		myThread.start();
		return result;
	}
	
	
	/*
	 * 准备浮动窗口
	 */
	private void buildmypop(){
		
		// Creates the popup now. Later clicks on the title value view call buildbilivalue again,
		// which does nothing once the popup exists, and show it centred if it is not already
		// showing.
		buildbilivalue();
		
		findViewById(R.id.lunqi_mycardtitle_blvalue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buildbilivalue();
				if(!mybilipopwin.isShowing()){
					mybilipopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			}
		}); 
	}
	//构建窗口
	private void buildbilivalue(){
		// The callback can run off the main thread, so it only keeps the TextView and posts
		// message 5; buildbilivalueTextView then sets the text on the main thread.
		if(mybilipopwin==null){
			mywonpopwin mywonpopwintemp=new mywonpopwin(this);
			mywonpopwintemp.putindeal(new mycallback() {
				@Override
				public void execute(int errorid, String strvalue, Object temp) {
					mybilivalue=(TextView)temp;
					handler.obtainMessage(5,strvalue).sendToTarget();
				}
				
			});
			mybilipopwin=mywonpopwintemp.getmypop();
		}
	}
	//修改窗口文字
	private void buildbilivalueTextView(String obj){
		if(mybilivalue!=null){
			mybilivalue.setText(obj);
		}
	}
	//测试请求储值公告
	private boolean ceshiyuju(){
		// 请求的网址
		String urlpath = "http://pay.gamestore.example/store/mobile/mobile_store_notice.jsp";
		String strValue = null;
		// Concatenating the null strValue yields the text "null", so the body sent is
		// "&value=null".
		String param = "&value="
				+ strValue;
		String strResult = httpstuf.getthis().setbypost(
				urlpath, param);
		
		JSONObject newobjet = null;
		try {
			newobjet = new JSONObject(
					strResult);
			// A reply without code does nothing; a code of "014" builds a dialog from carPoint,
			// gamePoint and gameGoldName.
			if (newobjet.isNull("code")) {
			}else if (newobjet.getString("code").equals("014")) {
				String[] mydata = new String[2];
				mydata[0] = getResources()
						.getString(
								R.string.Error_003)
						+ "\n"
						+ getResources()
						.getString(
								R.string.Error_003_w);
				mydata[1] = "您已储值"
						+ newobjet.getString("carPoint")
						+ "MY点\n"+"获得"
						+newobjet.getString("gamePoint")
						+ newobjet
								.getString("gameGoldName");
				handler.obtainMessage(1, 0,0, mydata)
						.sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns false for every outcome; only the dialog posted above reports a result.
		return false;
	}
	
}
