/*
 * Builds a URL-encoded query string from game and session values, then opens lunqiWebServerView
 * with the URL and the query in intent extras. sentUpdataData replaces each null argument with
 * "NULL", or with a fixed default page for the URL. It splits the session id into time and ck,
 * joins the name/value pairs with StringToArys and hands the result to callUpServerPage.
 */
package an1.lunqi.popontop.part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上传数据到网站
 */
public class dealUpData {

	public static String nullData = "NULL"; 
	public static String tagData = "lunqiforwebdataupdata";
	public static void sentUpdataData(Context myContect, String gameURL
			, String siteCode, String gameCode, String ssionid, String gameid
			, String glevel, String moreinfo, String packageName) {
		gameURL = checkName(gameURL,"https://appsmobile.example/popoPlus/index_zx.jsp");
		siteCode = checkName(siteCode);
		gameCode = checkName(gameCode);
		ssionid = checkName(ssionid);
		gameid = checkName(gameid);
		glevel = checkName(glevel);
		moreinfo = checkName(moreinfo);
		packageName=checkName(packageName);
		String time = nullData;
		String ck = nullData;
		String scheme = "https";
		// Example: ssionid "123,abc" gives time "123" and ck "abc". With no comma, both stay
		// "NULL", and parts after the second are ignored.
		if(ssionid != null && !ssionid.equals(nullData)){
			String[] data = ssionid.split(",") ;
			if(data != null && data.length >= 2){
				time = data[0];
				ck = data[1];
			}
		}
		String param = StringToArys("siteCode", siteCode
				,"gameCode", gameCode
				,"gameid", gameid
				,"glevel", glevel
				,"moreinfo", moreinfo
				,"time", time
				,"ck", ck
				,"packageName", packageName
				,"scheme",scheme
				);
		
		callUpServerPage(myContect, gameURL,param);
	}
	/**
	 * Only null falls back; an empty string is passed through as it is.
	 */
	private static String checkName(String str,String bf){
		if(str == null)
			return bf ;
		else
			return str ;
	}
	private static String checkName(String str){
		return checkName(str,nullData);
	}
	
	/**
	 * 该注意，数据必须合法，0，2，4，6均代表属性名的下标，数值合法
	 *            即：0,2        1,3 
	 * @param data 参数列表
	 * @return 返回的参数
	 */
	public static String StringToArys(String... data){
		String result = "" ;
		// Null, empty or odd-length input returns "". Otherwise pairs are joined as "a=1&b=2", each
		// value URL-encoded.
		if(data == null || data.length <= 0 || (data.length%2 != 0)) return result ;
		for(int i = 0 ; i < data.length ; i+=2){
			try {
				result += data[i]+"="+URLEncoder.encode(data[i+1], "UTF-8")+"&";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Drops the trailing '&'. Example: ("a","1","b","x y") builds "a=1&b=x+y&", which becomes
		// "a=1&b=x+y".
		result = result.substring(0, result.length()-1);
		return result ;
	}
	public static void callUpServerPage(Context myContect, String url,String param) {
		// The context may be a service, as FxService passes itself, which is why the new-task flag
		// is set.
		Intent intent = new Intent(myContect, lunqiWebServerView.class);
		intent.setAction("android.intent.action.MAIN");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加上这句，不然出错
		Bundle bundle = new Bundle() ;
		bundle.putString("url", url);
		bundle.putString("param", param);
		intent.putExtras(bundle);
		myContect.startActivity(intent);
	}

}
