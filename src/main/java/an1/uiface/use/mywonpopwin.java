/*
 * Shows a popup whose text is loaded from a server. Building the popup in the constructor inflates
 * the layout, makes the close image dismiss it, and starts a background thread that posts
 * gameCode, language, package name and os. A reply with code "003" has its "cont" URL-decoded and,
 * if not blank, passed to the callback with result 1 and the text view. No network, no reply, a
 * parse or decode failure or blank content give result 0 with a fixed notice instead. The callback
 * is set with putindeal after construction and is called on the background thread, so it must move
 * any view change to the main thread.
 */
package an1.uiface.use;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class mywonpopwin  extends mypopwin{
	public mywonpopwin(Context con) {   
		super(con);
		// getmypop builds the popup here, so setlayout, dealotherviews and the loading thread all
		// run inside the constructor.
		PopupWindow poptemp=getmypop();
		poptemp.setOnDismissListener(new PopupWindow.OnDismissListener() {
		 				@Override
		 				public void onDismiss() {
		 				}
		 			});
		
	}
	String name=null;
	@Override
	public View setlayout() {
		int rid=R.layout.lunqi_baidusdk_mypopwin;
		   // The context must be an Activity, since the cast fails for any other kind.
		   View temp=((Activity)context).getLayoutInflater().inflate(rid, null);
		   return temp;
	}
	
private TextView textvalue=null;
	
	@Override
	public void dealotherviews(View mview) {
		textvalue=(TextView)mview.findViewById(R.id.lunqi_baidupop_stringvalue);
		
		View viewclose= mview.findViewById(R.id.lunqi_baidusdk_statictitle_img);
		viewclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 popdiss();
			}
		});
		// Started from the main looper, so that the caller has set the callback (putindeal, after
		// the constructor) before the answer can arrive.
		final Thread load = new Thread(){
			 public void run() {
				 String head="http://appsmobile.gameportal.example/store/mobile/dict/mobile_store_content.jsp";
					StringBuilder params = new StringBuilder();// 请求参数
					// Each parameter is appended with a leading "&", giving a body such as
					// "&gameCode=...&language=...".
					params.append("&gameCode="+keeykeyword.gameCode);
					params.append("&language="+context.getString(R.string.language)); // 語系
					params.append("&packageName="+context.getPackageName()); // 包名
					params.append("&os="+context.getString(R.string.os)); // 機型系統
					if(!new totlejob().isConnectInternet(context)){
						nomsg();
					}else {
						String reply= httpstuf.getthis().setbypost(head, params.toString());
						if(reply==null){
							nomsg();
						}
						else{
							 JSONObject temp;
								try {
									temp = new JSONObject(reply);
									// Any code other than "003" calls no callback, so the text
									// stays as it was.
									if(temp.getString("code").equals("003")){
										String strtemp=URLDecoder.decode(temp.getString("cont"), "UTF-8");
										if(strtemp!=null&&!TextUtils.isEmpty(strtemp.trim())){
											mycallbacktemp.execute(1,strtemp, textvalue);
										}else {
											nomsg();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									nomsg();
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
									nomsg();
								}
						}
					}
			 }
		    };
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				load.start();
			}
		});
	}
  
   private void popdiss(){
	   // getmypop returns the popup built already, so nothing new is made here.
	   PopupWindow poptemmp=getmypop();
	   if(poptemmp.isShowing()){
		   poptemmp.dismiss();
	   }
	   LogShow.mykind().loginfo("mywonpopwin", "关闭弹窗");
   }
   private mycallback mycallbacktemp=null;
   public void putindeal(mycallback temp){
	   this.mycallbacktemp=temp;
   }
   private void nomsg(){
	   // Reports nothing until dealotherviews has found the text view.
	   if(textvalue!=null){
		   mycallbacktemp.execute(0, "暫無兌換比例信息，敬請期待！", textvalue); 
	   }
   }
	 
}
