/*
 * A host game calls these static methods for login, item exchange, account binding, a floating
 * button service, customer service and event tracking. All state lives in static fields: the site
 * and game codes from the setters, language, os and package from init, the passport taken from a
 * successful login result, and the server code and level from setRoleInfo. Order matters: set the
 * codes before login, forward onActivityResult into handleActivityResult so the passport gets
 * stored, and call setRoleInfo before exchange or binding. Each of these shows a toast and returns
 * when a prerequisite is empty.
 */
package an1.lunqi.sdk;

import an1.example.testfacec.R;
import an1.loginreg_new.payActivityForNet;
import an1.lunqi.loginBinding.LoginBindingActivity;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lunqi.popontop.part.lunqiServiceCtr;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.lunqi.popwindow.kefuservice.KefuActivity;
import an1.newloginview.SessionUtils;
import an1.newloginview.newViewMainLoginActivity;
import an1.part.appsflyer.appsflyer_control;
import an1.part.appsflyer.appsflyer_gc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class LunplaySdk{
	
	/**
	 * Kept until the matching result arrives. Each new login or exchange call replaces the stored
	 * listener.
	 */
	public static OnLoginFinishListener onLoginFinishListener;
	public static OnExchangeFinishListener onExchangeFinishListener;
	
	/**
	 * Set through setGameCode. Login, exchange, binding and startFloatButton all refuse with a
	 * toast while this or siteCode is empty.
	 */
	private static String gameCode;
	//gameCode
	public static String getGameCode() {
		return gameCode;
	}
	public static void setGameCode(String gameCode) {
		LunplaySdk.gameCode = gameCode;
	}
	
	private static String siteCode;

	//siteCode
	public static String getSiteCode() {
		return siteCode;
	}
	public static void setSiteCode(String siteCode) {
		LunplaySdk.siteCode = siteCode;
	}
	//packageName
	public static String getPackageName() {
		return packageName;
	}
	//os
	public static String getOs() {
		return os;
	}
	//Language
	public static String getLanguage() {
		return language;
	}
	/**
	 * Filled by init from string resources and the context. They stay null until init runs with a
	 * non-null context.
	 */
	private static String packageName;
	private static String os;
	private static String language;
	
	/**
	 * Written only in handleActivityResult after a login result with code 1024. Exchange and
	 * binding refuse while it is empty.
	 */
	private static String passport ;
	/**
	 * The prefix that each server postfix is appended to, both in setRoleInfo and in the tracking
	 * calls.
	 */
	private static String preServiceCode;
	public static void setPreServiceCode(String preServiceCode) {
		LunplaySdk.preServiceCode = preServiceCode;
	}
	/**
	 * Null until setRoleInfo runs. Exchange and binding check it before starting.
	 */
	private static String serverCode = null;
	private static int gameLevel;
	
	/**
	 * A null context skips every step, so language, os and packageName stay null.
	 */
	public static void init(Context mContext, boolean IsLandscape, String fbAppID){

		if (mContext != null) {
			
			new appsflyer_control().callAppsFlyerOncreat(mContext );
			
			lunqiSDKBaseSetting.setIsLandscape(IsLandscape);
			FacebookSdk.sdkInitialize(mContext );
			lunqiSDKBaseSetting.setFacebookAppID(fbAppID);
			language = mContext.getResources().getString(R.string.language);
			os = mContext.getResources().getString(R.string.os);
			packageName = mContext.getPackageName();
		}
		
	}

	public static void login(Activity activity, OnLoginFinishListener listener){

		if (activity != null) {
			
			if(TextUtils.isEmpty(siteCode) || TextUtils.isEmpty(gameCode)){
				Toast.makeText(activity, activity.getResources().getString(R.string.init_sdk_before_login), Toast.LENGTH_LONG).show();
				return;
			}
			
			onLoginFinishListener = listener;
			Bundle bundle = new Bundle();
			bundle.putString("siteCode", siteCode);
			bundle.putString("gameCode",  gameCode);
			bundle.putString("optiontype","login");
			bundle.putString("packagename", activity.getPackageName());
			
			Intent intent = new Intent(activity, newViewMainLoginActivity.class);
			intent.putExtras(bundle);
			// handleActivityResult matches request code 110 to route the result to
			// onLoginFinishListener. The calling activity must pass its result on for this to
			// happen.
			activity.startActivityForResult(intent, 110);
		}
		
	}
	
	
	public static void setRoleInfo(String roleLevel,String roleName,int serverLevel, int preServer,String vipLevel){
		// For example, preServiceCode "s" with preServer 12 gives serverCode "s12". gameLevel
		// keeps serverLevel for the exchange bundle.
		serverCode = preServiceCode+preServer;
		gameLevel = serverLevel;
		// The session string is the T value, a comma, then the Ck value. Exchange sends the same
		// format as "ssionid".
		staticDataForPop.setData(""+SessionUtils.getT()+","+SessionUtils.getCk(), passport, ""+serverLevel, roleName, serverCode, vipLevel, roleLevel);
	}
	
	public static void exchange( Activity activity, String itemCode,String moreInfo,OnExchangeFinishListener listener){
		
		if (activity != null) {
			if(TextUtils.isEmpty(siteCode) || TextUtils.isEmpty(gameCode)){
				Toast.makeText(activity, activity.getResources().getString(R.string.init_sdk_before_exchange), Toast.LENGTH_LONG).show();
				return;
			}
			
			if(TextUtils.isEmpty(serverCode)){
				Toast.makeText(activity, activity.getResources().getString(R.string.set_role_info_before_exchange), Toast.LENGTH_LONG).show();
				return;
			}
			
			if(TextUtils.isEmpty(passport)){
				Toast.makeText(activity, activity.getResources().getString(R.string.login_before_exchange), Toast.LENGTH_LONG).show();
				return;
			}
			
			// Both session parts must be present. Either one empty is reported with the same
			// login-required message as a missing passport.
			if(TextUtils.isEmpty(SessionUtils.getT())||TextUtils.isEmpty(SessionUtils.getCk())){
				Toast.makeText(activity, activity.getResources().getString(R.string.login_before_exchange), Toast.LENGTH_LONG).show();
				return;
			}
			
			// The listener is stored only after every check passes, so a refused call leaves the
			// earlier listener in place.
			onExchangeFinishListener = listener;
			Bundle bundle = new Bundle();
			bundle.putInt("state", 0);
			bundle.putString("gameid", passport);
			bundle.putString("itemCode", itemCode);
			bundle.putString("siteCode", siteCode);
			bundle.putString("gameCode", gameCode);
			bundle.putString("serverCode", serverCode);
			bundle.putString("ssionid", SessionUtils.getT()+","+SessionUtils.getCk());
			bundle.putString("packageName", activity.getPackageName());
			bundle.putInt("glevel", gameLevel);
			
			if(!TextUtils.isEmpty(moreInfo)){
				bundle.putString("moreinfo", moreInfo);
			}
			
			Intent intent = new Intent(activity, payActivityForNet.class);
			intent.putExtras(bundle);
			// Request code 111 routes the result to onExchangeFinishListener in
			// handleActivityResult.
			activity.startActivityForResult(intent, 111);

		}
	}
	
	public static void binding(Activity activity){
		if (activity != null) {
			
			if(TextUtils.isEmpty(siteCode) || TextUtils.isEmpty(gameCode)){
				Toast.makeText(activity, activity.getResources().getString(R.string.init_sdk_before_binding), Toast.LENGTH_LONG).show();
				return;
			}
			
			if(TextUtils.isEmpty(serverCode)){
				Toast.makeText(activity, activity.getResources().getString(R.string.set_role_info_before_binding), Toast.LENGTH_LONG).show();
				return;
			}
			
			if(TextUtils.isEmpty(passport)){
				Toast.makeText(activity, activity.getResources().getString(R.string.login_before_binding), Toast.LENGTH_LONG).show();
				return;
			}
			
			if(TextUtils.isEmpty(SessionUtils.getT())||TextUtils.isEmpty(SessionUtils.getCk())){
				Toast.makeText(activity, activity.getResources().getString(R.string.login_before_binding), Toast.LENGTH_LONG).show();
				return;
			}
			
			Bundle bundle = new Bundle();
			bundle.putInt("state", 0);
			bundle.putString("gameid", passport);
			bundle.putString("siteCode", siteCode);
			bundle.putString("gameCode", gameCode);
			bundle.putString("serverCode", serverCode);
			bundle.putString("time", SessionUtils.getT());
			bundle.putString("ck", SessionUtils.getCk());
			Intent intent = new Intent(activity, LoginBindingActivity.class);
			intent.putExtras(bundle);
			// Started without a result request, so binding has no listener and no branch in
			// handleActivityResult.
			activity.startActivity(intent);
		}
	}
	
	public static void startFloatButton(Context mContext ){
		if(mContext != null){
			// Like login, the service needs both codes. The package name is read from the given
			// context, not from init.
			if(TextUtils.isEmpty(siteCode) || TextUtils.isEmpty(gameCode)){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.init_sdk_before_start_floatbtn), Toast.LENGTH_LONG).show();
				return;
			}else
			lunqiServiceCtr.strartLunqiService(mContext, siteCode,gameCode, mContext.getPackageName());
		}
	}
	
	public static void stopFloatButton(Context mContext){
		if (mContext != null) {
			lunqiServiceCtr.stoptLunqiService(mContext);
		}
	}
	
	/**
	 * A result with no intent or no extras is dropped and no listener is called. An unknown
	 * request code is ignored.
	 */
	public static void handleActivityResult(int requestCode, int resultCode, Intent data){
		
		if(data != null){
			Bundle b = data.getExtras();
			if (b != null) {
				if(requestCode == 110){
					String info = b.getString("info");
					// Only code 1024 is parsed for the passport. If parsing fails, passport keeps
					// its old value, but the login listener still gets the raw info and result
					// code.
					if(resultCode == 1024 ){
						try {
							passport = new JSONObject(info).getString("passport");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (onLoginFinishListener != null) {
						onLoginFinishListener.finish(resultCode, info);
					}
				}else if(requestCode == 111){
					// Exchange results are passed on unparsed, and no SDK state changes.
					String info = b.getString("info");
					if (onExchangeFinishListener != null) {
						onExchangeFinishListener.exchanged(resultCode, info);
					}
				}
			}
		}
	}

	public static void showCustomerService(Context mContext){
		if(mContext != null){
		Intent it = new Intent(mContext,KefuActivity.class);
			mContext.startActivity(it);
		}
	}
	
	/**
	 * The server id sent is preServiceCode plus the postfix. For example, "s" with 3 gives "s3".
	 * This call takes the postfix as an int, while the others take a String.
	 */
	public static void trackEvent_CreatedRole(Context mContext,  String roleLevel, int serverPostfix){
		if (mContext != null) {
			appsflyer_gc.appflyerJueSeChuangJian(mContext, roleLevel, preServiceCode+serverPostfix);
		}
	}
	public static void trackEvent_NewHandPass(Context mContext,  String roleLevel, String serverPostfix){
		if (mContext != null) {
			appsflyer_gc.appflyerXinShouTongguo(mContext, roleLevel, preServiceCode+serverPostfix);
		}
	}
	
	public static void trackEvent_Logout(Context mContext,  String rolName, String postfixOfServer){
		if (mContext != null) {
			appsflyer_gc.gc_out(mContext, rolName, preServiceCode+postfixOfServer);
		}
	}
	
	public static void trackEvent_RoleLogin(Context mContext,  String roleLevel, String serverPostfix){
		if (mContext != null) {
			appsflyer_gc.appflyerJueSeLogin(mContext, roleLevel, preServiceCode+serverPostfix);
		}
	}
	
	public static void trackEvent_LoadResoureBefore(Context mContext){
		if (mContext != null) {
			appsflyer_gc.appflyerJiaZanBefore(mContext);
		}
	}
	
	public static void trackEvent_LoadResoureAfter(Context mContext){
		if (mContext != null) {
			appsflyer_gc.appflyerJiaZanAfter(mContext);
		}
	}
	
}
