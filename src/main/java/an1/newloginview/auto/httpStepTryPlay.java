/*
 * Runs the trial-play login flows on background AsyncTasks and reports the outcome through the
 * callback object. onClickStep asks the server for a temporary account, sending any trial account
 * stored on the device, then requests a passport for the resulting session. onClickStepForBand
 * does the same temporary login, then binds that session to a name, password and mail taken from
 * the caller's data. Both flows use getDBdata to read the stored trial account and
 * dealTryPlayJSONObject to parse, store and register the server's reply, and send their progress
 * pairs and final msgBean to baseJobForAsyncTask together with the inherited context and
 * viLoading.
 */
package an1.newloginview.auto;

import an1.checkService.forDataStore;
import an1.loginreg_new.getPhoneData;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lpchange.mainface.userInfoKeeper;
import an1.zt.totalset.keeykeyword;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class httpStepTryPlay extends httpStepMold {

	public httpStepTryPlay(newViewCallbackInterface callbackObj,
			View viLoading) {
		super(callbackObj,  viLoading);
	}

	@Override
	public void onClickStep() {
		
		AsyncTask<String, String, msgBean> as=new AsyncTask<String, String, msgBean>() {
			
			@Override
			protected msgBean doInBackground(String... params) {
				// The two-element progress arrays go to myOnProgressUpdate: "0" with "1" opens the
				// loading state here, "0" with "0" closes it at the end, and "1" is paired with a
				// message text.
				publishProgress(new String[]{"0","1"});
				boolean isfrist=false;
				
				
				//获取sessionID
				String[] data=getDBdata();
				// getDBdata returns "yes" in slot 0 only when no trial account is stored, so
				// isfrist marks a first trial, and only then is the trial sign set to 1.
				if(data[0].equals("yes"))
					isfrist=true;
				msgBean msg=new urlCtr().forTryPlayLogin(context, data);
				//处理之临时账号
				if(msg.getWhat()==msgBean.TYPE_OK){
					// A null result covers a missing field, a JSONException, or an empty id or
					// siteCode; a non-null one means the reply was saved locally and its sessionID
					// handed to userInfoKeeper, which the getsessionID call below relies on.
					String[] strdata=dealTryPlayJSONObject((JSONObject)msg.getObjData());
					if(strdata==null){
						publishProgress(new String[]{"1","獲取臨時賬號失敗，請再次嘗試"});
					}
					else{			
						userInfoKeeper userKeeper=userInfoKeeper.getMyKind();
						userKeeper.putinTheLastLogin(nameTemp);
						// The title of the trial-login reply is kept before msg is overwritten by
						// the passport request, and is later stored joined to LOGGI_NEW with "|".
						String type=msg.getTitle();
						msg=new urlCtr().getPosspoart(context, keeykeyword.siteCode, 
								userInfoKeeper.getMyKind().getsessionID(nameTemp));
						if(msg.getWhat()==msgBean.TYPE_OK){
							setTheLastName();
							if(isfrist)
								baseJobForAsyncTask.setTryPlaySign(context, 1);
							
							new getPhoneData().setPhoneData(context.getApplicationContext(), keeykeyword.info, 
									type+"|"+getPhoneData.LOGGI_NEW);
							
							callback.callBackRun(httpStepMold.callBackCode_tryPlay, keeykeyword.info, null);
						}
					}
				}
				
				
				// Reached on every path, so loading is closed even after a failure; the returned
				// msg is the last server response received.
				publishProgress(new String[]{"0","0"});//loading
				return msg;
			}
			 protected void onProgressUpdate(java.lang.String[] values) {
				 baseJobForAsyncTask.myOnProgressUpdate(context, viLoading, values);
			 };
			 
			 protected void onPostExecute(msgBean result) {
				 baseJobForAsyncTask.myOnPostExecute(context, result);
			 };
		};
		as.execute("");
		
	}
	@Override
	public void onClickStep(String... string) {
	}
	@Override
	public void onClickStepForBand() {
		
	}
	//data[name passport, resetPassowrd email]
	@Override
	public void onClickStepForBand(String...data) {
		AsyncTask<String, String, msgBean> as=new AsyncTask<String, String, msgBean>() {
			@Override
			protected msgBean doInBackground(String... params) {
				publishProgress(new String[]{"0","1"});
				msgBean msg=null;
				//补签
				int k=baseJobForAsyncTask
						.isDataOkForBand(params[0],params[1],params[2],params[3]);
				// Any non-zero k from isDataOkForBand is turned into its message text by
				// getStringValue in the else branch, and the network is not touched.
				if(k==0){//可以补签
					String name=params[0];
					String pws=params[1];
					String repws=params[2];
					String mail=baseJobForAsyncTask
							.getEmailByPassport(params[3], name);
			
					// Unlike onClickStep, the "yes"/"no" marker is not checked here; the whole
					// array is sent as is.
					String[] data=getDBdata();
					msg=new urlCtr().forTryPlayLogin(context, data);
					//处理之临时账号
					if(msg.getWhat()==msgBean.TYPE_OK){
						String[] strdata=dealTryPlayJSONObject((JSONObject)msg.getObjData());
						if(strdata==null){
							publishProgress(new String[]{"1","獲取臨時賬號失敗，請再次嘗試"});
						}
						else{		
							userInfoKeeper userKeeper=userInfoKeeper.getMyKind();
							userKeeper.putinTheLastLogin(nameTemp);
							String type=msg.getTitle();
							msg=new urlCtr().forBindSessionID(context, name, pws, repws, mail, 
									userInfoKeeper.getMyKind().getsessionID(nameTemp));
							//补签成功
							if(msg.getWhat()==msgBean.TYPE_OK){
								new lpchange_totlejob().setinmsg(context, true, name, pws);
								// After a successful bind, the bound name and password go to
								// setinmsg and the trial sign becomes 2, instead of the 1 set by
								// the plain trial flow.
								baseJobForAsyncTask.setTryPlaySign(context, 2);
								new getPhoneData().setPhoneData(context.getApplicationContext(), keeykeyword.info, 
										type+"|"+getPhoneData.LOGGI_NEW_BAND);
								callback.callBackRun(httpStepMold.callBackCode_tryPlayBand, keeykeyword.info, null);
							}
						}
					}
					
				}
				else {
						publishProgress(new String[]{"1",baseJobForAsyncTask.getStringValue(context, k)});
				}
				
				publishProgress(new String[]{"0","0"});
				// When validation fails, msg is still null here and is passed on to
				// myOnPostExecute as null.
				return msg;
			}
			
			 protected void onProgressUpdate(java.lang.String[] values) {
				 baseJobForAsyncTask.myOnProgressUpdate(context, viLoading, values);
			 };
			 
			 protected void onPostExecute(msgBean result) {
				 baseJobForAsyncTask.myOnPostExecute(context, result);
			 };
		};
		as.execute(data);
		
	}

	//读取本地保存的试玩账号
	private String[] getDBdata(){
		// These four labels under the group key are the same ones dealTryPlayJSONObject writes, in
		// the same order, so a saved reply is what the next call reads back.
		String[] stringLable = {"TRYPLAY_GETDBDATA_USERNAME",
				"TRYPLAY_GETDBDATA_USERPASSWORDS",
				"TRYPLAY_GETDBDATA_USERSITECODE",
				"TRYPLAY_GETDBDATA_USERTIME"};	
		forDataStore data=new forDataStore();
		String[] stringkey=data.getStringMsg(context, "TRYPLAY_GETDBDATA_KEEPNAME", stringLable);

		String[] dbdta;
		// If either the name or the password slot holds the no-data sentinel, the result is
		// {"yes"}; otherwise it is five entries, for example {"no", name, password, siteCode,
		// time}.
		if (stringkey[1].equals("LUNQI_LASTSERVICE_KEEP_NODATA")
				|| stringkey[0].equals("LUNQI_LASTSERVICE_KEEP_NODATA")) {
			dbdta=new String[]{"yes"};
		}
		//有信息
		else {//name passport sitecode time
			dbdta=new String[]{
					"no",
					stringkey[0],
					stringkey[1],
					stringkey[2], stringkey[3]};
		}
		return dbdta;
	}
	
	
	//处理之临时账号 name token
	private String[] dealTryPlayJSONObject(JSONObject sessionObject){
		// Reads id, ps, siteCode and t from the reply into an array, stores sessionID in
		// userInfoKeeper, saves the four values locally, and returns only id and ps.
		String[] sessionID=null;
		if(sessionObject.isNull("sessionID")||sessionObject.isNull("id")
		||	sessionObject.isNull("ps")	||sessionObject.isNull("t")||sessionObject.isNull("id"))
			return null;
			
		try {
				sessionID=new String[]{sessionObject.getString("id"),
										sessionObject.getString("ps"),
										sessionObject.getString("siteCode"),
										sessionObject.getString("t")
										};
				String mysessionID=sessionObject.getString("sessionID");
				if(mysessionID==null)
					return null;
				userInfoKeeper userKeeper=userInfoKeeper.getMyKind();
				userKeeper.putinsessionID(mysessionID);
		} catch (JSONException e) {
			 e.printStackTrace();
			 return null;
		}
		//for save
		if(sessionID==null || sessionID[0]==null
				|| sessionID[0].length()==0
				|| sessionID[1]==null
				|| sessionID[2].length()==0)
			return null;
		String[] stringLable = {"TRYPLAY_GETDBDATA_USERNAME",
									"TRYPLAY_GETDBDATA_USERPASSWORDS",
									"TRYPLAY_GETDBDATA_USERSITECODE",
									"TRYPLAY_GETDBDATA_USERTIME"};	
		// Storing the reply lets the next getDBdata call send this account back instead of
		// reporting "yes".
		new forDataStore().putin(context, "TRYPLAY_GETDBDATA_KEEPNAME",
				stringLable, sessionID);
		sessionID=new String[]{sessionID[0], sessionID[1]};
		return sessionID;
	}
	
	/**
	 * Reads a second name/password pair from the same group key and, only when both are present,
	 * passes it to setinmsg.
	 */
	private void setTheLastName(){
		String[] stringLable={"TRYPLAY_GETDBDATA_TILEDUSERNAME","TRYPLAY_GETDBDATA_TILEDPASSWORD"};
		forDataStore data=new forDataStore();
		String[] stringkey=data.getStringMsg(context, "TRYPLAY_GETDBDATA_KEEPNAME", stringLable);
		//拼装自动登录进入
		if(stringkey!=null
				&&!stringkey[0].equals("LUNQI_LASTSERVICE_KEEP_NODATA")
				&&!stringkey[1].equals("LUNQI_LASTSERVICE_KEEP_NODATA")){
			//去自动登录即可
			lpchange_totlejob job=new lpchange_totlejob();
			job.setinmsg(context, true,stringkey[0],stringkey[1]);
		}
	}
	
	
	
	
}
