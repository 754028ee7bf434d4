package an1.zt.totalset;

import an1.payfor_mycard_tool.HttpUtil;

/**
 * Lazily created singleton over HttpUtil.HttpURL. Every request method passes through setbypost.
 * All except setbypost replace a null reply with "wrong,try again" and log the result, so their
 * callers never get null.
 */
public class httpstuf {


 
	public static httpstuf getthis = null;
	//single
	httpstuf()
	{
	};
	
	//single
	public static httpstuf getthis(){ 
		if (getthis==null) {
			getthis = new httpstuf();
		}
		return  getthis;
	}
    
	//发起请求
	public String setbyget(String struil) {		
		String reply = null;
		// The URL itself is also sent as the parameter string.
		String strResult = getthis().setbypost(struil, struil);
		if (strResult!=null) {			
			reply = strResult;	
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		else
		{
			reply ="wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		
		return reply;
	}

	public String setbyget(String struil,String name) {
		// Only name is sent as the parameter string.
		String reply = "";
		String strResult = getthis().setbypost(struil, name);
		if (strResult!=null) {
			reply = strResult;
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		else
		{
			reply ="wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		
		return reply;
	}

	public String setbyget_init(String struil,String params) {		
		String reply = null;
		
		// A "?" is appended to the URL before sending; params must not be null or toString throws.
		String strResult = getthis().setbypost(struil+"?", params.toString());
		if (strResult!=null) {			 
			reply = strResult;	
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		else
		{
			reply ="wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		
		return reply;
	}
    
	//发起post请求	
	public String setbypost(String struil,String paramter) {		
		String strResult = null;
		HttpUtil myhs = new HttpUtil();		
		strResult = myhs.HttpURL(struil, paramter);
		return strResult;
	}

    //发起post请求	
	public String setbypostByTimeOut(String struil,String params) {	
		String reply = null;
		String strResult = getthis().setbypost(struil, params);
		if (strResult!=null) {			 
			reply = strResult;	
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		else
		{
			reply ="wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", reply);
		}
		
		return reply;
	}
}
