/*
 * Menu screen for account services: changing the password, binding a trial-play, Facebook or
 * Google+ login, and opening customer service. Each bind option starts BandActivity for a result
 * with the chosen kind in the "bandType" extra. onActivityResult uses the returned code to decide
 * between toasting a message and finishing this screen as well. Toast text is posted to myHarndler
 * as BUOLDFACE_TOAST, which dealMoreViewCtr shows.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.newloginview.auto.AutoChange;
import an1.newloginview.auto.baseJobForAsyncTask;
import an1.newloginview.usernamedba.ModifyPwdActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DbaActivity extends Activity implements baseHandlerDealWithMessage{
	protected baseHandler<DbaActivity> myHarndler = new baseHandler<DbaActivity>(this);
	protected static final int BUOLDFACE_TOAST = 10;
	private View modifyPwd;
	private View notRegisterBand;
	private View FbBand;
	private View googleBand;
	private ImageView myBackImageView;
	private Button but = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dba);
		
		initView();
	}
	private void initView(){
		modifyPwd = findViewById(R.id.modify);
		notRegisterBand = findViewById(R.id.demoband);
		FbBand = findViewById(R.id.fbband);
		googleBand = findViewById(R.id.googleband);
		myBackImageView = (ImageView) findViewById(R.id.dba_myback);

		modifyPwd.setOnClickListener(new ModifyPwdListener());
		notRegisterBand.setOnClickListener(new NotRegisterBandListener());
		FbBand.setOnClickListener(new FbBandListener());
		googleBand.setOnClickListener(new GoogleBandListener());
		myBackImageView.setOnClickListener(new MyBackListener());
		
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.dba_titlevalue));
	
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.changepw_textvalue));
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.tryplayband_textvalue));
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.facebookband_textvalue));
		AutoChange.getMyKind().setTextSize((TextView)findViewById(R.id.gpband_textvalue));
		but = (Button) findViewById(R.id.callservice);
		AutoChange.getMyKind().setTextSize(but);
		but.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DbaActivity.this,KefuActivity.class);
				startActivity(intent);
			}
		});
	}
	class ModifyPwdListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(DbaActivity.this,ModifyPwdActivity.class);
			// Uses resultCode_changepw as the request code so onActivityResult treats its return
			// the same way as a bind.
			startActivityForResult(intent, baseJobForAsyncTask.resultCode_changepw);
		}
		
	}
	
	
	class NotRegisterBandListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			runforband(0);
		}
		
	}
	
	class FbBandListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			runforband(1);
		}
	}
	class GoogleBandListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			runforband(2);
		}
	}
	
	class MyBackListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			baseJobForAsyncTask.dealFinish(DbaActivity.this,
					lpchange_totlejob.FINISH_BACKERROR, null);
		}
	}
	
	
	/**
	 * The kind (0 trial play, 1 Facebook, 2 Google+) travels as "bandType", the only key
	 * BandActivity.checkStart accepts.
	 */
	public void runforband(int typeout){
		Bundle bundle = new Bundle();
		bundle.putInt("bandType", typeout);
		Intent intent = new Intent(this,BandActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, baseJobForAsyncTask.resultCode_band);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data toasts "Unknown Result". Codes 1024 and 1025 pass the data on through
		// dealFinishByBuild and close this screen too, so a bind ending with 1025 closes both
		// screens. 1021 and 1022 are ignored, and any other code toasts the message read from the
		// bundle. Other request codes are ignored.
		if(requestCode==baseJobForAsyncTask.resultCode_band||requestCode==baseJobForAsyncTask.resultCode_changepw){
		
			if(data!=null){
				if(resultCode!=1024&&resultCode!=1025){
					if(resultCode!=1022&&resultCode!=1021){
						String str = baseJobForAsyncTask.getMsgFromBundle(data);
						myHarndler.obtainMessage(DbaActivity.BUOLDFACE_TOAST,str).sendToTarget();
					}
				}else{
					baseJobForAsyncTask.dealFinishByBuild(this, resultCode, data);
					finish();
				}
			}else{
				myHarndler.obtainMessage(DbaActivity.BUOLDFACE_TOAST,"Unknown Result").sendToTarget();
			}
		}
	}
	
	
	@Override
	public void dealMoreViewCtr(Message msg) {
		switch(msg.what){
		case BUOLDFACE_TOAST:
			// msg.obj is cast to String, so only text may be posted with this code.
			Toast.makeText(getApplicationContext(), (String)msg.obj,Toast.LENGTH_SHORT).show();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		baseJobForAsyncTask.dealFinish(DbaActivity.this,
				lpchange_totlejob.FINISH_BACKERROR, null);
	}
}
