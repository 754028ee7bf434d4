/*
 * Login step for an account name and password. A background task calls urlCtr.forLogin. On success
 * it stores the credentials, records the last login under nameTemp, fetches passport data with
 * that session id, saves it to the phone tagged LOGGI_BASE and signals the callback with code
 * 1000. The loading view is shown before the requests and hidden after them, and the final msgBean
 * is toasted; the other overrides do nothing.
 */
package an1.newloginview.auto;

import an1.loginreg_new.getPhoneData;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.zt.totalset.keeykeyword;

import android.os.AsyncTask;
import android.view.View;

public class httpStepBaseLogin extends httpStepMold{

	public httpStepBaseLogin(newViewCallbackInterface callback, View viLoading) {
		super(callback, viLoading);
	}

	@Override
	public void onClickStep() {
		

	}

	@Override
	public void onClickStep(String... str) {
		//step 1,login
		new AsyncTask<String,String,msgBean>(){
			
			@Override
			protected void onProgressUpdate(String... values) {
				baseJobForAsyncTask.myOnProgressUpdate(context, viLoading, values);
			}

			@Override
			protected msgBean doInBackground(String... params) {
				publishProgress("0","1");
				msgBean msg = null;
				String myname = params[0];
				String mywords = params[1];
				msg = new urlCtr().forLogin(context, myname, mywords);
				if (msg.getWhat() == msgBean.TYPE_OK) {
					// params hold name, password and a remember flag, so str needs at least three
					// elements. Boolean.valueOf treats anything but "true" in any case as false.
					boolean pdcheck = Boolean.valueOf(params[2]);
					lpchange_totlejob job = new lpchange_totlejob();
					job.setinmsg(context, pdcheck, myname, mywords);
					//save in user kind
					userInfoKeeper.getMyKind().putinTheLastLogin(nameTemp);
					
					//获取用户信息
					String type = msg.getTitle();
					// msg is replaced here, so after a successful login the toast shows the
					// passport result, not the login one.
					msg = new urlCtr().getPosspoart(context, keeykeyword.siteCode, userInfoKeeper.getMyKind().getsessionID(nameTemp));
					
					//save info to phone
					if (msg.getWhat() == msgBean.TYPE_OK) {
						new getPhoneData().setPhoneData(context.getApplicationContext(), keeykeyword.info, type+"|"+getPhoneData.LOGGI_BASE);
						// callBackRun runs on the worker thread, before the loading view is
						// hidden.
						callback.callBackRun(1000, keeykeyword.info, null);
					}
				}
				publishProgress("0","0");
				return msg;
			}

			@Override
			protected void onPostExecute(msgBean msg) {
				baseJobForAsyncTask.myOnPostExecute(context, msg);
			}
		}.execute(str[0],str[1],str[2]);
	}

	@Override
	public void onClickStepForBand() {
		
	}

	@Override
	public void onClickStepForBand(String... str) {
		
	}
}
