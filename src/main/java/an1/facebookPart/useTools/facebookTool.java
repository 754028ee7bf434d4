/*
 * Wraps Facebook login. init sets up the SDK, a callback manager and the login callback, and fills
 * the fields the other methods use, so it must run first. runClick starts the login, and the host
 * activity passes its onActivityResult data to dealOnActivityResult. The outcome reaches the
 * fbCallBack as one of the four code constants, together with a token or an error text.
 */
package an1.facebookPart.useTools;

import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class facebookTool
{

	private CallbackManager callbackManager;
	private LoginManager loginManager= null;
	private fbCallBack callBack=null;
	

	/**
	 * Result codes passed as the what argument; 2003 means login succeeded but no current token
	 * was found.
	 */
	public final static int FACEBOOKTOOL_SIGN_SUCCESS=2000;
	public final static int FACEBOOKTOOL_SIGN_ONCANCEL=2001;
	public final static int FACEBOOKTOOL_SIGN_ONERROR=2002;
	public final static int FACEBOOKTOOL_SIGN_SUCCESS_NOTOK=2003;

	
	public void init(Context context,fbCallBack callback)
	{
		callBack = callback;
		FacebookSdk.sdkInitialize(context.getApplicationContext());
		FacebookSdk.setApplicationId(lunqiSDKBaseSetting.getFacebookAppID());
		callbackManager = CallbackManager.Factory.create();
		this.loginManager = LoginManager.getInstance();
		this.loginManager.registerCallback(callbackManager,new FacebookCallback<LoginResult>()
				{
					@Override
					public void onSuccess(LoginResult loginResult)
					{
						// The token is read from the SDK's current access token, not from
						// loginResult.
						String token =getAccessToken();
						int id=FACEBOOKTOOL_SIGN_SUCCESS;
						if(token==null)id=FACEBOOKTOOL_SIGN_SUCCESS_NOTOK;
						callBack.callBackForFb(id, 0, 0, token, null);
					}

					@Override
					public void onCancel()
					{
						callBack.callBackForFb(FACEBOOKTOOL_SIGN_ONCANCEL, 0, 0, null, null);
					}

					@Override
					public void onError(FacebookException exception)
					{
						// The error message travels in the grant_type argument.
						callBack.callBackForFb(FACEBOOKTOOL_SIGN_ONERROR, 0, 0, exception.getMessage(), null);
					}

				});
	}

	
	
	public String getAccessToken()
	{//回傳access-toke 沒有成功取回null
		String facebookAccessToken = null;
		boolean facebookIsLogin = AccessToken.getCurrentAccessToken() != null;
		if (facebookIsLogin)
		{
			facebookAccessToken = AccessToken.getCurrentAccessToken().getToken();

		}
		return facebookAccessToken;
	}

	
	public int runClick(Activity activity)
	{
		// 開啟facebook 0是正常
		int nowo = 0;
		
		// Requests publish permissions with a null permission list; the return value is always 0.
		loginManager.logInWithPublishPermissions(activity, null);

		return nowo;
	}

	
	
	public void runLogout()
	{
		loginManager.logOut();
	}

	
	public void dealOnActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Without this forwarding, the registered login callback is never invoked.
		callbackManager.onActivityResult(requestCode,resultCode,data);
		
	}

}
