/*
 * Builds the payment server address plus a plain query string of package name, siteCode and
 * gameCode. Values are joined as given, without URL-encoding: siteCode a and gameCode b give
 * packageName=<pkg>&siteCode=a&gameCode=b.
 */
package an1.zt.totalset;

import android.content.Context;

public class serverPartData {
	
	private static String Url="https://pay.example/service/index.jsp";
	/**
	 * 取得后台地址信息与我们自己的keeykeyword地址信息
	 * [0]为后台信息
	 * [1]为明文公共参数
	 * @param context
	 * @return
	 */
	public static String[] getServerUrl(Context context){
		return getServerUrl(context, Url, keeykeyword.siteCode, keeykeyword.gameCode);	
	}
	
	public static String[] getServerUrl(Context context,String uriType,String siteCode,String gameCode){
		return new String[]{uriType,				
				"packageName="+context.getPackageName()+"&siteCode="+siteCode+"&gameCode="+gameCode};	
	
	}
	
	public static String getgetServerBase(){
		return Url;
	}
}
