/*
 * Login steps that use an external id. onClickStep sends str[0] to urlCtr.getUserMsg. On success
 * it records the last login under nameTemp, fetches passport data with that session id, saves it
 * tagged LOGGI_FB and signals callBackCode_FBPlay. onClickStepForBand first validates the bind
 * fields, then fetches the user, binds name and password to that session, stores them and signals
 * callBackCode_fbBand. Both show the loading view around the work and toast the final msgBean.
 */
package an1.newloginview.auto;

import an1.loginreg_new.getPhoneData;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.zt.totalset.keeykeyword;

import android.os.AsyncTask;
import android.view.View;

public class httpStepFBLogin extends httpStepMold{

	public httpStepFBLogin(newViewCallbackInterface callback, View viLoading) {
		super(callback, viLoading);
	}

	@Override
	public void onClickStep() {
	}

	@Override
	public void onClickStep(String... str) {
		new AsyncTask<String,String,msgBean>(){
			
			@Override
			protected void onProgressUpdate(String... values) {
				baseJobForAsyncTask.myOnProgressUpdate(context, viLoading, values);
			}

			@Override
			protected msgBean doInBackground(String... params) {
				publishProgress("0","1");
				msgBean msg = null;
				msg = new urlCtr().getUserMsg(context,params[0]);
				if(msg.getWhat() == msgBean.TYPE_OK){
					//save in user kind
					userInfoKeeper.getMyKind().putinTheLastLogin(nameTemp);
					
					//获取用户信息
					String type = msg.getTitle();
					msg = new urlCtr().getPosspoart(context, keeykeyword.siteCode, userInfoKeeper.getMyKind().getsessionID(nameTemp));
					
					//save info to phone
					if (msg.getWhat() == msgBean.TYPE_OK) {
						new getPhoneData().setPhoneData(context.getApplicationContext(), keeykeyword.info, type+"|"+getPhoneData.LOGGI_FB);
						// Runs on the worker thread, before the loading view is hidden.
						callback.callBackRun(httpStepMold.callBackCode_FBPlay, keeykeyword.info, null);
					}
				}
				publishProgress("0","0");
				return msg;
			}

			@Override
			protected void onPostExecute(msgBean msg) {
				baseJobForAsyncTask.myOnPostExecute(context, msg);
			}
		}.execute(str[0]);
	}

	@Override
	public void onClickStepForBand() {
	}

	@Override
	public void onClickStepForBand(String... str) {
		new AsyncTask<String,String,msgBean>(){
			
			@Override
			protected void onProgressUpdate(String... values) {
				baseJobForAsyncTask.myOnProgressUpdate(context, viLoading, values);
			}

			@Override
			protected msgBean doInBackground(String... params) {
				// str must hold name, password, repeated password, mail and, at index 4, the id,
				// in that order.
				publishProgress("0","1");
				msgBean msg = null;
				String asID = params[4];
				int pd = baseJobForAsyncTask.isDataOkForBand(params[0], params[1], params[2], params[3]);		//strName,strNow1,strNow2,mail
				// Validation comes before any request. On failure the matching message is toasted
				// through progress and msg stays null, so onPostExecute adds no second toast.
				if(pd == 0){
					String name = params[0];
					String pws = params[1];
					String repws = params[2];
					String mail = params[3];
					msg = new urlCtr().getUserMsg(context,asID);
					if(msg.getWhat() == msgBean.TYPE_OK){
						//save in user kind
						userInfoKeeper.getMyKind().putinTheLastLogin(nameTemp);
						
						String type = msg.getTitle();
						// Binding reads the session id kept under nameTemp after the user request
						// succeeded.
						msg = new urlCtr().forBindSessionID(context,name, pws, repws, mail, userInfoKeeper.getMyKind().getsessionID(nameTemp));
						//save info to phone
						if (msg.getWhat() == msgBean.TYPE_OK) {
							lpchange_totlejob job = new lpchange_totlejob();
							// Credentials are stored with the remember flag forced to true, and
							// only after the bind succeeds.
							job.setinmsg(context, true, name, pws);
							new getPhoneData().setPhoneData(context.getApplicationContext(), keeykeyword.info, type+"|"+getPhoneData.LOGGI_FB_BAND);
							callback.callBackRun(httpStepMold.callBackCode_fbBand, keeykeyword.info, null);
						}
					}
				}else{
					publishProgress("1",baseJobForAsyncTask.getStringValue(context, pd));
				}
				publishProgress("0","0");
				return msg;
			}

			@Override
			protected void onPostExecute(msgBean msg) {
				baseJobForAsyncTask.myOnPostExecute(context, msg);
			}
		}.execute(str);
	}
}
