/*
 * Static entry points that drive the login, payment, account binding, floating service, Facebook
 * sharing and AppsFlyer tracking SDKs for the Unity player. init must run first. It stores the
 * activity that most methods use, sets up Facebook and AppsFlyer, and loads the site code, game
 * code and key from application meta-data. StartLogin and Recharge open SDK activities for a
 * result. onActivityResult turns those results into a JSON message for a Unity object and records
 * the logged-in user. That user's game id and the key feed the check values built for player data,
 * payment and binding.
 */
package com.unity3d.player;

import an1.loginreg_new.payActivityForNet;
import an1.lunqi.loginBinding.LoginBindingActivity;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.lunqi.popontop.part.lunqiServiceCtr;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.lunqi.sdk.LunplaySdk;
import an1.newloginview.newViewMainLoginActivity;
import an1.part.appsflyer.appsflyer_control;
import an1.part.appsflyer.appsflyer_gc;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.funova.gunsoul.R;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdpartSdk {
	/**
	 * Set only by init; most methods here read it, so calling them before init throws a
	 * NullPointerException.
	 */
	static NativeActivity mActivity;
	public static String siteCode = "GUNANDROID";
	public static String gameCode = "GUN";
	/**
	 * init overwrites lunqiKey1, siteCode and gameCode with the application meta-data entries.
	 */
	public static String lunqiKey1 = "YOUR_LUNPLAY_KEY";
	/**
	 * Replaced by the passport field of a successful login result; it feeds every check value and
	 * is sent as the gameid extra.
	 */
	public static String gameid = "";
	public static String userName = "";
	/**
	 * Cleared by StartLogin and set true only by a successful login result in onActivityResult.
	 */
	public static boolean isLogined = false;
	
	
	/**
	 * Created in init; FBSharePhoto shows its content through this dialog.
	 */
	public static ShareDialog shareDialog = null;  
	public static CallbackManager shareCallbackManager = null;
	
	
	/**
	 * Values set here are replaced if init runs afterwards, because init reloads both codes from
	 * meta-data.
	 */
	public static void SetLunqiInfo(String _siteCode, String _gameCode) {
		siteCode = _siteCode;
		gameCode = _gameCode;
	}
	
	public static void StartLunqiService() {
		lunqiServiceCtr.strartLunqiService(mActivity, siteCode, gameCode, mActivity.getPackageName());
	}
	
	public static void StopLunqiService() {
		Log.i("Unity thirdpart", "call StopLunqiService");
		lunqiServiceCtr.stoptLunqiService(mActivity);
	}
	
	public static void SetPlayerData(String glevel, String moreinfo, String serviceCode, String gameName, String roleId) {
		String ttime = String.valueOf(System.currentTimeMillis());
		// check value: timestamp, then MD5 of site code, key, game id and timestamp
		String ck = ttime+","+MD5.getMD5(siteCode+lunqiKey1+gameid+ttime);
		// The check value and current gameid are stored along with the level, server, game name
		// and role id; ClearPlayerData discards them.
		staticDataForPop.setData(ck, gameid, glevel, moreinfo, serviceCode, gameName, roleId);
	}
	
	public static void ClearPlayerData() {
		staticDataForPop.clearAll();
	}
	
	public static void StartLogin() {
		Log.i("Unity thirdpart", "call thirdpart start login");
		// Reset here so that a failed or cancelled login leaves it false; only a later successful
		// result sets it true again.
		isLogined = false;
		Bundle bundle = new Bundle();
		bundle.putString("siteCode", siteCode);
		bundle.putString("gameCode", gameCode);
		bundle.putString("optiontype", "login");	
		bundle.putString("thepackagename", mActivity.getPackageName());
		
		// The result reaches this class only when the host activity forwards it to
		// onActivityResult.
		Intent intent = new Intent(mActivity, newViewMainLoginActivity.class);
		intent.putExtras(bundle);
		// 110: login request
		mActivity.startActivityForResult(intent, 110);
		Log.i("Unity thirdpart", "StartLogin " + String.format("siteCode:%s, gameCode:%s", siteCode, gameCode));
	}
	
	public static void Recharge(String itemCode, String serverCode, int level, String moreinfo) {
		Log.i("Unity thirdpart", "call thirdpart recharge " + String.format("gameid:%s itemCode:%s serverCode:%s level:%d moreinfo:%s", gameid, itemCode, serverCode, level, moreinfo));
		
		String ttime = String.valueOf(System.currentTimeMillis());
		// Same form as in SetPlayerData: for timestamp t, the value is t, a comma, then the hash
		// of siteCode, lunqiKey1, gameid and t joined with no separator. It is sent under the key
		// "ssionid".
		String ck = ttime+","+MD5.getMD5(siteCode+lunqiKey1+gameid+ttime);
		
		Bundle bundle = new Bundle();
		bundle.putInt("state", 0);
		bundle.putString("gameid", gameid);
		bundle.putString("itemCode", itemCode);
		bundle.putString("siteCode", siteCode);
		bundle.putString("gameCode", gameCode);
		bundle.putString("serverCode", serverCode);
		bundle.putString("ssionid", ck);
		bundle.putString("packageName", mActivity.getPackageName());
		
		bundle.putInt("glevel", level);
		
		// moreinfo must not be null; an empty string leaves the extra out entirely.
		if (!moreinfo.isEmpty()) {
			bundle.putString("moreinfo", moreinfo);
		}
		
		// Recharge results never match the login check in onActivityResult, so they reach Unity as
		// {"code":111,"error":info}.
		Intent intent = new Intent(mActivity, payActivityForNet.class);
		intent.putExtras(bundle);
		// 111: recharge request
		mActivity.startActivityForResult(intent, 111);
	}
	
	public static void BindAccount(String serverCode) {
		Log.i("Unity thirdpart", "call thirdpart bind account " + serverCode);
		
		String ttime = String.valueOf(System.currentTimeMillis());
		String ck = ttime+","+MD5.getMD5(siteCode+lunqiKey1+gameid+ttime);
		
		Bundle bundle = new Bundle();
		bundle.putInt("state", 0);	
		bundle.putString("gameid", gameid);
		bundle.putString("siteCode", siteCode);
		bundle.putString("gameCode", gameCode);
		bundle.putString("serverCode", serverCode);
		bundle.putString("time", ttime);
		// Unlike Recharge, the timestamp is also sent on its own, and the check value goes under
		// "ck".
		bundle.putString("ck", ck);
		
		Intent intent = new Intent(mActivity, LoginBindingActivity.class);
		intent.putExtras(bundle);
		// Started without a request code, so this activity's outcome never reaches
		// onActivityResult.
		mActivity.startActivity(intent);
	}
	
	public static void init(NativeActivity activity) {
		mActivity = activity;
		lunqiSDKBaseSetting.setIsLandscape(false);
		
		// The Facebook SDK is initialized before the ShareDialog is built. The app id is stored in
		// lunqiSDKBaseSetting and read back from there for LunplaySdk.init.
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
		String appid = mActivity.getResources().getString(R.string.an1_lunplaybook_appid);
		lunqiSDKBaseSetting.setFacebookAppID(appid);
		LunplaySdk.init(mActivity.getApplicationContext(), false, lunqiSDKBaseSetting.getFacebookAppID());
		
		new appsflyer_control().callAppsFlyerOncreat(mActivity.getApplicationContext());
		Log.i("Unity thirdpart", "call thirdpart init fb appid:" + appid);
		shareDialog = new ShareDialog(mActivity);
		
		// The cast requires the activity to be a UnityPlayerLaunchActivityFunova, otherwise a
		// ClassCastException is thrown. These reads overwrite the default field values and any
		// earlier SetLunqiInfo call.
		siteCode = ((UnityPlayerLaunchActivityFunova)mActivity).GetApplicationMetaData("SITECODE");
		gameCode = ((UnityPlayerLaunchActivityFunova)mActivity).GetApplicationMetaData("GAMECODE");
		lunqiKey1 = ((UnityPlayerLaunchActivityFunova)mActivity).GetApplicationMetaData("LUNPLAYKEY1");
		
		Log.i("Unity thirdpart", "sdk init " + String.format("siteCode:%s, gameCode:%s", siteCode, gameCode));
	}
	
	public static void onCreate(Bundle profilerData) {
		
	}

	public static void onDestroy() {
		Log.i("Unity thirdpart", "onDestroy");
		// Stopping the service here ties its lifetime to the host activity's destruction.
		StopLunqiService();
	}

	public static void onPause() {
	}
	
	public static void FBSharePhoto(String imagePath, String message) {
		Bitmap image = BitmapFactory.decodeFile(imagePath);

		SharePhoto photo = new SharePhoto.Builder()
			.setBitmap(image)
			.setCaption(message)
			.build();
		
		SharePhotoContent content = new SharePhotoContent.Builder()
			.addPhoto(photo)
			.build();
		
		// Relies on init having created shareDialog.
		shareDialog.show(content);
	}

	public static void onResume() {
	}

	public static void appFlayerEvent0(String eventName) {
		try {
			// eventName must name a method that appsflyer_gc declares with exactly one Context
			// parameter; for example "x" looks up x(Context). A failed lookup or invocation is
			// caught and printed, and the caller is not told.
			Method eventMethod = appsflyer_gc.class.getDeclaredMethod(eventName, Context.class);
			if (eventMethod != null) {
				eventMethod.invoke(appsflyer_gc.class, mActivity.getApplicationContext());
				Log.i("Unity thirdpart", eventName );
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void appFlayerEvent2(String eventName, String arg0, String arg1) {
		try {
			// Same lookup, but the method must take a Context followed by two Strings.
			Method eventMethod = appsflyer_gc.class.getDeclaredMethod(eventName, Context.class, String.class, String.class);
			if (eventMethod != null) {
				eventMethod.invoke(appsflyer_gc.class, mActivity.getApplicationContext(), arg0, arg1);
				Log.i("Unity thirdpart", eventName );
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public static String GetChannelName() {
		// The channel name comes from a string resource, not from meta-data.
		return mActivity.getResources().getString(R.string.lunplay_custom_channel);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		String info = "";
		// Missing data or missing extras only shows a toast, and Unity receives no message.
		if (data != null) {
			Bundle bunde = data.getExtras();
			if (bunde == null) {
				Toast.makeText(mActivity, "数据不完整  bundle，请再次进入", Toast.LENGTH_SHORT).show();
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					// The request code is echoed so Unity can tell login results from recharge
					// results.
					jsonObject.put("code", requestCode);
					String infoString = bunde.getString("info");
					
					// 110 is the login request, 1024 the successful login result
					if  (requestCode == 110 &&
						resultCode == 1024) {
						// If info is not valid JSON or lacks username or passport, the catch below
						// logs the error and no message is sent. When only passport is missing,
						// userName has already changed.
						JSONObject jsonLogin = new JSONObject(infoString);
						ThirdpartSdk.userName = jsonLogin.getString("username");
						ThirdpartSdk.gameid = jsonLogin.getString("passport");
						ThirdpartSdk.isLogined = true;
						
						jsonObject.put("data", jsonLogin);
					} else {
						// Any request other than a login that succeeded ends up here, e.g.
						// {"code":110,"error":info} for a failed login.
						jsonObject.put("error", infoString);
					
					}
					// Sent to the GameObject "LunplaySDK", for example
					// {"code":110,"data":{"username":…,"passport":…}}.
					UnityPlayer.UnitySendMessage("LunplaySDK", "OnGetLunplayResults", jsonObject.toString());
					Log.i("Unity thirdpart", "resultCode = " + resultCode);
					Log.i("Unity thirdpart", "info = " + info);
				} catch (JSONException e) {
					Log.e("Unity thirdpart", "OnActivityResult exception requestCode:" + requestCode);
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(mActivity, "数据不完整 data，请再次进入",
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void onNewIntent(Intent intent) {
		
	}

	public static void onStop() {
		
	}

	public static void onRestart() {
		
	}
}
