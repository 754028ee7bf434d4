/*
 * Registration screen that collects account, password twice, an optional email and agreement to
 * the terms, then registers on an AsyncTask. The checkbox is checked on the UI thread first;
 * isDataOk and the email check then run in the background and publish a message from
 * getStringValue on failure. After a TYPE_OK registration, the task stores the account, looks up
 * the passport with the stored session ID and starts SessionUtils.getEncryptionString. It then
 * ends the screen with FINISH_CHANGEISOK. The back image ends it with FINISH_BACKERROR, and the
 * terms link opens RegisterTextActivity.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.loginreg_new.getPhoneData;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.newloginview.auto.AutoChange;
import an1.newloginview.auto.baseJobForAsyncTask;
import an1.newloginview.auto.msgBean;
import an1.newloginview.auto.urlCtr;
import an1.zt.totalset.StringUtil;
import an1.zt.totalset.editViewOnGoPressEnter;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 这边是注册界面
 */

public class RegisterActivity extends Activity {
	// 账户输入
	private EditText infoUsername;
	// 密码输入
	private EditText infoPasswrod;
	// 确认密码
	private EditText infoPassword2;
	// 邮箱
	private EditText infoEmail;
	// 注册
	private Button infoRegister;
	// 返回按钮
	private ImageView mySet;
	// 同意
	private CheckBox infoChecked;
	// 条款链接
	private TextView registerText;
	
	// load的视图
	private View viLoading = null;
	
