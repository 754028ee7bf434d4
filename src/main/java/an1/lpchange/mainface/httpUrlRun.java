/*
 * Sends the SDK's login, account upgrade, title, top-up and extra-parameter requests to the game
 * portal and turns each JSON reply into an int status. Each public method builds a body of
 * &key=value pairs from its arguments, static values in keeykeyword, payMsgKeeper or
 * userInfoKeeper, and string resources. It then checks connectivity through totlejob, waits on
 * httpstuf's setbypost for the reply string, and parses code and msg. Text for the user goes to
 * the caller's Handler as messages whose what is URLRUN_EEEOR_OTHER, while the returned int
 * carries the outcome. Successful replies land in shared state: userInfoKeeper, keeykeyword.info,
 * totlejob.mytitle, dealPayDatas, or this instance's obj.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.loginreg_new.payMsgKeeper;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.paySentToAppsflyer;
import an1.zt.totalset.totlejob;
import an1.zt.totalset.typeUrl;

import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
*
* @function URL鏈接訪問
*/
public class httpUrlRun {

	/**
	 * Returned only when the reply's code matches the success value that each method checks.
	 */
	public static final int URLRUN_ISOK = 0;
	
	/**
	 * Despite the name, this is returned when there is no connection and when the reply cannot be
	 * parsed as JSON or lacks an expected key. In getChangeMsg it also covers an empty session.
	 */
	public static final int URLRUN_EEEOR_OVERTIME = 1;
	
	/**
	 * Used as the what of every Handler message, whatever the outcome. getPosspoart and
	 * forTryPlayLogin also return it for an unexpected code.
	 */
	public static final int URLRUN_EEEOR_OTHER = 2;
	
	/**
	 * Set only by forTryPlayLogin when the reply code is 1400, and read through getJsonObjectTemp,
	 * so the caller must reuse the same instance.
	 */
	private JSONObject obj = null;
	
