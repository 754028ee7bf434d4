/*
 * Static helpers that send app activation, deactivation, purchases and add-to-cart events to the
 * Facebook App Events logger; the activation calls use the app id from the SDK settings.
 */
package an1.facebookPart.useTools;

import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class facebookAddsPart
{
	public static void myOnReSume(Context context)
	{
		AppEventsLogger.activateApp(context,lunqiSDKBaseSetting.getFacebookAppID());
	}
	
	public static void myOnPause(Context context)
	{
		AppEventsLogger.deactivateApp(context,lunqiSDKBaseSetting.getFacebookAppID());
	}
	
	public static void myOnPurchase(Context context,double priceDouble,String currencyCode)
	{
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		// Currency.getInstance throws IllegalArgumentException for an unknown ISO code; the price
		// goes through BigDecimal.valueOf, so 30.5 is logged as 30.5.
		logger.logPurchase(BigDecimal.valueOf(priceDouble),Currency.getInstance(currencyCode));

	}
	public static void myOnPurchaseTWD(Context context,double priceDouble)
	{
		myOnPurchase(context,priceDouble,"TWD");
	}
	
	
	public static void myOnPurchaseAll(Context context,double priceDouble,String payprod,String payid)
	{
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		Bundle params = new Bundle();				                     
		// Logged as an added-to-cart event in TWD with priceDouble as its value; payid is the
		// content type and payprod the content id.
		params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "TWD");
		params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,payid);
		params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,payprod);	
		logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART,priceDouble,params);	

	}
	
	
}