	/**
	 * Key passed to userInfoKeeper both to record the last login and to read the session ID back
	 * after registering, so the two calls use the same value.
	 */
	private String nameTemp = "mytempid";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunqi_registerroot_newview);
		viewSetStart();
	}
	/**
	 * 控件加载
	 */
	private void initView(){
		infoChecked = (CheckBox)findViewById(R.id.info_checked);
		registerText  =(TextView)findViewById(R.id.register_text);
		infoUsername =(EditText)findViewById(R.id.info_username);
		infoPasswrod = (EditText)findViewById(R.id.info_password);
		infoPassword2 = (EditText) findViewById(R.id.info_password2);
		infoEmail = (EditText)findViewById(R.id.info_email);
		infoRegister  =(Button)findViewById(R.id.info_register);
		mySet = (ImageView)findViewById(R.id.info_myset);
		// 在邮箱输入框按回车时注册
		new editViewOnGoPressEnter(){
			@Override
			public void runTruly(View v, int keyCode, KeyEvent event){
				runRegister(v);
			}
		}.onGoRun(infoEmail, 0, 0, 0, null);
		// 自动调整大小
		AutoChange.getMyKind().setTextSize(infoChecked);
		AutoChange.getMyKind().setTextSize(registerText);
		AutoChange.getMyKind().setTextSize(infoUsername);
		AutoChange.getMyKind().setTextSize(infoPasswrod);
		AutoChange.getMyKind().setTextSize(infoPassword2);
		AutoChange.getMyKind().setTextSize(infoEmail);
		AutoChange.getMyKind().setTextSize(infoRegister);
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.reg_titlevalue));
		// 加载进度条
		viLoading = findViewById(R.id.lunqi_loadView_new);
		// 创建进度条逻辑
		baseJobForAsyncTask.buildViewLoading(viLoading);
		// 点击返回
		mySet.setOnClickListener(new RegisterTextListener());
		// 注册
		infoRegister.setOnClickListener(new MySetListener());
		// 打开条款界面
		registerText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The terms screen is started with startActivity, so nothing it does is reported
				// back and infoChecked is left as the user set it.
				Intent intent = new Intent(RegisterActivity.this,RegisterTextActivity.class);
				startActivity(intent);
			}
		});
		
	}
	/**
	 * 开始加载
	 */
	private void viewSetStart(){
		// Only setup step; onCreate reaches initView through here.
		initView();
	}
	/**
	 * 是注册的用户名，密码，确认密码的检测
	 *@param strName
	 *@param passport
	 *@param repassport
	 *@return 0 是没有问题 1:基本没内容 2:密码不一致
	 *3:注册名称不符合要求（3到32位，纯数字或邮箱格式）
	 *5:密码6到20位数字或者字母
	 */
	private int isDataOk(String strName,String passport,String repassport){
		// Checks run in a fixed order and the first failure wins. Example: name "ab" with
		// passwords "x" and "y" returns 2, because the mismatch is tested before any length. Equal
		// passwords of bad length return 5 even if the name is also invalid.
		int dealBack = 0;
		// Null and empty inputs are caught here, so the later length and format checks never see
		// them.
		if(strName==null ||passport==null||repassport==null||strName.length()<=0||passport.length()<=0||repassport.length()<=0)
			dealBack = 1;
		else if(!(passport.equals(repassport)))
			dealBack = 2;
		else if(passport.length()>baseJobForAsyncTask.password_sizemax||passport.length()<baseJobForAsyncTask.password_sizemix)
			dealBack = 5;
		else if(strName.length()>baseJobForAsyncTask.passport_sizemax||strName.length()<baseJobForAsyncTask.passport_sizemix)
			dealBack = 3;
		else if(!StringUtil.isALLNums(strName)&&!StringUtil.isEmailFormat(strName))
			dealBack = 3;
		
		return dealBack;
	}
	/**
	 * 根据类型返回描述信息。
	 *@param type
	 *@return
	 */
	private String getStringValue(int type){
		// Default text returned for any type outside 1 to 5, since the switch only replaces it for
		// those cases.
		String str ="帳號只能是手機號碼或郵箱號" ;
		switch(type){
		case 1:
			str = "賬號或密碼為空";
			break;
		case 2:
			str = "兩次輸入的密碼不同";
			break;
		case 3:
			str = "帳號只能是3-32位數字或字母（區分大小寫）開頭+數字字母的郵箱，\n或3-32位數字組成的手機號";
			break;
		case 4:
			str = "填入的保密郵箱不是郵箱格式";
			break;
		case 5:
			str = "請輸入6-20位數字或字母組合的密碼";
			break;
		}
		return str;
	}
	/**
	 * 进行注册的线程
	 */
	protected void runRegister(View v){
		// Without agreement, a Toast is shown and the method returns before any task starts or any
		// progress update is published.
		if(!infoChecked.isChecked()){
			Toast.makeText(v.getContext(), "请先阅读《会员条款及管理规章》", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		// 检测数据
		String possport = infoUsername.getText().toString();
		// Read on the UI thread and passed into execute; the background code works only on the
		// copies in params.
		String posswords = infoPasswrod.getText().toString();
		String reposswords = infoPassword2.getText().toString();
		String email = infoEmail.getText().toString();
		new AsyncTask<String, String, msgBean>() {
			@Override
			protected msgBean doInBackground(String... params) {
				//开始工作
				publishProgress(new String[]{"0","1"});
				msgBean msg = null;
				String possport = params[0];
				String posswords = params[1];
				String reposswords = params[2];
				
				String email = params[3];
				// A nonzero code skips the email step and the request, and publishes the message
				// for that code.
				int pd = isDataOk(possport, posswords, reposswords);
				if(pd==0){
					// 初始化邮箱
					if(email==null||email.length()<=0)
						email = baseJobForAsyncTask.getEmailByPassport(email,possport);
					// An empty email is replaced by one derived from the account through
					// getEmailByPassport. Any value that then fails isEmailFormat ends with
					// message type 4 and no request.
					if(StringUtil.isEmailFormat(email)){
						String myname = possport;
						String mywords = posswords;
						msg = new urlCtr().forreg(RegisterActivity.this,myname, mywords, email);
						// On a TYPE_OK reply the account and password go to lpchange_totlejob,
						// nameTemp is recorded as last login, and the reply title is kept as type
						// for the phone data below.
						if(msg.getWhat()==msgBean.TYPE_OK){
							//数据插入
							new lpchange_totlejob().setinmsg(RegisterActivity.this, true, myname, mywords);
							userInfoKeeper.getMyKind().putinTheLastLogin(nameTemp);
							String type  = msg.getTitle();
							//在这边调用sessionid验证。
							String sessionID = userInfoKeeper.getMyKind().getsessionID(nameTemp);
							// msg is replaced by this second reply, so onPostExecute receives the
							// passport lookup result rather than the registration reply once
							// registration succeeded.
							msg = new urlCtr().getPosspoart(RegisterActivity.this, keeykeyword.siteCode, sessionID);
							if(msg.getWhat() ==msgBean.TYPE_OK){
							     // Stores the registration title joined to REGISTER_BASE with "|"
							     // under keeykeyword.info.
							     new getPhoneData().setPhoneData(getApplicationContext(), keeykeyword.info, type+"|"+getPhoneData.REGISTER_BASE);
							     // 获取登录参数
							     SessionUtils.getEncryptionString(sessionID,new SessionUtils.OnResponseListener() {
									// The listener body is empty and dealFinish below runs without
									// waiting. The outcome of this request is kept only in
									// SessionUtils' static fields.
									@Override
									public void onResponse(boolean success) {
										
									}
								});
								// The screen ends with FINISH_CHANGEISOK only when both the
								// registration and the passport lookup reply TYPE_OK; otherwise it
								// stays open.
								baseJobForAsyncTask.dealFinish(RegisterActivity.this, lpchange_totlejob.FINISH_CHANGEISOK,keeykeyword.info);
								
							} 
						}
					}else{
						String str = getStringValue(4);
						publishProgress(new String[]{"1",str+""});
					}
				}else{
					String str = getStringValue(pd);
					publishProgress(new String[]{"1",str+""});
				}
				// Sent on every path to close the ("0","1") update published at the start.
				publishProgress(new String[]{"0","0"});
				return msg;
			}
			@Override
			protected void onPostExecute(msgBean result) {
				// result is null when validation failed, and otherwise is the last server reply
				// held in msg.
				baseJobForAsyncTask.myOnPostExecute(RegisterActivity.this, result);
			};
			@Override
			protected void onProgressUpdate(String... values) {
				baseJobForAsyncTask.myOnProgressUpdate(RegisterActivity.this, viLoading, values);
			};
		}.execute(possport,posswords,reposswords,email);
	}
	
	
	/**
	 * 注册按钮监听
	 */
	class MySetListener implements View.OnClickListener {
		/**
		 * Bound to infoRegister in initView, so a click on the register button and enter in the
		 * email field follow the same path.
		 */
		@Override
		public void onClick(View v) {
			runRegister(v);
		}
	}
	/**
	 * 返回键
	 */
	class RegisterTextListener implements View.OnClickListener{
		/**
		 * Bound to the mySet back image in initView. Ends the screen with FINISH_BACKERROR and no
		 * message.
		 */
		@Override
		public void onClick(View v) {
			//--用传数值的方法
			baseJobForAsyncTask.dealFinish(RegisterActivity.this, lpchange_totlejob.FINISH_BACKERROR, null);
		}
	}
}
