/*
 * Fetches the server list for a game: it form-encodes the game code, passport and device settings,
 * checks connectivity, posts the request and parses the reply. It returns 0 when the reply's code
 * is "001" and keeps that object for getJsonObjectTemp, 1 for no network or a parse error (both
 * reported as a toast through the handler), and 2 for any other code.
 */
package an1.checkService;

import an1.example.testfacec.R;
import an1.loginreg_new.netStuffRunnerNew;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.totlejob;

import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class checkServiceURL {
	/**
	 * 封装的获取服务器列表主信息URL处理类
	 * 在使用的时候 首先判断返回值是否为0
	 * 返回值: 0 成功, 1 无网络或JSON解析错误, 2 code不为001
	 */
	private String jsonData = null;//原始JSON
private JSONObject obj = null;
	checkServiceURL(){
	}
public int getServiceDate(Context context,Handler har,String gameCode,String passport){
		String url = "https://appsmobile.gamestore.example/store/mobile/dict/mobile_store_getServerListItemByGame.jsp";
		StringBuilder param = new StringBuilder();
		try {
			param.append("&gameCode="+URLEncoder.encode(gameCode, "UTF-8"));
			param.append("&passport="+URLEncoder.encode(passport, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, those two fields are left out and the request is still sent.
			e.printStackTrace();
		}
		//language参数访问
		param.append("&language="+context.getString(R.string.language));
		//packageName参数访问
		param.append("&packageName="+context.getPackageName());
		//os参数访问
		param.append("&os="+context.getString(R.string.os));
		//scheme参数访问
		param.append("&scheme=https");
		String strrusult = null;
		int code = 0;
		//先判斷是輿手機聯網        
		if(!new totlejob().isConnectInternet(context)){
			String str = context.getResources().getString(R.string.Error_002)+"，"+
					context.getResources().getString(R.string.Error_002_w);
			har.obtainMessage(netStuffRunnerNew.INNER_HANDLER_MSG_TOAST, str).sendToTarget();
			return 1;
		}
		//正式獲取服務器列表
		strrusult = 
				httpstuf.getthis().setbypost(url, param.toString());
		try {
			// This local shadows the field, and the field is set only on success, so after a
			// failure getJsonObjectTemp returns an earlier result or null.
			JSONObject obj = new JSONObject(strrusult);
			if(obj.getString("code").equals("001")){
				this.obj = obj;
			} else {
				// Unlike the other failures, no toast is sent for this case.
				code = 2;
			}
		}  catch (JSONException e) {
			String str = "JSON 解析错误";
			har.obtainMessage(netStuffRunnerNew.INNER_HANDLER_MSG_TOAST, str).sendToTarget();
			e.printStackTrace();
			code = 1;
		}
		return code;
	}
public JSONObject getJsonObjectTemp(){
	return obj;
}
}
