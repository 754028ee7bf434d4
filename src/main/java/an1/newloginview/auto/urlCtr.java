/*
 * Sends account requests to a game-portal login service and turns each JSON reply into a msgBean.
 * The requests cover login, registration, guest login, password change and recovery, account
 * upgrade, and exchanging third-party tokens. Every public method takes the same path: it builds a
 * query string of "&key=value" pairs, checks connectivity through totlejob, posts through the
 * httpstuf singleton and parses the returned body. It then compares the reply's "code" with the
 * one success code for that action and fills the msgBean through the private set* helpers. Some
 * successes write the returned session ID into the userInfoKeeper singleton, or the raw reply into
 * keeykeyword.info, and later calls and callers read that shared state.
 */
package an1.newloginview.auto;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.lunqi.outPutSetting.lunqiSDKBaseSetting;
import an1.payfor_mycard_tool.AlgorithmUtil;
import an1.payfor_mycard_tool.JianTingTool;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;
import an1.zt.totalset.typeUrl;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so instances hold no state of their own. Each call builds a fresh msgBean and
 * returns it to the caller, so results never mix between calls.
 */
public class urlCtr {
    
    /**
     * Logs in with a username and password, both AES-encoded by AlgorithmUtil and flagged with
     * encryption=yes. A reply code of 1000 that carries a sessionID counts as success: the session
     * is saved in userInfoKeeper and the reply's "type" becomes the msgBean title. Any other
     * outcome comes back as an error msgBean, and no exception leaves the method for a bad reply.
     */
    public msgBean forLogin(Context context, String sUsername,
            String sPassword) {
        String fucname = "forLogin";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://login.gameportal.example/login.do?";
        StringBuilder params = new StringBuilder();
        //密碼加密
        params.append("&username=" + AlgorithmUtil.getAESEncode(sUsername));
        params.append("&password=" + AlgorithmUtil.getAESEncode(sPassword));
        params.append("&encryption="+ "yes");

        params.append("&method=js_login");
        params.append("&siteCode=lunplay");
        params.append("&t=1378215459501");
        params.append("&ck=CHECK_KEY_PLACEHOLDER");
        params.append("&ismobile=yes");
        
        params.append("&scheme=https");
        params.append("&gameCode=" + keeykeyword.gameCode);
        
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        
       
        // Offline devices never reach the server; the result is the HTTP error with this method's
        // tag in obj.
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;
            
            // setbypost returns the reply body as a string, and the JSON handling below works on
            // that returned value.
            strrusult = httpstuf.getthis().setbypost(url,params.toString());
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                // A reply without "code" yields ERRORCODE_NOCODE, which never equals 1000, so it
                // falls to the server-error branch.
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1000){
                    // A null fallback makes a missing sessionID detectable. A code-1000 reply
                    // without it is then reported as a server error whose arg2 is still 1000.
                    String mysessionID = obj.optString("sessionID", null);
                    if(mysessionID == null){
                        msg = setServerResultError(context, msg, key, strmsg,fucname);
                    }else{
                        // Missing "type" leaves an empty title rather than null.
                        String type = obj.optString("type","");
                        msg = setServerOK(context, msg, key, strmsg);
                        msg.setTitle(type);
                        userInfoKeeper.getMyKind().putinsessionID(mysessionID);
                    }
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
        }
        return msg;
    }
    
   
    /**
     * Asks the service to authorise a mobile login for the given site and session ID. Typically
     * that session ID was stored by an earlier forLogin, getUserMsg or forreg. Reply code 1406 is
     * success.
     */
    public msgBean getPosspoart(Context context,String SiteID,
            String mysessionID) {
        String fucname = "getPosspoart";
        msgBean msg = new msgBean();
        
        
      //進行網路連結
         String url = "https://login.gameportal.example/login.do?";
        StringBuilder params = new StringBuilder();
        // SiteID and the session ID are appended exactly as given, without URL encoding.
        params.append("&sitecode=" + SiteID);
        params.append("&mos=android");        
        params.append("&method=mobile_auth");        
        params.append("&SessionID_LP=" + mysessionID);        
        params.append("&type=login");        
        params.append("&scheme=https");        
        params.append("&gameCode=" + keeykeyword.gameCode);
        
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
       
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;
            
            strrusult = httpstuf.getthis().setbypost(url,params.toString()); 
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1406){
                    // On success the whole reply is kept as a JSON string in the shared
                    // keeykeyword.info. The returned msgBean carries only the message and code, so
                    // callers must read the details from keeykeyword.
                    keeykeyword.info = obj.toString();
                    msg = setServerOK(context, msg, key, strmsg);
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);                    
                }
                
            } catch (JSONException e) {
                msg = setJsonError(context, msg,fucname);                
            }
        }
        return msg;
    }

    /**
     * Exchanges a Facebook access token for a portal session, sending the Facebook app ID from
     * lunqiSDKBaseSetting, at the partner endpoint. Reply code 1400 means success, and the session
     * ID is then stored in userInfoKeeper with "type" as the title.
     */
    public msgBean getUserMsg(Context context,String AccessToken) {
       String fucname = "getUserMsg";
       msgBean msg = new msgBean();
       
       //進行網路連結
        String url = "https://port.gameportal.example/partner/portOpenWebAccess.do";
        StringBuilder params = new StringBuilder();
        params.append("&access_token=" + AccessToken);
        params.append("&mos=android");    
       
       params.append("&method=fbuserLoginGameForMobile");
       params.append("&appid=" + lunqiSDKBaseSetting.getFacebookAppID());  
      
       params.append("&scheme=https");        
       params.append("&gameCode=" + keeykeyword.gameCode);
      
       params.append("&language=" + context.getString(R.string.language));
       params.append("&packageName=" + context.getPackageName());
       params.append("&os=" + context.getString(R.string.os));
      
       if(!new totlejob().isConnectInternet(context)){
           msg = setHttpError(context, msg,fucname);
       }else{
           String strrusult = null;
           strrusult = httpstuf.getthis().setbypost(url,params.toString());
           
           try {
               JSONObject obj = new JSONObject(strrusult);
               
               int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
               String strmsg = obj.optString("msg", "返回錯誤");
               
               if(key == 1400){
                   // getString throws when sessionID is absent. A 1400 reply without it therefore
                   // ends in the catch block as a JSON error, not as a server error.
                   String mysessionID = obj.getString("sessionID");    
                   userInfoKeeper.getMyKind().putinsessionID(mysessionID);
                   String type = obj.optString("type","");
                   
                   msg = setServerOK(context, msg, key, strmsg);
                   msg.setTitle(type);
                   userInfoKeeper.getMyKind().putinsessionID(mysessionID);
               }else{
                   msg = setServerResultError(context, msg, key, strmsg,fucname);
               }
               
           } catch (JSONException e) {
               msg = setJsonError(context, msg,fucname);
           }
       }         
       return msg;
    }
    
    /**
     * Registers a new account. The password is AES-encoded and sent twice, as password and
     * repassword, so the confirmation always matches. The email is URL-encoded. Reply code 1100 is
     * success and stores the new session ID in userInfoKeeper like forLogin.
     */
    public msgBean forreg(Context context,String username,String password,String email) {
        String fucname = "forreg";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://login.gameportal.example/login.do?";
        StringBuilder params = new StringBuilder();
        params.append("&username=" + AlgorithmUtil.getAESEncode(username));
        params.append("&password=" + AlgorithmUtil.getAESEncode(password));
        params.append("&repassword=" + AlgorithmUtil.getAESEncode(password));

        params.append("&encryption="+ "yes");
        params.append("&method=js_register");
        params.append("&email="+ encode(email));                 
        params.append("&ref="+ "android");         
      //也要https
        params.append("&scheme=https");        
        params.append("&gameCode=" + keeykeyword.gameCode);
        
    
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;

            // Only the endpoint URL is logged; the query string with the credentials is not.
            Log.d("urllp1", url);
            strrusult = httpstuf.getthis().setbypost(url,params.toString());   
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1100){
                    // getString throws when sessionID is absent, so that case is reported through
                    // the JSON error path.
                    String mysessionID = obj.getString("sessionID");
                    if(mysessionID == null){
                        msg = setServerResultError(context, msg, key, strmsg,fucname);
                    }else{
                        String type = obj.optString("type","");
                        msg = setServerOK(context, msg, key, strmsg);
                        msg.setTitle(type);
                        userInfoKeeper.getMyKind().putinsessionID(mysessionID);
                    }
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
        }         
        return msg;
    }
    
    /**
     * Guest ("fast") login, identified by device values from JianTingTool. data[0] decides the
     * request shape. "no" means a returning guest, and data[1] to data[4] must then hold id, ps,
     * siteCode and t. Any other value sends only isFirst and the device identifiers. Reply code
     * 1400 is success, and the whole reply JSON is attached as objData for the caller to read.
     */
    public msgBean forTryPlayLogin(Context context,String data[]) {
        String fucname = "forTryPlayLogin";
        msgBean msg = new msgBean();
        String imei = "";
        String xuhaoNum = "";
        // Any failure while reading device identifiers is swallowed, and whatever was assigned
        // stays. If get(1) throws, imei keeps its raw value, possibly the text "null", and
        // xuhaoNum stays empty.
        try{
             ArrayList<String> strArray = new ArrayList<String>();             
             strArray = new JianTingTool().getimei(context);
             imei = strArray.get(0);
             xuhaoNum = strArray.get(1);
            // null, empty and the literal text "null" all collapse to an empty string, so the
            // request never sends "imeiNum=null".
            if(imei == null || "".equals(imei) || "null".equals(imei) ){
                imei = "";
            }
            if(xuhaoNum == null || "".equals(xuhaoNum) || "null".equals(xuhaoNum) ){
                xuhaoNum = "";
            }
        }catch(Exception e){
            
        }
        // The null check runs before any network work. A null array returns a base-data error
        // whose message is the fixed text passed here.
        if(data == null){
            msg = setBaseDataError(context, msg, "關鍵參數數組為空",fucname);
            return msg;
        }
        
        // data[0] must be non-null, and for "no" the array needs at least five elements; otherwise
        // an exception leaves this method.
        String isFirst = data[0];  
        StringBuilder params = new StringBuilder();
        params.append("&method=mobile_fast_login");
        if(isFirst.equals("no")){
            params.append("&isFirst=" + isFirst);
            params.append("&id=" + data[1]);
            params.append("&ps=" + data[2]);
            params.append("&siteCode=" + data[3]);
            params.append("&t=" + data[4]);
            params.append("&imeiNum=" + imei);
            params.append("&xuhaoNum=" + xuhaoNum);
            params.append("&scheme=https");
            params.append("&gameCode=" + keeykeyword.gameCode);
            
            params.append("&language=" + context.getString(R.string.language));
            params.append("&packageName=" + context.getPackageName());
            params.append("&os=" + context.getString(R.string.os));
        }else{
            params.append("&isFirst=" + isFirst);
            params.append("&imeiNum=" + imei);
            params.append("&xuhaoNum=" + xuhaoNum);
            params.append("&scheme=https");
            params.append("&gameCode=" + keeykeyword.gameCode);
            
            params.append("&language=" + context.getString(R.string.language));
            params.append("&packageName=" + context.getPackageName());
            params.append("&os=" + context.getString(R.string.os));
        }
        

        String url = "https://login.gameportal.example/login.do?";
        // Runs with the same URL and query string before the connectivity check, so it is reached
        // even when the device is offline.
        typeUrl.typeUrlLogi(url, params.toString());
        
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;
            
            strrusult = httpstuf.getthis().setbypost(url,params.toString());
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1400){
                    
                    msg = setServerOK(context, msg, key, strmsg,obj);
                    // The title falls back to "ErrorTypeCode" when the reply has no "type". No
                    // session ID is stored here; callers take it from the attached reply.
                    msg.setTitle(obj.optString("type","ErrorTypeCode"));
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
        }         
        return msg;
    }
    /**
     * Changes a password. All four values are URL-encoded as UTF-8 text, not AES-encoded. Both
     * new-password fields are sent as given, so any check that they match is left to the server.
     * Reply code 1006 is success, and the reply is attached as objData.
     */
    public msgBean forChangePW(Context context,String username,String password,String newpassword1,String newpassword2) {
        String fucname = "forChangePW";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://login.gameportal.example/login.do?";
        StringBuilder params = new StringBuilder();
        params.append("&username=" + encode(username));
        params.append("&password=" + encode(password) );
        params.append("&method=js_changePassword");
        params.append("&isMobile="+ "yes");
        params.append("&newpassword="+ encode(newpassword1));    
        params.append("&renewpassword="+ encode(newpassword2));         
      //也要https
        params.append("&scheme=https");        
        params.append("&gameCode=" + keeykeyword.gameCode);
        
    
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;

            strrusult = httpstuf.getthis().setbypost(url,params.toString());   
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1006){
                    msg = setServerOK(context, msg, key, strmsg,obj);
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
        }  
        return msg;
    }
    
    /**
     * Exchanges a Google ID token for a portal session at the Google endpoint. Reply code 1400 is
     * success. The session ID, or "" when missing, goes into obj and the full reply into objData;
     * nothing is written to userInfoKeeper. Error results carry the tag "forGPIDToken".
     */
    public msgBean forGPSessionID(Context context,String idToken) {
        String fucname = "forGPIDToken";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://port.gameportal.example/google/mobile_request.jsp";
        StringBuilder params = new StringBuilder();
        
        params.append("&access_token=" + idToken);
        // The package name is sent under both "packagename" and "packageName".
        params.append("&packagename=" + context.getPackageName());
        params.append("&gameCode=" + keeykeyword.gameCode);
        
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        //也要https
          params.append("&scheme=https");        
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;

            strrusult = httpstuf.getthis().setbypost(url,params.toString());   
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1400){
                    
                    String sessionID = obj.optString("sessionID","");
                    msg = setServerOK(context, msg, key, strmsg,sessionID,obj);
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
        }  
        return msg;
    }
    
    /**
     * Asks the Google init endpoint for an app ID, keyed by the shared siteCode and gameCode.
     * Unlike the other calls, success is reply code 1, and the server message is replaced by a
     * fixed success text. The app ID, or "" when missing, goes into obj and the full reply into
     * objData.
     */
    private msgBean forGPAppID(Context context,String idToken) {
        String fucname = "forGPAppID";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://port.gameportal.example/google/mobile_init_request.jsp";
        StringBuilder params = new StringBuilder();
        
        params.append("&siteCode=" + keeykeyword.siteCode);
        
        params.append("&gameCode=" + keeykeyword.gameCode);
        
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        
         //也要https
        params.append("&scheme=https");        
        
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;

            strrusult = httpstuf.getthis().setbypost(url,params.toString());   
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1){
                    
                    String appid = obj.optString("appid","");
                    strmsg = "獲取APPID成功";
                    msg = setServerOK(context, msg, key, strmsg,appid,obj);
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
        }  
        return msg;
    }
    
    /**
     * Upgrades the account behind SessionID to one with a username, password and email. The three
     * text fields are URL-encoded; the session ID is appended raw. Reply code 1108 is success, and
     * the reply is attached as objData.
     */
    public msgBean forBindSessionID(Context context,String username,String password,String repassword,String emailvalue,String SessionID) {
        String fucname = "forBindSessionID";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://login.gameportal.example/login.do?";
        StringBuilder params = new StringBuilder();
        params.append("&username=" + encode(username));
        params.append("&password=" + encode(password) );
        params.append("&repassword=" + encode(repassword) );
        params.append("&method=upgradeUserAccount");
        params.append("&email="+ encode(emailvalue));                 
        params.append("&SessionID_LP="+ SessionID);               
      //也要https
        params.append("&scheme=https");        
        params.append("&gameCode=" + keeykeyword.gameCode);
        
    
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;

            strrusult = httpstuf.getthis().setbypost(url,params.toString());  
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1108){
                    msg = setServerOK(context, msg, key, strmsg,obj);
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
            
            
           
        }  
        return msg;
    }
    
    
    /**
     * First step of password recovery, sending the username, email and the isIPGame resource
     * value. Reply code 1020 is success, and the reply is attached as objData.
     */
    public msgBean forGetBackPws(Context context,String username,String email) {
        String fucname = "forBindSessionID";
        msgBean msg = new msgBean();
        
        //進行網路連結
        String url = "https://login.gameportal.example/login.do?";
        StringBuilder params = new StringBuilder();
        params.append("&username=" + encode(username));
        params.append("&isIPGame=" + context.getString(R.string.isIPGame) );
        params.append("&method=getPasswd_step1");
        params.append("&email="+ encode(email));                 
        params.append("&isMobile=yes");               
        params.append("&scheme=https");        
        params.append("&gameCode=" + keeykeyword.gameCode);
        
    
        params.append("&language=" + context.getString(R.string.language));
        params.append("&packageName=" + context.getPackageName());
        params.append("&os=" + context.getString(R.string.os));
        
        if(!new totlejob().isConnectInternet(context)){
            msg = setHttpError(context, msg,fucname);
        }else{
            String strrusult = null;

            strrusult = httpstuf.getthis().setbypost(url,params.toString());  
            
            try {
                JSONObject obj = new JSONObject(strrusult);
                int key = obj.optInt("code", msgBean.ERRORCODE_NOCODE);
                String strmsg = obj.optString("msg", "返回錯誤");
                if(key == 1020){

                    msg = setServerOK(context, msg, key, strmsg,obj);
                }else{
                    msg = setServerResultError(context, msg, key, strmsg,fucname);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
                msg = setJsonError(context, msg,fucname);
            }
            
            
           
        }  
        return msg;
    }
    
    /**
     * URL-encodes a form value as UTF-8, for example "a b&c" becomes "a+b%26c", so a user value
     * cannot add extra "&" pairs. UTF-8 is always supported by Java, so the fallback that returns
     * the raw value does not trigger in practice. A null value is not guarded here.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Marks a connectivity failure. The title and message come from the Error_002 and Error_002_w
     * string resources. The type is TYPE_ERROR_BASE with arg1 ERRORCODE_HTTP, and obj holds the
     * calling method's tag so a handler can tell which request failed.
     */
    private msgBean setHttpError(Context context, msgBean msg,String name){
        msg.setTitle(context.getResources().getString(R.string.Error_002));
        msg.setMsg(context.getResources().getString(R.string.Error_002_w));
        msg.setWhat(msgBean.TYPE_ERROR_BASE);
        msg.setArg1(msgBean.ERRORCODE_HTTP);
        msg.setObj(name);
        
        return msg;
    }
    /**
     * Marks an unreadable reply with a fixed message and ERRORCODE_JSON. Unlike setHttpError it
     * sets no title, so the msgBean keeps whatever title it had.
     */
    private msgBean setJsonError(Context context, msgBean msg,String name){
        msg.setMsg("網絡不穩定，傳輸錯誤，請再次嘗試");
        msg.setWhat(msgBean.TYPE_ERROR_BASE);
        msg.setArg1(msgBean.ERRORCODE_JSON);
        msg.setObj(name);
        return msg;
    }
    /**
     * Marks a reply that parsed but did not carry the expected success code. The server's message
     * text is kept. arg1 is ERRORCODE_RESULTERROR and arg2 is the server's own code, so a handler
     * can branch on the exact server answer.
     */
    private msgBean setServerResultError(Context context, msgBean msg,int code,String value,String name){
        msg.setMsg(value);
        msg.setWhat(msgBean.TYPE_ERROR_SERVER);
        msg.setArg1(msgBean.ERRORCODE_RESULTERROR);
        msg.setArg2(code);
        msg.setObj(name);
        return msg;
    }
    /**
     * The three success overloads all set TYPE_OK and put the server code in arg2; none of them
     * touch arg1. This one carries only the message, for calls whose useful result was already
     * stored in shared state.
     */
    private msgBean setServerOK(Context context, msgBean msg,int code,String value){
        msg.setMsg(value);
        msg.setWhat(msgBean.TYPE_OK);
        msg.setArg2(code);
        return msg;
    }
    /**
     * Adds the parsed reply as objData so the caller can read any field from it.
     */
    private msgBean setServerOK(Context context, msgBean msg,int code,String value,Object data){
        msg.setMsg(value);
        msg.setWhat(msgBean.TYPE_OK);
        msg.setArg2(code);
        msg.setObjData(data);
        return msg;
    }
    /**
     * Also fills obj with a single extracted value, such as a session ID or app ID, next to the
     * full reply in objData.
     */
    private msgBean setServerOK(Context context, msgBean msg,int code,String value,String obj,Object data){
        msg.setMsg(value);
        msg.setWhat(msgBean.TYPE_OK);
        msg.setArg2(code);
        msg.setObj(obj);
        msg.setObjData(data);
        return msg;
    }
    /**
     * Marks bad input found before any request is sent. The caller's text becomes the message,
     * with TYPE_ERROR_BASE and ERRORCODE_BASEDATAERROR.
     */
    private msgBean setBaseDataError(Context context, msgBean msg,String value,String name){
        msg.setMsg(value);
        msg.setWhat(msgBean.TYPE_ERROR_BASE);
        msg.setArg1(msgBean.ERRORCODE_BASEDATAERROR);
        msg.setObj(name);
        return msg;
    }
}
