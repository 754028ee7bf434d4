/*
 * Shared helpers for the payment screens: message codes for the main handler and a timer-driven
 * poll that reports the payment result to that handler. It also parses the cash-flow item list
 * into beanzfb entries and keeps per-paytype SharedPreferences records that decide whether cached
 * network data is reused. The handler and context fields come from separate constructors, so
 * sentback needs an instance built with a Handler and isbasedataready one built with a Context.
 */
package an1.zt.totalset;

import an1.example.testfacec.R;
import an1.uiface.use.beanzfb;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class totlejob {
	public static final int MAINHANDLER_BUILD_FACE=0;
	public static final int MAINHANDLER_DEAL_ACT=1;
	public static final int MAINHANDLER_DEAL_OTHERACT=2;
	public static final int MAINHANDLER_CLICK_DATA=3;
	public static final int MAINHANDLER_DIALOG_SHOW=4;
	public static final int MAINHANDLER_PROGRESSBAR_SHOW=5;
	public static final int MAINHANDLER_SHOWER_SHOW=6;
	public static final int MAINHANDLER_DIALOG_SHOW_ERROR=7;//支付轮询
	
	
	/**
	 * Prefixes for per-item map keys and per-paytype preference keys; spstringvalue also marks
	 * that nothing is cached.
	 */
	public static String namekey="keyid";
	public static String spbooleankey="spboolean";
	public static String spstringkey="spistring";
	public static String splevelkey="splevelkey";
	public static String spstringvalue="noting";
	
	/**
	 * Read by showdialog's pd constructor to suppress its dialog entirely.
	 */
	public static boolean isshowdialog=true;
	public static String mytitle;
	Context context;
	Handler handler;
	public totlejob(){};
	public totlejob(Handler handler){
		this.handler=handler;
	}
	
	public totlejob(Context context){
		this.context=context;
	}
	
	public  String getlistdata(String pagePHPUrl){
		// Returns null until keeykeyword.pd is true; otherwise pagePHPUrl is inserted unencoded as
		// the cashFlow parameter.
		return !keeykeyword.pd?null:"https://pay.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?cashFlow="
		+pagePHPUrl+
		"&gameCode="+keeykeyword.gameCode+"&serverCode="+keeykeyword.serverCode+
		"&packageName="+keeykeyword.packageName+"&payTag=payGpointAndLpoint";
	}
	
	/**
	 * Keys the entries keyid0, keyid1 and so on by array index; any missing or mistyped field
	 * makes the whole result null. Currency is still stored in keeykeyword afterwards, and it
	 * stays null if parsing failed before currency was read.
	 */
	public  HashMap<String, beanzfb> dealjson(String json){
		HashMap<String, beanzfb> mData=new HashMap<String, beanzfb>();
		String danweia=null;
		try {
			JSONObject obj=new JSONObject(json);
			String danweib=obj.getString("coinname");
			danweia=obj.getString("currency");
			JSONArray ary=obj.getJSONArray("cashFlowItemArray");
			for (int i = 0; i < ary.length(); i++) {
				JSONObject obja=ary.getJSONObject(i);
				String amount=obja.getString("amount");//点Soul数据
				String gameGold=obja.getString("gameGold");//游戏金额数据
				String itemCode=obja.getString("itemCode");
				String lpoint=obja.getString("lpoint");//金币数据
				mData.put(namekey+i, new beanzfb(namekey+i, itemCode, amount,danweia,gameGold ,danweib,lpoint));
			}

		} catch (JSONException e) {
			mData=null;
			e.printStackTrace();
		}	
		keeykeyword.currency=danweia;
		return mData;
	}
	
	/**
	 * 服务回调
	 * @param head
	 * @param params
	 */
	public  void sentback(String head,String params){
		
		// The first poll runs after one second, then one runs each second until the task cancels
		// itself.
		Timer ti=new Timer();
		MyTimerTask task=new MyTimerTask(head,params);
		ti.schedule(task, 1000, 1000);
	}
	
	public class MyTimerTask extends TimerTask{
		/**
		 * idd counts pending replies: starting at 0 it tolerates five code 0 responses, so a sixth
		 * pending reply, on the sixth request, ends in the error message.
		 */
		String head;String params;int idd=0;
		MyTimerTask(String head,String params){
			this.head=head;this.params=params;
		}
		@Override
		public void run() { 
			///服务请求
			String str=httpstuf.getthis().setbyget(head, params);
			LogShow.mykind().loginfo("totlejob_sentback", str);
			try {
				JSONObject obj=new JSONObject(str);
				//支付成功
				if(Integer.valueOf(obj.getString("code"))==1){
					LogShow.mykind().loginfo("totlejob_sentback", "支付成功");
					int[] key={R.string.Error_003,R.string.Error_003_w};
					Message.obtain(handler,MAINHANDLER_DIALOG_SHOW,key).sendToTarget();
					cancel();
					
				}else if(Integer.valueOf(obj.getString("code"))==0&&idd<5){
					LogShow.mykind().loginfo("totlejob_sentback", "正在轮询");
					idd++;
				}else{
					LogShow.mykind().loginfo("totlejob_sentback", "支付与轮询失败");
					///显示地掉线信息
					Message.obtain(handler,MAINHANDLER_DIALOG_SHOW_ERROR).sendToTarget();
					cancel();
				}
			} catch (NumberFormatException e) {
				cancel();
				e.printStackTrace();
			} catch (JSONException e) {
				cancel();
				e.printStackTrace();
			}
			
		}
	}

	
	
	public  void bulidLayoutParamsa(View view,int w,int h){
		// The view must already carry layout params; they are edited in place and set again so the
		// new size takes effect.
		ViewGroup.LayoutParams mytemp = view.getLayoutParams();
		mytemp.height=h;mytemp.width=w;
		view.setLayoutParams(mytemp);
	}
	
	public  boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// With no active network the result is false.
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}
	
	public  boolean isbasedataready(){
		if (!keeykeyword.pd) {
			// The dialog uses the context passed to the Context constructor.
			new showdialog(context, R.string.Error_001, R.string.Error_001_w);
			return false;
		}
		return true;
	}
	
	/**
	 * kind为0时value为{标题,内容}字符串数组,为1时为{标题,内容}资源id数组
	 * @param context
	 * @param kind
	 * @param value
	 */
	public  void myshowdialog(Context context,int kind,Object value){
		// Any kind other than 0 or 1 does nothing.
		switch (kind) {
		case 0:
			String[] str=(String[])value;
			new showdialog(context,str[0], str[1]);
			break;
		case 1:
			int[] thr=(int[])value;
			new showdialog(context, thr[0],thr[1]);
			break;
		}
	}
	
	/**
	 * 返回值为是否发送网络请求
	 * @param context
	 * @param paytype
	 * @return
	 */
	public  String[] getnetdata(Context context,String paytype){
		SharedPreferences SPtemp=context.getSharedPreferences("SPtemp",Context.MODE_APPEND);
		boolean pd=SPtemp.getBoolean(spbooleankey+paytype, true);
		String str=SPtemp.getString(spstringkey+paytype, spstringvalue);
		LogShow.mykind().loginfo("getnetdata", spstringkey+paytype+" = "+str+";pd="+pd);
		// Returns {0, noting} when the refresh flag is set (its default is true) or nothing is
		// cached; otherwise returns {1, cached string}.
		if (pd||str.equals(spstringvalue)) {
			return new String[]{"0", spstringvalue};
		}else{
			return new String[]{"1", str};
		}
	}
	
	/**
	 * 更新网络请求的数据
	 * @param context
	 * @param paytype
	 * @return
	 */
	public  void putnetdata(Context context,String str,String paytype){
		SharedPreferences SPtemp=context.getSharedPreferences("SPtemp",Context.MODE_APPEND);
		SharedPreferences.Editor edittemp=SPtemp.edit();
		// Caching a string also clears the refresh flag, so the next getnetdata returns 1 with
		// this string.
		edittemp.putString(spstringkey+paytype, str);
		edittemp.putBoolean(spbooleankey+paytype,false);
		LogShow.mykind().loginfo("putnetdata", spstringkey+paytype+" = "+str+";pd=false");
		edittemp.commit();
	}
	
	/**
	 * 更新网络请求的数据
	 */
	public  void putnewleveldata(Context context,int levelnow,String paytype){
		SharedPreferences SPtemp=context.getSharedPreferences("SPtemp",Context.MODE_APPEND);
		SharedPreferences.Editor edittemp=SPtemp.edit();
		// Levels are stored only here, through String.valueOf, so they parse back. With none
		// stored, -1 makes any levelnow of 0 or more count as new. For example, stored 3 with
		// levelnow 5 sets the flag and stores 5, while levelnow 3 clears it.
		int intlevel=Integer.valueOf(SPtemp.getString(splevelkey+paytype,"-1"));
		if (intlevel>=levelnow) {
			edittemp.putBoolean(spbooleankey+paytype, false);
			LogShow.mykind().loginfo("putnewleveldata", "level = "+levelnow+";paytype = "+paytype+
					";intlevel = "+intlevel+"type = intlevel > levelnow false");
		}else {
			edittemp.putBoolean(spbooleankey+paytype, true);
			edittemp.putString(splevelkey+paytype, String.valueOf(levelnow));
			LogShow.mykind().loginfo("putnewleveldata", "level = "+levelnow+";paytype = "+paytype+
					";intlevel = "+intlevel+"type = intlevel < levelnow true");
		
		}
		edittemp.commit();
	}
	
}
