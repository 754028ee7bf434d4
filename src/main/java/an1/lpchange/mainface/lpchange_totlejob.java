/*
 * Supports a login, registration and payment screen. It checks the launch Bundle and copies its
 * fields into static keeykeyword state. It keeps a SharedPreferences list of up to 20 saved
 * account/password pairs plus a separate last-login pair, and it posts form bodies for login,
 * registration, session lookup, item info and extra parameters. The network methods read
 * keeykeyword fields such as gameCode, so isAllDataOK or isAllDataOk_login has to run first.
 * Results come back as integer codes, while user-facing text goes to the caller's Handler as what
 * 2.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.MainFaceActivity;
import an1.example.testfacec.R;
import an1.loginreg_new.payMsgKeeper;
import an1.payfor_mycard_tool.JianTingTool;
import an1.uiface.use.facesizedeal;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.StringUtil;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class lpchange_totlejob {
	/**
	 * getBackIntent maps the FINISH_ codes to Activity result codes. forreg treats NEWSUCCESS as
	 * the server's registration-success code.
	 */
	public static final  int FINISH_CHANGEISOK =1000;
	public static final  int FINISH_MESSAGEERROR=1001;
	public static final  int FINISH_BACKERROR =1002;
	public static final  int FINISH_TITLEBACK =1003;
	public static final  int FINISH_UNKNOWNERROR =1004;
	public static final int  NEWSUCCESS=1100;
	/**
	 * Preference keys. List entries live under myitem plus a 1-based index, nums holds the entry
	 * count, and noname is the default read back when a key is absent, so it marks an empty slot.
	 */
	private String possportkey = "m_y_p_o_s_s_p_o_r_t_k_e_y";
    private String posswordkey = "p_o_s_s_w_o_r_d_k_e_y";
    private String nums = "t_h_r_m_y_n_u_m_s_f_o_r";
    private String noname = "t_h_r_m_y_n_o_n_a_m_e";
    private String myitem = "m_y_i_t_e_m_s_e_t_i_n_f_o_r_k_e_e_p";
    private String spname = "ddt_name_data_sppp";
	/**
	 * listlimtNums caps the saved list at 20 entries. ismol (0) is both the state that requires a
	 * session id in isAllDataOK and the cleared value of keeykeyword.ismoreinfo.
	 */
	private static final int listlimtNums = 20;
    private static final int ismol=0;
    
    
    //传递的数据是否完整判断
    @SuppressWarnings("unused")
	public boolean isAllDataOK(Bundle bunele){
    	//判断标识的参数
    	boolean pd =false;
    	//获取到后数据处理
    	//总数据判断
    	 if(!(bunele==null||bunele.isEmpty()||!bunele.containsKey("state")||!bunele.containsKey("gameid")||!bunele.containsKey("itemCode")||//必传数据
    			 !bunele.containsKey("siteCode")||!bunele.containsKey("gameCode")||!bunele.containsKey("serverCode")||!bunele.containsKey("packageName")||
    			 !bunele.containsKey("glevel")))
    	 {//获取标识数据
		 // This is reached only when all eight required keys are present. A null or empty bundle,
		 // or any missing key, returns false before keeykeyword is touched.
		 int state = bunele.getInt("state");
		 keeykeyword.getmytype().putin(bunele.getString("siteCode"), bunele.getString("gameCode"), bunele.getString("serverCode"), bunele.getString("packageName"));
		 keeykeyword.glevel = bunele.getInt("glevel");
		 keeykeyword.mystate = state;
		 keeykeyword.myitemCode = bunele.getString("itemCode");
		 keeykeyword.gameid = bunele.getString("gameid");
		 // State 0 also needs "ssionid". Without it the method returns false after the fields
		 // above are already written, and ismoreinfo and keeykeyword.pd are left untouched.
		 if(state == ismol){
			 if(!bunele.containsKey("ssionid")){return pd;}
			 keeykeyword.myssionid = bunele.getString("ssionid");
			 payMsgKeeper.getmykind().putInfo(keeykeyword.myssionid);
		 }
		 // ismoreinfo adds to the existing flag instead of replacing it, so cleanIsMoreInfo should
		 // reset it before a new bundle is read.
		 ismoreinfo(bunele);
		 keeykeyword.pd = true;//保存进数据
		 pd = true;//验证全过程无异常
    	 }
    	return pd;
    }
    
    
    
    //根据功能生成特殊数据是否存在的表示
    private int ismoreinfo(Bundle bunele){
    	// The flag packs two markers: +1 for moreinfo and +16 for excinfo. Starting from 0, a
    	// bundle with both keys gives 17 and one with only excinfo gives 16. The return value is
    	// always 0.
    	if(bunele.containsKey("moreinfo")){
    		keeykeyword.ismoreinfo++;
    		keeykeyword.moreinfo = bunele.getString("moreinfo");
    	}
    	if(bunele.containsKey("excinfo")){
    		keeykeyword.ismoreinfo+=16;
    		keeykeyword.excinfo = bunele.getString("excinfo");
    	}
    	return 0;
    }
    
	public boolean cleanIsMoreInfo(){
    	keeykeyword.ismoreinfo = ismol;
		keeykeyword.moreinfo = null;
		keeykeyword.excinfo = null;
		
		// Re-reads the three fields just assigned, so the result reports whether they now hold the
		// cleared values.
		return keeykeyword.ismoreinfo == ismol&& keeykeyword.moreinfo == null && keeykeyword.excinfo == null ;
    }

	//获取历史记录，上一次有记录的登录账号
	public String[] getmsg(Context contex) {
		// Returns null when the list count is 0 or when either last-login key reads back as
		// noname. Otherwise it returns [account, password], decrypted from the two last-login
		// keys, which are stored apart from the numbered list.
		String[] strmsgary = null;
		 SharedPreferences sp = contex.getSharedPreferences(spname, 0);
		    //判断长度
		    int mun = sp.getInt(nums, 0);
		    if(mun==0){
		    	return strmsgary;
		    }
		    String strlssportkey = sp.getString(possportkey, noname);
		    String strlsmswordkey = sp.getString(posswordkey, noname);
		    if(strlssportkey.equals(noname)||strlsmswordkey.equals(noname)){
		    	return strmsgary;
		    }
		    
		    strmsgary = new String[2];
		    strmsgary[0] = new JianTingTool().decrypt(strlssportkey);
		    strmsgary[1] = new JianTingTool().decrypt(strlsmswordkey);
		   return strmsgary;
	}
 

	//设置历史记录
	public void setinmsg(Context contex,boolean success,String passprtname, String passtswordname) {
		if (passprtname==null||passprtname.length()==0||passtswordname==null||passtswordname.length()==0) {
			return;
		}
		// Codes from dealpassportMsg: 0 means found and password updated (success true); 1 means
		// found and removed (success false); 2 means not found with success true; 3 means not
		// found with success false, which matches no case and leaves everything unchanged.
		int id = dealpassportMsg(contex,success,passprtname,passtswordname);
		switch (id) {
		case 0://已存在并已更新
			setLastLoginOne(contex,passprtname,passtswordname);
			break;
		case 1://已删除
			// Clears the last-login keys whatever account they hold; the names passed in only gate
			// the empty check.
			removeLastLoginOne(contex,passprtname,passtswordname);
			break;
		case 2://新的
			addOneData(contex,passprtname,passtswordname);
			setLastLoginOne(contex,passprtname,passtswordname);
			break;
		}
	}
 
	
		//增加一条账号数据信息
		private void addOneData(Context contex,String passprtname,String passtswordname) {
			if (passprtname==null||passprtname.length()==0||passtswordname==null||passtswordname.length()==0) {
				return ;
			}
			 SharedPreferences sp = contex.getSharedPreferences(spname, 0);
			    //判断长度
			    int nums = sp.getInt(this.nums, 0);
			    SharedPreferences.Editor edt = sp.edit();
			    // Indices are 1-based, so the incremented count is also the slot index for the new
			    // entry.
			    ++nums;
			    //移动数组的数据
			    if(nums>listlimtNums){
			    	// This runs only when the list would exceed 20. With 20 stored, nums becomes
			    	// 21 and the loop copies items 1..20 into slots 0..19; slot 0 is never read by
			    	// getData or dealpassportMsg, so the oldest entry drops out. nums then returns
			    	// to 20 and the new pair goes into slot 20. The copies read from sp, which
			    	// still holds the committed values, so the pending edits don't affect each
			    	// other.
			    	for (int i = 0; i < nums-1; i++) {
						edt.remove(myitem+i);
						edt.putString(myitem+i,sp.getString(myitem+(i+1),noname));
					}
			    	nums--;
			    }
			  //存放需要的数据
			    edt.putString(myitem+nums,
			    		new JianTingTool().encrypt(passprtname)+","+
			    		new JianTingTool().encrypt(passtswordname));
			    //储存数组总长度
			    edt.putInt(this.nums, nums);
			    // The shifted entries, the new comma-joined encrypted pair and the count are all
			    // written in this single commit.
			    edt.commit();
			    return;
		}
    
		//设置上一次有记录的账号,不能为空
    private void setLastLoginOne(Context contex,String passprtname,String passtswordname){
    	if(passprtname==null||passprtname.length()==0||passtswordname==null||passtswordname.length()==0){
    		return;
    	}
    	
    	 SharedPreferences sp = contex.getSharedPreferences(spname, 0);
         SharedPreferences.Editor edt = sp.edit();
         // Overwritten on every call so it always holds the most recent successful login; getmsg
         // decrypts these two keys.
         edt.putString(possportkey, new JianTingTool().encrypt(passprtname));
         edt.putString(posswordkey, new JianTingTool().encrypt(passtswordname));
         edt.commit();
    }
    
  //删除上一次有记录的账号,不能为空
    private void removeLastLoginOne(Context contex,String passprtname,String passtswordname){
    	if(passprtname==null||passprtname.length()==0||passtswordname==null||passtswordname.length()==0){
    		return ;
    	}
    	 SharedPreferences sp = contex.getSharedPreferences(spname, 0);
         SharedPreferences.Editor edt = sp.edit();
         edt.remove(possportkey);
         edt.remove(posswordkey);
         edt.commit();
         return ;
    }
	public HashMap<String,String> getData(Context contex) {
		SharedPreferences sp = contex.getSharedPreferences(spname, 0);
		HashMap<String,String> maplist = new HashMap<String,String>();
		//获取数量
		int mun = sp.getInt(nums, 0);
		//搜索所有
		for (int i = mun,j=0; i > j; i--) {
			String key = sp.getString(myitem+i,noname);
			if(!key.equals(noname)){
				String[] strkey = key.split(",");
				maplist.put(new JianTingTool().decrypt(strkey[0]),
						new JianTingTool().decrypt(strkey[1]));
			}
		}
		
		return maplist;
	}
	
	
	/**
	 * Scans slots 1..count and matches on the decrypted account only. When saving (type true), the
	 * first match gets its password re-encrypted and is committed at once, returning 0. When
	 * deleting, the match is marked and every later slot is copied one place down in the pending
	 * editor. For example, with count 3 and a match in slot 2, item3 is copied to item2, item3 is
	 * removed, the count becomes 2 and the method returns 1.
	 */
	private int dealpassportMsg(Context contex,boolean type,String strpassport,String strwords) {
	    SharedPreferences sp = contex.getSharedPreferences(spname, 0);
	    //判断长度
	    int mun = sp.getInt(nums, 0);
	    boolean isdelete = false;
	    SharedPreferences.Editor edt = sp.edit();
	    for (int i = 1; i <= mun; i++) {
			String ids = myitem+i;
			String getmsg = sp.getString(ids,noname);
			if(!getmsg.equals(noname)){
			  String[] array = getmsg.split(",");
			  if(new JianTingTool().decrypt(array[0]).equals(strpassport)){
				  if(type){
					  //编入数据
					  edt.putString(ids,
							  new JianTingTool().encrypt(strpassport)+","+
							  new JianTingTool().encrypt(strwords));
					  edt.commit();
					  return 0;
				  }else{
					  isdelete = true;
				  }  
			   }else if(isdelete){
				   // Reads the committed value through sp, so each slot moves down exactly once.
				   edt.putString(myitem+(i-1), getmsg);
			   }
			}
		}
		
	    
	    if(isdelete){
	    	edt.remove(myitem+mun);
	    	edt.putInt(nums, mun-1);
	    	edt.commit();
	    	return 1;
	    }
		return type?2:3;
	}




	//调用登录请求
	public int forLogin(Context contex,Handler hander,String mpossport, String mpassword) {



        // The body is a run of "&key=value" pairs posted to the login endpoint. gameCode comes
        // from keeykeyword, so it must already be set.
        String httpurl = "https://login.gameportal.example/login.do?";



        StringBuilder sb = new StringBuilder();



        sb.append("&username="+mpossport);
        sb.append("&password="+mpassword);
        sb.append("&encryption="+"yes");
        sb.append("&method="+"js_login");
        sb.append("&siteCode="+"gameportal");
        sb.append("&t="+"1378215459501");
        sb.append("&ck="+"YOUR_CK_KEY");
        sb.append("&ismobile="+"yes");
        sb.append("&scheme="+"https");
        sb.append("&gameCode="+keeykeyword.gameCode);
        sb.append("&language="+contex.getString(R.string.language));
        sb.append("&packageName="+contex.getPackageName());
        sb.append("&os="+contex.getString(R.string.os));

        // Connectivity is checked only after the body is built. With no network, the error text
        // goes to the Handler and 1 is returned without any request.
        if(!new totlejob().isConnectInternet(contex)){
            hander.obtainMessage(2, contex.getResources().getString(R.string.Error_002)+"，"+contex.getResources().getString(R.string.Error_002_w)).sendToTarget();
            return 1;
        }

        String strrusult = httpstuf.getthis().setbypost(httpurl, sb.toString());
        try {
            // The server msg is always forwarded first. Code 1000 with a sessionID stores the
            // session in userInfoKeeper and returns 0, and any other code returns 2. A missing
            // code, msg or sessionID key makes getString or getInt throw, which lands in the catch
            // and returns 1.
            JSONObject obj = new JSONObject(strrusult);
            int key = obj.getInt("code");
            String strmsg = obj.getString("msg");
            strmsg = strmsg!=null?strmsg:"返回錯誤";//接受信息
            hander.obtainMessage(2,strmsg).sendToTarget();//传递信息
            if (key == 1000) {//获取的sessionID
                String mysessionID = obj.getString("sessionID");
                if (mysessionID==null) {
                    hander.obtainMessage(2,strmsg).sendToTarget();//传递信息
                    return 2;
                }
                userInfoKeeper.getMyKind().putinsessionID(mysessionID);
                return 0;
            }
        } catch (JSONException e) {
            hander.obtainMessage(2,"JSON 解析错误").sendToTarget();
            e.printStackTrace();
            return 1;
        }
        return 2;
	}


    //调用注册请求
    public int forreg(Context contex,Handler hander,String mpossport, String mpassword) {



        // Same flow as forLogin, but it sends the register method, the password twice and an email
        // built from the account name. Success here is code NEWSUCCESS (1100) rather than 1000.
        String httpurl = "https://login.gameportal.example/login.do?";



        StringBuilder sb = new StringBuilder();



        sb.append("&username="+mpossport);
        sb.append("&password="+mpassword);
        sb.append("&repassword="+mpassword);
        sb.append("&encryption="+"yes");
        sb.append("&method="+"js_register");
        sb.append("&email="+mpossport+"@gameportaluser.example");
        sb.append("&scheme="+"https");
        sb.append("&gameCode="+keeykeyword.gameCode);
        sb.append("&language="+contex.getString(R.string.language));
        sb.append("&packageName="+contex.getPackageName());
        sb.append("&os="+contex.getString(R.string.os));

        if(!new totlejob().isConnectInternet(contex)){
            hander.obtainMessage(2, contex.getResources().getString(R.string.Error_002)+"，"+contex.getResources().getString(R.string.Error_002_w)).sendToTarget();
            return 1;
        }

        String strrusult = httpstuf.getthis().setbypost(httpurl, sb.toString());
        try {
            JSONObject obj = new JSONObject(strrusult);
            int key = obj.getInt("code");
            String strmsg = obj.getString("msg");
            strmsg = strmsg!=null?strmsg:"返回錯誤";//接受信息
            hander.obtainMessage(2,strmsg).sendToTarget();//传递信息
            if (key == NEWSUCCESS) {//获取的sessionID
                String mysessionID = obj.getString("sessionID");
                if (mysessionID==null) {
                    hander.obtainMessage(2,strmsg).sendToTarget();//传递信息
                    return 2;
                }
                userInfoKeeper.getMyKind().putinsessionID(mysessionID);
                return 0;
            }
        } catch (JSONException e) {
            hander.obtainMessage(2,"JSON 解析错误").sendToTarget();
            e.printStackTrace();
            return 1;
        }
        return 2;
    }



    //request login login.do
    public int lpcheck(Context contex,Handler hander,String mysessionID) {
        // Return codes: 4 for an empty session id (no request sent), 1 for no network or a parse
        // failure, 0 when the user is fetched, 5 for code "1001", and 3 for any other code. The
        // code is compared as a string here.
        if(mysessionID==null||mysessionID.length()==0){
            return 4;
        }


        String httpurl = "https://login.gameportal.example/login.do?";
        StringBuilder sb = new StringBuilder();


        sb.append("&SessionID_LP="+mysessionID);
        sb.append("&method="+"js_getUser");
        sb.append("&scheme="+"https");
        sb.append("&gameCode="+keeykeyword.gameCode);
        sb.append("&language="+contex.getString(R.string.language));
        sb.append("&packageName="+contex.getPackageName());
        sb.append("&os="+contex.getString(R.string.os));



        // The log line masks the session id and shows a query-style URL, not the posted body.
        LogShow.mykind().loginfo("lpcheck","lpcheck url = "+httpurl +"?"+"method="+"js_getUser"+"&SessionID_LP="+"***"+"&callback=");
        if(!new totlejob().isConnectInternet(contex)){
            hander.obtainMessage(2, contex.getResources().getString(R.string.Error_002)+"，"+contex.getResources().getString(R.string.Error_002_w)).sendToTarget();
            return 1;
        }
        String strrusult = httpstuf.getthis().setbypost(httpurl, sb.toString());

        try {
            JSONObject obj = new JSONObject(strrusult);
            String key = obj.getString("code");
            String strmsg = obj.getString("msg");
            strmsg = strmsg!=null?strmsg:"返回錯誤";//接受信息
            hander.obtainMessage(2, strmsg).sendToTarget();//传递信息
            if (key.equals("1000")) {//获取成功
                // On success the passport is kept in static keeykeyword.passport, which
                // runformoreinfo later sends. The other user fields and the raw user object go to
                // userInfoKeeper.
                JSONObject userinfo = obj.getJSONObject("user");
                String passport = userinfo.getString("passport");
                String username = userinfo.getString("username");
                String email = userinfo.getString("email");
                int totalpoint = userinfo.getInt("totalpoint");
                int usepoint = userinfo.getInt("usepoint");
                //保存登录账号
                keeykeyword.passport = passport;
                userInfoKeeper.getMyKind().putin(username, email, totalpoint, usepoint);//保存用户信息
                //保存用户信息的字符
                userInfoKeeper.getMyKind().putinJSONObject(userinfo);
                return 0;
            }else if(key.equals("1001")){
                userInfoKeeper.getMyKind().putinTheLastLogin(null);
                return 5;
            }
        } catch (JSONException e) {
             hander.obtainMessage(2,"JSON 解析错误").sendToTarget();
            e.printStackTrace();
            return 1;
        }
        return 3;
    }

	/**
	 * Item lookup succeeds only on code "003", which stores lpoint, title and itemCont and returns
	 * 0. Other codes return 3, and no network or a parse failure returns 1. Unlike the login
	 * calls, the server msg is not forwarded to the Handler.
	 */
	public int getItemCodeMsg(Context contex,Handler hander,String mitemCode,int mLpointValue,int misnew) {
		//获取L币相应的信息
		String httpurl = "https://appsmobile.gameportal.example/store/mobile/dict/mobile_store_getPayItemByGame.jsp";
		StringBuilder sburl = new StringBuilder();
		
		sburl.append("&itemCode="+mitemCode);
		sburl.append("&LpointValue="+mLpointValue);
		sburl.append("&isnew="+misnew);
		sburl.append("&gameCode="+keeykeyword.gameCode);
        sburl.append("&language="+contex.getString(R.string.language));
        sburl.append("&packageName="+contex.getPackageName());
        sburl.append("&os="+contex.getString(R.string.os));
        sburl.append("&scheme="+"https");
        if(!new totlejob().isConnectInternet(contex)){
            hander.obtainMessage(2, contex.getResources().getString(R.string.Error_002)+"，"+contex.getResources().getString(R.string.Error_002_w)).sendToTarget();
            return 1;
        }
        String strrusult = httpstuf.getthis().setbypost(httpurl, sburl.toString());

        try {
            JSONObject obj = new JSONObject(strrusult);
            String key = obj.getString("code");
            //获取数据
            if(key.equals("003")){
                String itemCont = obj.getString("itemCont");
                String title = obj.getString("title");
                int lpoint = obj.getInt("lpoint");
                userInfoKeeper.getMyKind().putLpoint(lpoint);//保存L币
                userInfoKeeper.getMyKind().putTitleMsg(title);//保存标题
                userInfoKeeper.getMyKind().putItemCont(itemCont);//保存內容
                return 0;
            }

        } catch (JSONException e) {
            hander.obtainMessage(2,"JSON 解析错误").sendToTarget();
            e.printStackTrace();
            return 1;
        }
        return 3;
	}


	//判断是否输入的都为空
	public boolean  isemtry(Context context, String possport, String posswords) {
		// Returns true only when both inputs are non-null and non-empty and pass the StringUtil
		// format checks. Each failure shows just one toast, checked in order: null, empty account,
		// empty password, account format, password format.
		if (posswords==null||possport==null) {
			
			Toast.makeText(context, "帳號和密碼不能為空", Toast.LENGTH_SHORT).show();
			
		}else{
			LogShow.mykind().loginfo("註冊登錄","判斷");
			if(possport.length()==0){
				Toast.makeText(context, "帳號不能為空", Toast.LENGTH_SHORT).show();
			}else if(posswords.length()==0){
				Toast.makeText(context, "密碼不能为空", Toast.LENGTH_SHORT).show();
			}else if (!StringUtil.isUsername(possport)){
				Toast.makeText(context, "帳號只能是3-20位數字或字母（區分大小寫）開頭+數字字母_@.組合", Toast.LENGTH_SHORT).show();
			}else if(!StringUtil.ispassword(posswords)){
				Toast.makeText(context, "請輸入6-20位數字或字母組合的密碼", Toast.LENGTH_SHORT).show();
			}else{
				return true;
			}
		}
		return false;
	}

	//验证通过后跳转
	public void jumptopaymain(Context contex) {
		Intent myintent = null;
        // ismol is the constant 0, so case 0 is the branch taken and MainFaceActivity is started.
        switch (ismol) {
        case 0:
        	myintent = new Intent(contex,MainFaceActivity.class);
            break;
        case 1:
            break;

        default:
        	myintent = new Intent(contex,MainFaceActivity.class); 
          break;
      }
		  contex.startActivity(myintent);
	}





	public View getRootView(Context context) {
	    // The context must be an Activity, or the cast throws. The result is the first child of
	    // the content frame, which is the view given to setContentView.
	    return ((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0);
	}



	//额外信息处理
	public int runformoreinfo(Context contex, Handler hander, String mmoreinfo) {
		
		// Starts at 1 and ends as 0 for code "003", 3 for any other code, or 1 for no network or a
		// parse failure.
		@SuppressWarnings("unused")
		int mloglevl = 1;
		 
		
		//请求相应地址
		String httpurl = "https://pay.gameportal.example/mgameparam/mobileGameParam.do";
		
		try {
			// Only the extra parameter is URL-encoded as UTF-8. passport, serverCode and siteCode
			// come from keeykeyword, so lpcheck and isAllDataOK should have filled them first.
			mmoreinfo = URLEncoder.encode(mmoreinfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//拼装数据
		StringBuilder sburl = new StringBuilder();
		sburl.append("&method="+"saveTransactionMobileGameParam");
		sburl.append("&passport="+keeykeyword.passport);
		sburl.append("&serverCode="+keeykeyword.serverCode);
		sburl.append("&param="+mmoreinfo);
		sburl.append("&siteCode="+keeykeyword.siteCode);
		sburl.append("&scheme="+"https");
		sburl.append("&gameCode="+keeykeyword.gameCode);
        sburl.append("&language="+contex.getString(R.string.language));
        sburl.append("&packageName="+contex.getPackageName());
        sburl.append("&os="+contex.getString(R.string.os));
        if(!new totlejob().isConnectInternet(contex)){
            hander.obtainMessage(2, contex.getResources().getString(R.string.Error_002)+"，"+contex.getResources().getString(R.string.Error_002_w)).sendToTarget();
            return 1;
        }

        String strrusult = httpstuf.getthis().setbypost(httpurl, sburl.toString());

        try {
			JSONObject temp = new JSONObject(strrusult);
			String strCode = temp.getString("code");
            String strmsg = temp.getString("msg");
            strmsg = strmsg!=null?strmsg:"返回錯誤";//接受信息
            hander.obtainMessage(2, strmsg).sendToTarget();//传递信息
			if(strCode!=null&&strCode.length()!=0&&strCode.equals("003")){
				mloglevl=0;
			}else{
				mloglevl=3;
			}
		} catch (JSONException e) {
            hander.obtainMessage(2,"JSON 解析错误").sendToTarget();
			e.printStackTrace();
			mloglevl = 1;
		}
		
		
		return mloglevl;
	}


	 //拼合intent
    public Intent getBackIntent(Activity act,int code,String restring){
        // Sets the Activity's result and returns that same intent. FINISH_CHANGEISOK carries the
        // caller's string as "info", while the other codes carry fixed messages. Both back-exit
        // codes map to 1022, and FINISH_UNKNOWNERROR or any unlisted code maps to 1020.
        int resultCode;
        Intent resultintent = new Intent();
        switch (code) {
            case FINISH_CHANGEISOK://登录成功
                resultintent.putExtra("info", restring);
                resultCode = 1024;
                act.setResult(resultCode, resultintent);
                break;
            case FINISH_MESSAGEERROR://参数不完整
                resultintent.putExtra("info", "参数不完整");
                resultCode = 1023;
                act.setResult(resultCode, resultintent);
                break;
            case FINISH_BACKERROR://按back键退出
                resultintent.putExtra("info", "按back鍵退出");
                resultCode = 1022;
                act.setResult(resultCode, resultintent);
                break;
            case FINISH_TITLEBACK://标题栏返回
                resultintent.putExtra("info", "按返回按鈕退出");
                resultCode =1022;
                act.setResult(resultCode, resultintent);
                break;
            default://未知原因
                resultintent.putExtra("info", "未知原因退出");
                resultCode =1020;
                act.setResult(resultCode, resultintent);
                break;
        }
        return resultintent;
    }


    //判断需要执行的工作类型
    public int isAllDataOk_login(Bundle mysess){
        // Returns 3 when siteCode or optiontype is missing, before any state changes. Otherwise it
        // stores siteCode, and gameCode only if present, then returns 0 for "login", 1 for
        // "regirst" and 2 for anything else.
        if(!mysess.containsKey("siteCode")||!mysess.containsKey("optiontype")){
            return 3;
        }
        keeykeyword.siteCode = mysess.getString("siteCode");
        if(mysess.containsKey("gameCode")){
            keeykeyword.gameCode = mysess.getString("gameCode");
        }
        String strkey = mysess.getString("optiontype");
        if(strkey.equals("login")){
            return 0;
        }else if(strkey.equals("regirst")){
            return 1;
        }
        return 2;
    }


    //统一对齐layoutroor 的layout_width 和 layout_height
    public void layoutSize(View layoutroor){
        // The view must already have layout params, for example from being inflated with a parent.
        // facebyweight turns the current width into a pair: index 0 is the new width and index 1
        // the new height.
        ViewGroup.LayoutParams lar = layoutroor.getLayoutParams();
        int[] inttemp = facesizedeal.getmykind().facebyweight(lar.width);
        lar.width = inttemp[0];
        lar.height = inttemp[1];
        layoutroor.setLayoutParams(lar);
    }
}