	/**
	 *@function 獲取登陸的Token
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回2表示請求失敗
	 */
	public int getPosspoart(Context activity,Handler har,String sitecode,String mysessionID){
		//1,官網設置 URL
		String porturl = "https://login.gameportal.example/login.do?";
		//2,新建URL 參數
		StringBuilder data = new StringBuilder();
		//3,開始拼湊參數
		data.append("&method=mobile_auth");
		// Values are appended without URL encoding, so a sitecode or session ID that contains & or
		// = would split into extra parameters.
		data.append("&sitecode="+sitecode);//站點值
		data.append("&mos="+activity.getString(R.string.os));	//手機 os 平台的打印信息
		data.append("&SessionID_LP="+mysessionID);
		data.append("&type=login");
		data.append("&scheme=https");
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		
		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		int code;
		String strmsg;

		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			// getInt throws JSONException when code is missing or not numeric, which ends in the
			// catch and a return of 1.
			code = jsonfromnet.getInt("code");
			strmsg = jsonfromnet.getString("msg");
			if(strmsg==null){
				strmsg="返回錯誤";
			}
			// The server's msg is posted before the code is checked, so the handler shows it on
			// both success and failure.
			har.obtainMessage(URLRUN_EEEOR_OTHER, strmsg).sendToTarget();
			
			// Only 1406 counts as success. The whole reply is kept as a string in the static
			// keeykeyword.info.
			if(code==1406){
				keeykeyword.info=jsonfromnet.toString();
				return URLRUN_ISOK;
			}else{
				// Any other code returns 2 here, while the other request methods return 3 for the
				// same case.
				return URLRUN_EEEOR_OTHER;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
		}
		// Reached only after a JSONException, because both branches of the try return.
		return URLRUN_EEEOR_OVERTIME;
		
		
	 }
		
	}

	/**
	 *@function 獲取用戶的SESSIONID(FB用使用)
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回3表示請求失敗
	 */
	public int getUserMsg(Context activity,Handler har,String AccessToken){
		//1,官網設置 URL
		String porturl = "https://port.gameportal.example/partner/portOpenWebAccess.do";
		//2,新建URL 參數
		StringBuilder data = new StringBuilder();
		//3,開始拼湊參數
		data.append("&method=fbuserLoginGameForMobile");
		// The token is appended raw, like every value except setupMoreMsg's param.
		data.append("&access_token="+AccessToken);
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		data.append("&scheme=https");
		
		//這個是用在新的FB登入方式上面
		data.append("&appid="+lunqiSDKBaseSetting.getFacebookAppID());
		
		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		int code;
		String strmsg;
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getInt("code");
			strmsg = jsonfromnet.getString("msg");
			har.obtainMessage(URLRUN_EEEOR_OTHER, strmsg).sendToTarget();
			
			// On 1400, the sessionID from the reply is stored in userInfoKeeper. If sessionID is
			// absent, the method throws into the catch after the msg has already been posted.
			if(code==1400){
				String mysessionID = jsonfromnet.getString("sessionID");
				userInfoKeeper.getMyKind().putinsessionID(mysessionID);
				return URLRUN_ISOK;
			}else{
				// 3 means the server answered with a code other than 1400.
				return 3;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
		}
		return URLRUN_EEEOR_OVERTIME;
		
		
	 }
		
	}
	
	
	/**
	 *@function 獲取登陸的SESSIONID(不是用在FB 當中)
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回3表示請求失敗
	 */
	public int loginNet(Context activity,Handler har){

		//1,官網設置 URL
		String porturl = "https://login.gameportal.example/login.do?";
		//2,新建URL 參數
		StringBuilder data = new StringBuilder();
		//3,開始拼湊參數
		data.append("&method=mobile_passport_login");
		// passport, sitecode, t and ck all come from static holders, so they must be filled before
		// this call; otherwise whatever they currently hold is sent.
		data.append("&passport="+keeykeyword.gameid);
		data.append("&sitecode="+keeykeyword.siteCode);
		data.append("&t="+payMsgKeeper.getmykind().getTimeValue());
		data.append("&ck="+payMsgKeeper.getmykind().getCKValue());
		data.append("&scheme=https");
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		//3,獲取數據
		LogShow.mykind().loginfo("httpUrlRun", porturl+"?method=mobile_passport_login&passport="+keeykeyword.gameid
				+"&sitecode="+keeykeyword.siteCode+"&t="+payMsgKeeper.getmykind().getTimeValue()
				+"&ck=***"+"&callback");
		// The log line above masks ck as *** but prints passport, sitecode and t as they are.
		String strrusult;
		JSONObject jsonfromnet;
		int code;
		String strmsg;
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getInt("code");
			strmsg = jsonfromnet.getString("msg");
			har.obtainMessage(URLRUN_EEEOR_OTHER, strmsg).sendToTarget();
			
			// 1000 is the only success code. The session ID is saved before any further reads from
			// the reply.
			if(code==1000){
				String mysessionID = jsonfromnet.getString("sessionID");
				userInfoKeeper.getMyKind().putinsessionID(mysessionID);
				jsonfromnet.getInt("isUpgreat");
						
				return URLRUN_ISOK;
			}else{
				// 3 means a well-formed reply with a non-success code.
				return 3;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
		}
		return URLRUN_EEEOR_OVERTIME;
		
		
	 }
		
	}
	

	/**
	 *@function 獲取遊戲的標題
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回3表示請求失敗
	 */
	public int getTitleMsg(Context activity,Handler har){
		//1,官網設置 URL
		String porturl = "https://appsmobile.gameportal.example/store/mobile/dict/mobile_store_getgameInfo_public.jsp";
		//2,新建URL 參數
		StringBuilder data = new StringBuilder();
		//3,開始拼湊參數
		data.append("&serverCode="+keeykeyword.serverCode);
		// No session or account values are sent, only the server, game and device identifiers.
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		data.append("&scheme=https");
		
		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		String code;
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getString("code");
			// code is read as a string and compared to "1". A null check comes first because
			// equals is called on code.
			if(code!=null&&code.equals("1")){
				//獲取總體名稱
				String mytitletemp=activity.getResources().getString(R.string.TITLE_PAYONE);
				// TITLE_PAYONE takes two format arguments, gameName then serverName. A missing key
				// throws into the catch, and the method returns 1.
				String mytitle=String.format(mytitletemp, jsonfromnet.getString("gameName"),
						jsonfromnet.getString("serverName"));
				// The title goes to the static totlejob.mytitle. This success path posts no
				// Handler message.
				totlejob.mytitle=mytitle;
				return URLRUN_ISOK;
			}else{
				return 3;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
		}
		return URLRUN_EEEOR_OVERTIME;
		
	 }
	}

	/**
	 *@function 獲取哪些錢可以兌換
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回3表示請求失敗, 返回5表示需要重新登入, 返回6表示code為3004
	 */
	public int getChangeMsg(Context activity,Handler har){
		
		// The session is looked up by keeykeyword.gameid. A null or empty result skips the
		// network, clears the last-login record and returns 5 so the caller can prompt a new
		// login.
		String ssion=userInfoKeeper.getMyKind().getsessionID(keeykeyword.gameid);
		if(ssion==null||ssion.length()==0){
			//沒有 session，清除最後登入記錄
			userInfoKeeper.getMyKind().putinTheLastLogin(null);
			return 5;
		}else{
			String porturl="https://apps.gameportal.example/pay.do?";
			//===============新建參數=======================
			StringBuilder data = new StringBuilder();
			data.append("&method=chargeToGame");
			// The point amount comes from userInfoKeeper at call time, not from an argument.
			data.append("&LPoint="+String.valueOf(userInfoKeeper.getMyKind().getLpoint()));
			data.append("&servercode="+keeykeyword.serverCode);
			data.append("&SessionID_LP="+ssion);
			data.append("&type="+"android");
			
			//===================開始分派參數
			data.append("&language="+activity.getString(R.string.language));
			data.append("&gamecode="+keeykeyword.gameCode);
			data.append("&packageName="+activity.getPackageName());//包名
			data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
			data.append("&scheme=https");

			//存放數據的東東
			String strrusult;
			JSONObject jsonfromnet;
			String code;
			// The logged URL hides the session ID as *** and lists only some of the sent
			// parameters.
			LogShow.mykind().loginfo("duihuannow", "url = "+porturl+"?method=chargeToGame&LPoint="+String.valueOf(userInfoKeeper.getMyKind().getLpoint())+"&gameCode="+keeykeyword.gameCode+"&serverCode="+keeykeyword.serverCode+"&SessionID_LP=***"+"&callback=");
			if (!new totlejob().isConnectInternet(activity)) {
				String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
				.getString(R.string.Error_002_w);
				har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
				return URLRUN_EEEOR_OVERTIME;
			} else {
			//4,執行網絡連接獲取數據
			 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
			 
			//5,解析json結果，存放到對象當中
			try {
				jsonfromnet = new JSONObject(strrusult);
				code = jsonfromnet.getString("code");
				String msg=jsonfromnet.getString("msg");
				// The message joins msg and code with no separator, for example "OK" and "3000"
				// give "OKcode:3000".
				har.obtainMessage(URLRUN_EEEOR_OTHER,msg+"code:"+code).sendToTarget();	
				// On 3000, the parsed reply becomes dealPayDatas' single object, which
				// getPayDatas.getObj returns. The same reply also goes to paySentToAppsflyer as a
				// string.
				if(code!=null&&code.equals("3000")){

					//把該組解析好的json 放進去
					dealPayDatas.getmykind().putObj(jsonfromnet);
					//把值傳遞給 appsflyer
					paySentToAppsflyer.dealObjAndsentBack(activity, jsonfromnet.toString());
					LogShow.mykind().loginfo("duihuannow", "json = "+jsonfromnet.toString());
					return URLRUN_ISOK;
				}else if(code!=null&&code.equals("1010")){
					userInfoKeeper.getMyKind().putinTheLastLogin(null);
					return 5;
				}else if(code!=null&&code.equals("3004")){
					// 3004 is the only code with its own status, 6. Every other code falls through
					// to 3.
					return 6;
				}
				else{
					return 3;
				}
			} catch (JSONException e) {
				String errorMsg = "JSON 解析错误";
				har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
				e.printStackTrace();
			}
			// Reached only after a JSONException in the parse above.
			return URLRUN_EEEOR_OVERTIME;
			
		 }
		}
	}
	
	/**
	 *@function 上傳附加信息
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回3表示請求失敗
	 */
	public int setupMoreMsg(Context activity,Handler har,String strValue){

		//1,官網設置 URL
		String porturl="https://pay.gameportal.example/mgameparam/mobileGameParam.do?";
		try {
			// Only param is UTF-8 URL-encoded. If encoding throws, the raw value is sent as is.
			strValue = URLEncoder.encode(strValue, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//2,新建URL 參數
		StringBuilder data = new StringBuilder();
		//3,開始拼湊參數
		data.append("&method=saveTransactionMobileGameParam");
		data.append("&passport="+keeykeyword.gameid);
		data.append("&serverCode="+keeykeyword.serverCode);
		// The encoded value keeps & and = from splitting the body. For example, "a=1&b=2" is sent
		// as a%3D1%26b%3D2.
		data.append("&param="+strValue);
		data.append("&siteCode="+keeykeyword.siteCode);
		data.append("&type="+"android");
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		data.append("&scheme=https");
		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		String code;
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getString("code");
			String msg=jsonfromnet.getString("msg");
			har.obtainMessage(URLRUN_EEEOR_OTHER,msg+"code:"+code).sendToTarget();
			// The exact string "003" is the success code, so a reply code of "3" would return 3.
			if(code!=null&&code.equals("003")){
				return URLRUN_ISOK;
			}else{
				return 3;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
		}
		return URLRUN_EEEOR_OVERTIME;
		
	 }
		
	}
	
	/**
	 *@function 獲取登陸的Token(partner 方式)
	 * @Param activity 訪問的對象,不能為空
	 * @return 返回值是0 表示沒有錯 ，返回1 表示沒有網絡或解析錯誤, 返回2表示請求失敗
	 */
	@SuppressWarnings("unused")
	private int getPosspoartNew(Context activity,Handler har,String sitecode,String mysessionID){
		//1,官網設置 URL
		String porturl = "https://login.gameportal.example/login.do?";
		//2,新建URL 參數
		StringBuilder data = new StringBuilder();
		//3,開始拼湊參數
		data.append("&method=mobile_auth_partner");
		// Compared with getPosspoart, this sends mobile_auth_partner with a fixed partner value,
		// and mos is the literal android instead of the string resource. Parsing and return values
		// are the same.
		data.append("&partner=examplepartner");//partner參數
		data.append("&SessionID_LP="+mysessionID);
		data.append("&mos=android");	//手機 os 平台的打印信息
		data.append("&sitecode="+sitecode);//站點值
		data.append("&type=login");
		data.append("&scheme=https");
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		
		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		int code;
		String strmsg;
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(porturl,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getInt("code");
			strmsg = jsonfromnet.getString("msg");
			if(strmsg==null){
				strmsg="返回錯誤";
			}
			har.obtainMessage(URLRUN_EEEOR_OTHER, strmsg).sendToTarget();
			
			// On 1406, the full reply overwrites keeykeyword.info, exactly as in getPosspoart.
			if(code==1406){
				keeykeyword.info=jsonfromnet.toString();
				return URLRUN_ISOK;
			}else{
				return URLRUN_EEEOR_OTHER;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
		}
		// Reached only after a JSONException.
		return URLRUN_EEEOR_OVERTIME;
		
		
	 }
		
	}
	
	
	/**
	 *@function 綁定用戶名與密碼等操作
	 */
	public int titleTryPlayName(Context activity,Handler har,String username,String possword,String repossword,String SessionID){
		
		// Upgrades the account behind SessionID to the given username and password. It returns 0
		// only for code 1108, 3 for other codes and 1 for no connection or bad JSON.
		String urld="https://login.gameportal.example/login.do?";
		StringBuilder data = new StringBuilder();
		data.append("&method=upgradeUserAccount");
		data.append("&username="+username);
		data.append("&password="+possword);
		data.append("&repassword="+repossword);
		data.append("&SessionID_LP="+SessionID);
		// The email sent is derived from the username plus a fixed domain suffix, for example
		// user1 becomes user1@ followed by that domain.
		data.append("&email="+username+"@gameuser.example");
		data.append("&scheme=https");
		data.append("&language="+activity.getString(R.string.language));
		data.append("&gameCode="+keeykeyword.gameCode);
		data.append("&packageName="+activity.getPackageName());//包名
		data.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		// Called before the connection check, so it runs even when the method then returns 1 for
		// no network.
		typeUrl.typeUrlLogi(urld, data.toString());

		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		int code;
		String strmsg;
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(urld,data.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getInt("code");
			strmsg = jsonfromnet.getString("msg");
			har.obtainMessage(URLRUN_EEEOR_OTHER, strmsg).sendToTarget();
			// Any code except 1108 returns 3. With 1108 the try ends normally and control reaches
			// the final return of 0.
			if(code!=1108){
				return 3;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
			// Unlike most methods here, the catch returns directly.
			return URLRUN_EEEOR_OVERTIME;
		}
		// Reached only when the reply parsed and code was 1108.
		return URLRUN_ISOK;
		}
		
	}
	
	
	/**
	 *@function 試玩用戶開始登陸
	 * @Param [isFirst,userID,userPS,site,timestr]
	 * isFirst..........為no時，附帶帳號等資料
	 */
	public int forTryPlayLogin(Context activity,Handler har,String []data){
		
		// Only a null array is rejected. With data[0] set to "no", indexes 1 to 4 must exist or an
		// ArrayIndexOutOfBoundsException is thrown, and a null data[0] throws a
		// NullPointerException.
		if(data==null){
			har.obtainMessage(URLRUN_EEEOR_OTHER,"關鍵參數數組為空").sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		}
		
		//开始字符串拼接
		String isFirst=data[0];
		StringBuilder information=new StringBuilder();
		information.append("&method=mobile_fast_login");
		// The comparison is case-sensitive. Any value other than "no" sends only isFirst and the
		// shared device parameters, with no id, ps, siteCode or t.
		if(isFirst.equals("no")){
			information.append("&isFirst="+isFirst);
			information.append("&id="+data[1]);
			information.append("&ps="+data[2]);
			information.append("&siteCode="+data[3]);
			information.append("&t="+data[4]);
			information.append("&scheme=https");
			information.append("&language="+activity.getString(R.string.language));
			information.append("&gameCode="+keeykeyword.gameCode);
			information.append("&packageName="+activity.getPackageName());//包名
			information.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死

		}else{
			information.append("&scheme=https");
			information.append("&isFirst="+isFirst);
			information.append("&language="+activity.getString(R.string.language));
			information.append("&gameCode="+keeykeyword.gameCode);
			information.append("&packageName="+activity.getPackageName());//包名
			information.append("&os="+activity.getString(R.string.os));	//這個os設置為android 這可以使用string 表配置,不寫死
		}
		//以上是拼接參數
		String urld="https://login.gameportal.example/login.do?";
		// Called with the full body before the connection check, like titleTryPlayName.
		typeUrl.typeUrlLogi(urld, information.toString());
		
		//3,獲取數據
		String strrusult;
		JSONObject jsonfromnet;
		int code;
		String strmsg;
		
		//讓未知 的提示 進入到 錯誤返回提醒
		if (!new totlejob().isConnectInternet(activity)) {
			String outmsg=activity.getResources().getString(R.string.Error_002)+"，"+activity.getResources()
			.getString(R.string.Error_002_w);
			har.obtainMessage(URLRUN_EEEOR_OTHER, outmsg).sendToTarget();
			return URLRUN_EEEOR_OVERTIME;
		} else {
		//4,執行網絡連接獲取數據
		 strrusult = httpstuf.getthis().setbypost(urld,information.toString());
		 
		//5,解析json結果，存放到對象當中
		try {
			jsonfromnet = new JSONObject(strrusult);
			code = jsonfromnet.getInt("code");
			strmsg = jsonfromnet.getString("msg");
			if(strmsg==null){
				strmsg="返回錯誤";
			}
			har.obtainMessage(URLRUN_EEEOR_OTHER, strmsg).sendToTarget();
			
			// On 1400, the whole reply is kept in obj for getJsonObjectTemp. Other codes return 2,
			// and obj is left as it was.
			if(code==1400){
				//保存返回的資料
				obj=jsonfromnet;
				return URLRUN_ISOK;
			}else{
				return URLRUN_EEEOR_OTHER;
			}
		} catch (JSONException e) {
			String errorMsg = "JSON 解析错误";
			har.obtainMessage(URLRUN_EEEOR_OTHER, errorMsg).sendToTarget();
			e.printStackTrace();
			// Returns 1 from inside the catch. Every other path has already returned.
			return URLRUN_EEEOR_OVERTIME;
		}
		
		 }
		
	}
	
	/**
	 * Returns null until a forTryPlayLogin call on this instance succeeds. Later failures do not
	 * clear it, so it keeps the last successful reply.
	 */
	public JSONObject getJsonObjectTemp(){
		return obj;
	}
	
}
