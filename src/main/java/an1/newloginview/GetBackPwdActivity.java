/*
 * Screen that asks for an account name and an email and requests that the password be sent to that
 * email. initView wires up the layout, and both the button and pressing enter in the email field
 * call getBackPW. getBackPW validates the input and sends the request on an AsyncTask. The task
 * reports back through baseJobForAsyncTask: progress pairs drive the viLoading view and a rejected
 * field publishes its message. A successful request or the back arrow ends the screen through
 * dealFinish with a finish code.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.newloginview.auto.AutoChange;
import an1.newloginview.auto.baseJobForAsyncTask;
import an1.newloginview.auto.msgBean;
import an1.newloginview.auto.urlCtr;
import an1.zt.totalset.editViewOnGoPressEnter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 找回密码的activity
 */
public class GetBackPwdActivity extends Activity {
	// 输入邮箱的数值
	private EditText infoEmail;
	// 输入用户名的数值
	private EditText infoUsername;	
	// 返回按钮
	private ImageView myBack;
	// 装载视图
	protected View viLoading = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunqi_loginregroot_newviewgetpw);
		
		initView();
	}
	// 初始化
	private void initView(){
		myBack = (ImageView)findViewById(R.id.get_myback);
		myBack.setOnClickListener(new MyBackListener());
		infoUsername = (EditText)findViewById(R.id.forgetpwd_username);
		infoEmail = (EditText)findViewById(R.id.forgetpwd_email);
		// 在邮箱输入框按回车时找回密码
		new editViewOnGoPressEnter(){
			@Override
			public void runTruly(View v, int keyCode, KeyEvent event){
				getBackPW(v);
			}
		}.onGoRun(infoEmail, 0, 0, 0, null);
		// 加载进度条
		viLoading = findViewById(R.id.lunqi_loadView_new);
		// 创建进度条逻辑
		baseJobForAsyncTask.buildViewLoading(viLoading);
		// 修改大小
		  AutoChange.getMyKind().setTextSize(infoUsername);
		  AutoChange.getMyKind().setTextSize(infoEmail);
		  AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.getback_titlevalue));
			Button but = (Button)findViewById(R.id.getpassword);
			AutoChange.getMyKind().setTextSize(but);
			but.setOnClickListener(new getBackListener());
	}
	/**
	 * 进行找回密码的功能
	 *@param v
	 */
	protected void getBackPW(View v){
		// Both fields are read on the UI thread when execute is called. They reach doInBackground
		// as params[0] (name) and params[1] (email). The view argument is not used.
		new AsyncTask<String, String, msgBean>() {
			@Override
			protected msgBean doInBackground(String... params) {
				//开始工作
				publishProgress(new String[]{"0","1"});
				msgBean msg = null;
				// The name is checked before the email, and a nonzero code from either check stops
				// the request. That code is turned into a message by getStringValue and published
				// as ("1", message), leaving msg null.
				int pd = baseJobForAsyncTask.isDataOkForName(params[0]);
				if(pd==0){
					pd = baseJobForAsyncTask.isDataOkForEmail(params[1]);
					if(pd==0){
						msg = new urlCtr().forGetBackPws(GetBackPwdActivity.this, params[0],params[1]);	
						// Only a TYPE_OK reply ends the screen, with FINISH_CHANGEISOK and the
						// notice that the password went to the email. Any other reply is left for
						// myOnPostExecute to handle.
						if(msg.getWhat() == msgBean.TYPE_OK){
							baseJobForAsyncTask.dealFinish(GetBackPwdActivity.this, lpchange_totlejob.FINISH_CHANGEISOK,"密碼已經發送至您郵箱，請登錄電郵查收郵件");
						}
					}else{
						String str = baseJobForAsyncTask.getStringValue(GetBackPwdActivity.this,pd);
						publishProgress(new String[]{"1",str+""});
					}
				}else{
					String str = baseJobForAsyncTask.getStringValue(GetBackPwdActivity.this,pd);
					publishProgress(new String[]{"1",str+""});
				}
				// Published on every path, so the ("0","1") update sent before validation is
				// always followed by this closing one, whether or not a request was made.
				publishProgress(new String[]{"0","0"});
				return msg;
			}
			@Override
			protected void onPostExecute(msgBean result) {
				// result is null when validation failed, otherwise it is the server reply.
				baseJobForAsyncTask.myOnPostExecute(GetBackPwdActivity.this, result);
			};
			@Override
			protected void onProgressUpdate(String... values) {
				baseJobForAsyncTask.myOnProgressUpdate(GetBackPwdActivity.this, viLoading, values);
			};
		}.execute(infoUsername.getText().toString(),infoEmail.getText().toString());
	}
	/**
	 * 返回键监听
	 */
	class MyBackListener implements View.OnClickListener{
		/**
		 * The back arrow ends the screen through dealFinish with FINISH_BACKERROR and no message,
		 * not through a plain finish().
		 */
		@Override
		public void onClick(View v) {
			//--用传数值的方法
			baseJobForAsyncTask.dealFinish(GetBackPwdActivity.this, lpchange_totlejob.FINISH_BACKERROR, null);
		}
	}
	/**
	 * 找回密码监听
	 */
	class getBackListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			getBackPW(v);
		}
	}
}
