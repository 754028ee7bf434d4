/*
 * Payment activity that sets the payment type before the parent screen is created or resumed, and
 * turns a clicked item into a POST parameter string handed to a worker thread. Once a result
 * string comes back through dealwithact, runner shows a progress dialog and polls a feedback
 * endpoint in the background through run5Time, making up to five attempts. It then shows a result
 * dialog, and on success that dialog can open the Error_WEB screen. The progress dialog is created
 * in onCreate and reused by every later step, so onCreate must run before any click is handled.
 */
package an1.payfor_zfb_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.Error_WEB;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点数购买类
 */
public class PayForAct_zfb extends MyListBuildActivity {

	/**
	 * Log tag passed to LogShow for lifecycle messages.
	 */
	static String TAG = "PayForAct_zfb";
	
	/**
	 * Progress dialog shared by the background task and the result dialog; it is shown when
	 * polling starts and dismissed in several places, so each dismiss call must be harmless if it
	 * is already hidden.
	 */
	private dialogmaker mydialogmakertemp = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the parent sees the payment type while it builds its
		// screen; onResume assigns it again before the parent resumes.
		paytype = "Alipay_mb";
		super.onCreate(savedInstanceState);
		LogShow.mykind().loginfo("onCreate", TAG);
		mydialogmakertemp=new dialogmaker(this, true);
	}
	
	@Override
	public MyAdapter buildAdapter(){
		// Posts message 2 to the parent's handler before the parent builds the adapter.
		hRefresh.sendEmptyMessage(2);
		return super.buildAdapter();
	}

	@Override
	public void dealwithact(Object info) {
		clickact((String) info);
	}

	@Override
	public void getclickdata(int idd,Object info) {
		// The click payload must be a beanzfb, or this cast throws ClassCastException.
		beanzfb temp=(beanzfb)info;

		String sendurl="https://pay.gamestore.example/store/alipay/mobile/initAlipay_url.jsp";
		// Every pair starts with "&", so the string is appended to a request rather than used
		// alone; the amount comes from the clicked item and the L-point value from the current
		// user state.
		String sendurl_data = "&passport=" + keeykeyword.passport
				+"&siteCode="+keeykeyword.siteCode+"&serverCode="+keeykeyword.serverCode
				+"&money="+temp.amount
				+ "&payTag=payGpointAndLpoint"
				+"&payGameLpoint="+userInfoKeeper.getMyKind().getLpointByState()
				+"&gameCode="+keeykeyword.gameCode
				+"&language="+getString(R.string.language)
				+"&packageName="+getPackageName()
				+"&os="+getString(R.string.os)
				;
		
		new getclickdatathread(sendurl, sendurl_data).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the key; every other key returns false without
		// calling super.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ret = true;

		}
		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogShow.mykind().loginfo("onDestroy", TAG);
	}
	
	public void sentback(String strRet) {
	}

	public void clickact(String info) {
		// 可点击的功能行动作
		runner(info);
	}

	@Override
	public void onResume() {
		paytype = "Alipay_mb";
		super.onResume();
	}

	private void runner(final String strInfo) {
		new AsyncTask<String, Integer, String[]>() {
			@Override
			protected String[] doInBackground(String... params) { // 子线程中运行
				// Progress value 1 shows the shared dialog and 0 dismisses it; onProgressUpdate
				// handles both on the UI thread.
				publishProgress(1);
				int strqp = 0;
				String titlePrint = "支付結果";
				String strMsg = null;
				
				// Default failure result: "0" in slot 0 makes onPostExecute treat it as a failure.
				// It is returned only if run5Time throws JSONException.
				String[] strData = new String[3];
				strData[0] = "" + strqp;
				strData[1] = titlePrint;
				strData[2] = strMsg;
				try {
					strData = run5Time(PayForAct_zfb.this, params[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				publishProgress(0);
				
				return strData;
			}

			@Override
			protected void onPostExecute(String[] result) {
				// 结果:0:代表失败
				// 结果:1:代表成功

				boolean pd = false;
				// Slot 0 is "1" only when the server reported success; any other value adds the
				// "try later" line to the message.
				if (Integer.valueOf(result[0]).intValue() == 1) {
					pd = true;
				}
				runshowdialog(PayForAct_zfb.this, result[1], result[2]
						+ (!pd ? "\n請稍後再試" : ""), pd);

				mydialogmakertemp.mydismiss();
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				switch (progress[0]) {
				case 0:
					mydialogmakertemp.mydismiss();
					break;
				case 1:
					mydialogmakertemp.myshow();
					break;
				}
			}
		}.execute(strInfo);
	}

	private void runshowdialog(Context context, String strTitle, String strText, boolean pd) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		tDialog.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						mydialogmakertemp.mydismiss();
					}
				});
		
		// Only a successful payment gets the second button, which opens the Error_WEB activity.
		if (pd) {
			tDialog.setNegativeButton(R.string.an1_dialog_go, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent ittemp=new Intent(PayForAct_zfb.this, Error_WEB.class);
					startActivity(ittemp);
					dialog.dismiss();dialog.cancel();
				}
			});
		}
		tDialog.show();	
	}

	/**
	 * Posts strInfo as "rst" to the feedback endpoint and parses each reply's "code". Code 1 fills
	 * the success strings and stops. Code 0 on attempts one to four waits one second and retries.
	 * Any other code, or 0 on the fifth attempt, fills the failure strings, but the loop keeps
	 * going, so a later 1 can still overwrite them. For example, replies 0, 0, 1 give two waits
	 * and success on the third post. Five replies of 0 give four waits, about four seconds, then
	 * failure. A reply that is not JSON, or has no "code", throws JSONException to the caller.
	 */
	public String[] run5Time(Context context, String strInfo) throws JSONException {
		
		String url = "https://pay.gamestore.example/store/alipay/mobile/mobileFeedBack_url.jsp";
		
		StringBuilder paramsBuilder = new StringBuilder();
		
		paramsBuilder.append("&rst=" + strInfo);
		
		String strData[] = new String[3];
		
		for (int i = 0; i < 5; i++) {
			
			String str = httpstuf.getthis().setbypost(url,
					paramsBuilder.toString());
			
			JSONObject obj = new JSONObject(str);
			
			
			if (Integer.valueOf(obj.getString("code")) == 1) {
				strData[0] = "" + 1;
				strData[1] = context.getString(R.string.Error_003);
				strData[2] = context.getString(R.string.Error_003_w);
				break;
			}else{
				if (Integer.valueOf(obj.getString("code")) == 0 && i <4) {
					waitStuff(this);
				}else{
					strData[0] = "" + 0;
					strData[1] = context.getString(R.string.Error_004);
					strData[2] = context.getString(R.string.Error_004_w);
				}
			}
		}
		return strData;
	}

	/**
	 * wait must be called while holding obj's monitor, or Java throws
	 * IllegalMonitorStateException. The call returns after at most 1000 ms, or sooner if notified.
	 * An interrupt is only printed and then swallowed.
	 */
	public void waitStuff(Object obj) {
		try {
			synchronized (obj) {
				obj.wait(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
