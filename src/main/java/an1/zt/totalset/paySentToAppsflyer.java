/*
 * Reports a successful payment to analytics: dealObjAndsentBack parses the client's JSON reply
 * and, only when its code is the string 3000, passes passport, orderID and LPoint to sentBack.
 * sentBack sends two AppsFlyer events and then a Facebook purchase event.
 */
package an1.zt.totalset;

import an1.facebookPart.useTools.facebookAddsPart;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个是用来处理支付成功后的afcallback通知
 *
 */
public class paySentToAppsflyer {

	public static void sentBack(Context contextF,String userID,String orderID,String LPoint){
			 try {	 
				 Map<String, Object> eventValue = new HashMap<String, Object>();
				 eventValue.put("Lpoint", LPoint);
				 eventValue.put("userID",userID);
				 eventValue.put("orderID",orderID);
				 eventValue.put("serverCode",keeykeyword.serverCode);
				 eventValue.put("payment", LPoint);
				 // The map event goes out before the plain payment event. If LPoint is not an
				 // integer, parseInt below throws after both are sent, so only the Facebook call
				 // is skipped.
				 AppsFlyerLib.trackEvent(contextF,"paymentMap",eventValue);
				 AppsFlyerLib.sendTrackingWithEvent(contextF,"payment", LPoint);
				 //FaceBook支付
				 facebookAddsPart.myOnPurchaseAll(contextF, Integer.parseInt(LPoint), orderID, userID);
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 判断客户端发送的消息 返回的是否是支付成功 给第三方发送支付统计消息
	 * @param dataSrc
	 */
	public static void dealObjAndsentBack(Context contextF,String dataSrc){	
		try {
			JSONObject obj=new JSONObject(dataSrc);
			String code = obj.optString("code",null);
			if(code!=null&&code.equals("3000")){
				// A missing field becomes the text null rather than a null reference.
				String userID =obj.optString("passport", "null");
				String orderID =obj.optString("orderID", "null");
				String LPoint =obj.optString("LPoint", "null");
				//成功发送afcallback通知
				sentBack(contextF, userID, orderID, LPoint);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
