/*
 * Offers the mo9 channel as a list-based payment screen on top of MyListBuildActivity.
 * buildAdapter first settles a country code, which fixes the currency and paytype before the
 * parent builds the list. Clicking an item posts an order request on getclickdatathread. The reply
 * reaches dealwithact, which takes the pay url and lpOrderId and opens Mo9PayActivity with request
 * code 100. A return with result 10 asks the server to confirm that lpOrderId, with the answer
 * routed to hRefresh.
 */
package an1.payfor_mo9_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import paysdk.Mo9PayActivity;

public class PayForAct_mo9 extends MyListBuildActivity{
	
	/**
	 * countryCode is cached after the first buildAdapter call. curry is replaced there with CNY or
	 * USD. lpOrderId is set by buildorderdata and read in onActivityResult.
	 */
	String countryCode = null;
	String curry = "usd";
	String lpOrderId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// paytype is reset to keeykeyword.pinxiang here and in onResume, and buildAdapter later
		// replaces it with Mo9CNY or Mo9USD.
		paytype = keeykeyword.pinxiang;
		super.onCreate(savedInstanceState);
		LogShow.mykind().loginfo("onCreate","it'ok");
	}

	@Override
	public void onResume() {
		paytype = keeykeyword.pinxiang;
		super.onResume();
	}

	@Override
	public void getclickdata(int num,Object obj)
	{
		// The clicked item must be a beanzfb, and its amount is sent as money in the currency
		// chosen by buildAdapter.
		beanzfb getone=(beanzfb)obj;
		String bcode="https://pay.payservice.example/store/mo9/initmo9pay_url.jsp";
        StringBuilder sb=new StringBuilder();
        sb.append("&passport="+keeykeyword.passport);
        sb.append("&money="+getone.amount);
        sb.append("&currency="+curry);
        sb.append("&siteCode="+keeykeyword.siteCode);
        sb.append("&serverCode="+keeykeyword.serverCode);
        sb.append("&payType="+keeykeyword.payType);
        sb.append("&payTag=payGpointAndLpoint");
        sb.append("&gameCode="+keeykeyword.gameCode);
        sb.append("&payGameLpoint="+userInfoKeeper.getMyKind().getLpointByState());//給目前L點值
        sb.append("&packageName="+keeykeyword.packageName);
        sb.append("&lc="+countryCode);
        new getclickdatathread(bcode,sb.toString()).start();
	}	
    @Override
	public void dealwithact(Object obj) 
	{
		String order = (String) obj;
		String url = null;
		url = buildorderdata(order);
		// Request code 100 ties the pay screen's return to the check in onActivityResult.
		startSDKPayFlow(url);
        
	}
	@Override
	public void dealwithotheract(int id, Object obj) {
		// Any other list action only shows a toast asking the user to pick another channel.
		Toast.makeText(this, "此渠道不能儲值，請換一個儲值渠道", Toast.LENGTH_SHORT)
		.show();
	}
	private String buildorderdata(String str) {
		String strtempall = null;
		try {
				JSONObject  jsonObject = new JSONObject(str);
                // Code "9" yields the url and stores lpOrderId. Any other code shows the Error_005
                // dialog and returns null. A reply without code throws JSONException, which is
                // caught and also gives null.
                if(jsonObject.getString("code").equals("9"))
                {
                	strtempall = jsonObject.getString("url");
                	lpOrderId = jsonObject.getString("lpOrderId");

                }else
                {
                	myshowdialog(R.string.Error_005,R.string.Error_005_w);

                }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strtempall;
	}
	
	
	private void startSDKPayFlow(String url) 
	{
		startActivityForResult(new Intent(this, Mo9PayActivity.class).putExtra("url", url), 100);
	}

	
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent intent) 
	{
		LogShow.mykind().loginfo("onActivityResult", "RESULT reqCode:"+reqCode+",resCode:"+resCode);
	    // Only request 100 returning result 10 triggers the server check. Every other result is
	    // only logged.
	    if (reqCode == 100 && resCode == 10) 
 		{
	    	// 本地处理充值结果，可能收款了，也可能没收到款要及时请求server确认
			String sendstr="https://pay.payservice.example/store/mo9/checkmo9pay_url.jsp";
			StringBuilder builder=new StringBuilder();
			
	    	builder.append("&lpOrderId="+lpOrderId);
	    	builder.append("&passport="+keeykeyword.passport);
            
            new totlejob(hRefresh).sentback(sendstr, builder.toString());
            
		} 
	   
	}
/**
 * A ready SIM gives its country ISO code. Otherwise the code comes from a server lookup, and if
 * that yields nothing, from the device's default locale.
 */
private String getlc()
{
	String lc = null;
	TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

	if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)
	{
		lc = telMgr.getSimCountryIso();
	}else
	{
		lc = getLocalIpAddress();
		if(lc == null){
			Locale curLocale = Locale.getDefault();
			lc = curLocale.getCountry();
		}
			
	}

	return lc;
}
	@Override
	public MyAdapter buildAdapter() 
	{
		if(countryCode == null)
			countryCode = getlc().trim();
		
		MyAdapter adapter;
		if(countryCode == null)
		{
			hRefresh.obtainMessage(2,1,0,1).sendToTarget();
			adapter = null;
		}
		else
		{
			// Compares all four letter cases of "cn": for example, SIM "cn" picks CNY and Mo9CNY,
			// while "us" picks USD and Mo9USD.
			if(countryCode.equals("CN") || countryCode.equals("cn") || countryCode.equals("Cn") || countryCode.equals("cN")){
				curry = "CNY";
				paytype = "Mo9CNY";	
			}else{
				curry = "USD";
				paytype = "Mo9USD";
			}
			adapter = super.buildAdapter();
		}
		return adapter;
	}
	public String getLocalIpAddress() 
	{
		// Without a connection this returns null, so getlc falls back to the locale.
		if (!this.isConnectInternet()) {
			return null;
		}
		String sendstr;
		StringBuilder builder;
		String dealstr = null;
		sendstr = "http://port.payservice.example/ipcheck/index.jsp";
		builder = new StringBuilder();
		builder.append("&tag=mo9");
		dealstr = httpstuf.getthis().setbypost(sendstr,builder.toString());
		// A reply of "0" counts as no answer and becomes null, which also leads to the locale
		// fallback.
		if(dealstr.equals("0"))
			dealstr = null;
		
		return dealstr;
	}
	public static boolean isIp(String IP){ //判斷是否是一個IP 
		boolean b = false; 
		IP = trimSpaces(IP); 
		
		
		if(IP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")){ 
		String s[] = IP.split("\\."); 
		if(Integer.parseInt(s[0])<255) 
		if(Integer.parseInt(s[1])<255) 
		if(Integer.parseInt(s[2])<255) 
		if(Integer.parseInt(s[3])<255) 
		b = true; 
		} 
		return b; 
	} 

	public static String trimSpaces(String IP){ //去掉IP字符串前後所有的空格 
		while(IP.startsWith(" ")){ 
		IP= IP.substring(1,IP.length()).trim(); 
		} 
		while(IP.endsWith(" ")){ 
		IP= IP.substring(0,IP.length()-1).trim(); 
		} 
		return IP; 
} 
}
