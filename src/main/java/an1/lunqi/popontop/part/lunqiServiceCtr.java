/*
 * Static entry points for the floating view. Starting copies the codes into keeykeyword only when
 * both are non-null, otherwise the earlier values stay. It then launches Startfloat, which checks
 * the overlay permission and starts FxService. Stopping sends stopService for FxService.
 */
package an1.lunqi.popontop.part;

import an1.zt.totalset.keeykeyword;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class lunqiServiceCtr {

	/**
	 * 开启服务
	 * @param myContext
	 * @param siteCode 站点的值
	 * @param gameCode 游戏（产品）的值
	 * @param animFacePackName 包名，未使用
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void strartLunqiService(Context myContext ,String siteCode,String gameCode,String animFacePackName){
		if(siteCode != null && gameCode != null){
			keeykeyword.siteCode = siteCode ; 
			keeykeyword.gameCode = gameCode ; 
		}
		Intent intent = new Intent(myContext, Startfloat.class);
		myContext.startActivity(intent);
	}
	
	/**
	 * 停止服务 
	 * @param myContext
	 */
	public static void stoptLunqiService(Context myContext){
		Intent intent = new Intent(myContext, FxService.class);
		myContext.stopService(intent);
	}
	
}
