/*
 * Lets a user change a password. The four fields are read on the UI thread, checked by isDataOk,
 * and sent by urlCtr.forChangePW inside an AsyncTask. Both the submit button and the editor key on
 * the second new-password field start runChangePW. Progress goes through baseJobForAsyncTask with
 * the shared viLoading view, and the result bean goes to its myOnPostExecute. Leaving by the title
 * back image or by the system back key reports different finish codes to dealFinish.
 */
package an1.newloginview.usernamedba;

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

public class ModifyPwdActivity extends Activity {
	private ImageView myBackImageView;
	private EditText infoUsername,infoPasswrod,newPassword1,newPassword2;
	/**
	 * Set up once in initView and reused by the progress updates of every change attempt.
	 */
	private View viLoading=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.lunqi_loginregroot_modifypwd);
	    initView();
	}
	
	private void initView(){
		myBackImageView=(ImageView)findViewById(R.id.modify_myback);
		myBackImageView.setOnClickListener(new MyBackListener());
		Button but=(Button)findViewById(R.id.suremodiry);
		but.setOnClickListener(new changePwListener());
		
		infoUsername=(EditText)findViewById(R.id.modify_username);
		infoPasswrod=(EditText)findViewById(R.id.modify_rawpassword);
		newPassword1=(EditText)findViewById(R.id.modify_newpassword);
		newPassword2=(EditText)findViewById(R.id.modify_newpassword2);
		
		// Hooks the last field so that its editor key action submits the same way as the button.
		new editViewOnGoPressEnter(){
			@Override
			public void runTruly(View src,int keyCode,KeyEvent event){
				ModifyPwdActivity.this.runChangePW(src);
			}
		}.onGoRun(newPassword2, 0, 0, 0, null);
		AutoChange.getMyKind().setTextSize(infoUsername);
		AutoChange.getMyKind().setTextSize(infoPasswrod);
		AutoChange.getMyKind().setTextSize(newPassword1);
		AutoChange.getMyKind().setTextSize(newPassword2);
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.changepes_titlevalue));
		
		AutoChange.getMyKind().setTextSize(but);
		
		// Must be prepared before any runChangePW call, because onProgressUpdate passes it to
		// myOnProgressUpdate.
		viLoading=findViewById(R.id.lunqi_loadView_new);
		baseJobForAsyncTask.buildViewLoading(viLoading);
	}
	
	// returns 0 when the input is valid, otherwise a message code for baseJobForAsyncTask.getStringValue
	private int isDataOk(String strName,String passwords,String newpasswords,String newpasswords2){
		// Checks run in order, and the first failure wins: an empty name gives 1, a name failing
		// passportSize gives 5, and an old password failing PWSSize gives 6. After that, an empty
		// new field gives 8, differing new fields give 2, and a length outside password_sizemix to
		// password_sizemax gives 7. For example, a valid name and old password with new values
		// "abc123" and "abc124" give 2.
		int result=6;
		if(strName==null||strName.length()<=0)//用户名
			result=1;
		else if(!baseJobForAsyncTask.passportSize(strName))
			result=5;
		else if(baseJobForAsyncTask.PWSSize(passwords))
		{
			if(newpasswords==null||newpasswords2==null||newpasswords.length()<=0||newpasswords2.length()<=0)
				result=8;
			else if(!(newpasswords.equals(newpasswords2)))
				result=2;
			else if(newpasswords.length()<baseJobForAsyncTask.password_sizemix||newpasswords.length()>baseJobForAsyncTask.password_sizemax||newpasswords2.length()<baseJobForAsyncTask.password_sizemix||newpasswords2.length()>baseJobForAsyncTask.password_sizemax)
				result=7;
			else
				result=0;
		}
		else
			result=6;
		return result;
	}
	
	@Override
    public void onBackPressed(){
		// System back reports FINISH_BACKERROR rather than the FINISH_TITLEBACK code used by
		// MyBackListener.
		baseJobForAsyncTask.dealFinish(this, lpchange_totlejob.FINISH_BACKERROR, null);
    }
	
	protected void runChangePW(View v){
		// Text is read here on the UI thread and handed to the task as parameters, in the order
		// username, old password, new password, repeat.
		final String possport=infoUsername.getText().toString();
	    final String posswords=infoPasswrod.getText().toString();
	    final String newposswords=newPassword1.getText().toString();
	    final String newpasswords2=newPassword2.getText().toString();
	    
		new AsyncTask<String, String, msgBean>(){
			@Override
            protected msgBean doInBackground(String... params) {
                // Progress is published as string pairs, and myOnProgressUpdate interprets them;
                // this pair opens the attempt.
                publishProgress("0","1");
                msgBean msg = null;
                String possport=params[0];
        	    String posswords=params[1];
        	    String newposswords=params[2];
        	    String newpasswords2=params[3];
        	    
        	    // When validation fails, msg stays null, so onPostExecute receives null.
        	    int pd=isDataOk(possport,posswords,newposswords,newpasswords2);
    			if(pd==0)
    			{
    				msg=new urlCtr().forChangePW(ModifyPwdActivity.this,possport,posswords,newposswords,newpasswords2);
    	    		if(msg.getWhat()==msgBean.TYPE_OK)
    	    		{
    	    			// On success, the username and new password are stored through setinmsg
    	    			// before the activity reports code 1025 with a success message and
    	    			// finishes.
    	    			new lpchange_totlejob().setinmsg(ModifyPwdActivity.this, true, possport, newposswords);
    	    			baseJobForAsyncTask.dealFinishByBuild(ModifyPwdActivity.this, 1025, "修改密碼成功");
    	    			ModifyPwdActivity.this.finish();
    	    		}
    			}else{
    				String strMsg=baseJobForAsyncTask.getStringValue(ModifyPwdActivity.this, pd);
        			// The pair "1" plus the text looked up for the validation code pd.
        			publishProgress("1",strMsg);
    			}
    			// Published on every path, after both success and failed validation, closing the
    			// pair opened at the start.
    			publishProgress("0","0");
                return msg;
            }
			
			@Override
            protected void onProgressUpdate(String... values) {
                baseJobForAsyncTask.myOnProgressUpdate(ModifyPwdActivity.this, viLoading, values);
            }

			@Override
			protected void onPostExecute(msgBean msg)
			{
				baseJobForAsyncTask.myOnPostExecute(ModifyPwdActivity.this, msg);
			}
		}.execute(possport,posswords,newposswords,newpasswords2);
	}
	
	class changePwListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) {
			runChangePW(v);
		}
    }
	
	class MyBackListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) {
			baseJobForAsyncTask.dealFinish(ModifyPwdActivity.this, lpchange_totlejob.FINISH_TITLEBACK, null);
		}
    }
}
