/*
 * Shows a third-party payment page in a WebView. Once base data is ready, onCreate starts a worker
 * thread that fetches the pay-type list address and downloads it. The thread keeps payTypeCode
 * only when the reply's code is "003", then posts message 2, or message 3 when offline, to
 * myhandler. On the main thread the handler builds the page address with buildurl and loads it
 * through buildwebview. When no code was found it closes the progress dialog and shows an error
 * instead. One dialogmaker is shared by all these steps and follows the page's loading progress.
 */
package an1.payfor_stk_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

//stk支付方式web界面
public class PayForAct_stk extends Activity {
	
	myhandler mhtemp;
	private dialogmaker dialogmakertemp;
	Button titleButton;
	
	String waytype;
    String payTypeCode;
	public String paytype;
	String url;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
			//标题栏显示进度
	        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
			setProgressBarIndeterminateVisibility(true);
		    setContentView(R.layout.an1_main_yibao);
		    /*基础数据就绪后取数据*/
		    if(new totlejob(this).isbasedataready()){
		    	waytype=keeykeyword.pinxiang;//第3方支付
			    // Created on the main thread, so its messages are handled there; the worker thread
			    // only posts to it.
			    mhtemp=new myhandler(this);
			    dialogmakertemp=new dialogmaker(this, false);
			    dialogmakertemp.myshow();
			    titleButton=(Button)findViewById(R.id.an1_mytitlebut);
			    titleButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						thisout();
					}
				});
			new Thread() {
				@Override
				public void run() {
					String json;
					// getlistdata turns the pay type into the request address; the network fetch
					// runs off the main thread.
					json=new totlejob().getlistdata(waytype);
	        		   String pathurl=json;
	  					//判断是否有网络信号
	      				if(! new totlejob().isConnectInternet(PayForAct_stk.this)){
	      					int[]intarray={R.string.Error_002,R.string.Error_002_w};
	      					// what 3 carries arg1 1 and the two error string ids, which the
	      					// handler passes to myshowdialog.
	      					Message msg=mhtemp.obtainMessage(3, 1, 0, intarray);
	      	                msg.sendToTarget();
	      				}
	      				else
	      				{
						String jsonString=httpstuf.getthis().setbyget(pathurl);
						/*解析*/
						JSONObject objjson1;
						try {
							objjson1 = new JSONObject(jsonString);
					    	if(!objjson1.isNull("code"))
					    	    {
					    	String codestr=objjson1.getString("code");
					    	// payTypeCode is set only for code "003"; any other code, a missing
					    	// code or unparsable JSON leaves it null, and message 2 then reports
					    	// Error_005.
					    	if(codestr.equals("003")){
					    		payTypeCode=objjson1.getString("payTypeCode");
					    	          }	
					    	     }
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Sent even after a parse failure, so the handler always decides between
						// loading the page and showing the error.
						mhtemp.obtainMessage(2).sendToTarget();
	      				}
				}
			}.start();
		}
	}
	
	  void thisout()
	    {
	    	this.finish();
	    }
    /**
     * 拼接支付页面URL
     * 
     * @param payTypeCode  支付方式代码
     * @return 
     */
    public String buildurl(String payTypeCode)
    {   
        String head = "https://pay2.paysite.example/store/gash/mobile/index_vn.jsp?";
        // 参数以&开头
        StringBuilder temp = new StringBuilder();
        // Every parameter starts with '&', so the result reads head followed by "&passport=...",
        // with an empty first pair right after '?'.
        temp.append("&passport=" + keeykeyword.passport); //游戏登陆的用户getpassport()
        temp.append("&siteCode=" + keeykeyword.siteCode);
        temp.append("&serverCode=" + keeykeyword.serverCode);
        temp.append("&payType=" + payTypeCode); 
        // lpoint is fixed at 0 here, while payGameLpoint comes from the user's state.
        temp.append("&lpoint=0");
        temp.append("&payTag=payGpointAndLpoint");
        temp.append("&payGameLpoint=" + userInfoKeeper.getMyKind().getLpointByState());
        temp.append("&gameCode=" + keeykeyword.gameCode);
        temp.append("&language=" + getString(R.string.language));
        temp.append("&packageName=" + getPackageName());
        temp.append("&os=" + getString(R.string.os));
        temp.append("&scheme=https");
        String str = null;
        try {
            // The joined string is decoded as a whole; if the charset were rejected, str would
            // stay null and the text "null" would follow the head.
            str = URLDecoder.decode(temp.toString(), "UTF-8");     //将参数解码
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return head+str;
    }
    
    //加载webview
   void buildwebview(String url)
    {
    	//myweb 为XML文件里面定义的WebView名称
        WebView myweb = (WebView) findViewById(R.id.an1_yibaotestweb);
        // JavaScript is switched on before loadUrl, so the first page already runs its scripts.
        myweb.getSettings().setJavaScriptEnabled(true);
    	//访问URL
    	myweb.loadUrl(url);
    	//设置Web视图 
    	myweb.setWebViewClient(new WebViewClient() {
    		@Override 
    		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
    			// Every link is loaded in this same WebView, and returning true stops the default
    			// handling, so navigation stays inside this view.
    			view.loadUrl(url);
    			return true;
    		}
    		//页面开始加载
    		@Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    			// Each new page shows the shared dialog again; onPageFinished closes it.
    			dialogmakertemp.myshow();
    		}
    		//页面加载完成
    		@Override 
    		public void onPageFinished(WebView view, String url) { 
    			dialogmakertemp.mydismiss_booolean();
    		}
    		@Override
    		public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
    			final AlertDialog.Builder aldia=new AlertDialog.Builder(PayForAct_stk.this);
    			aldia.setMessage("信息");
    			aldia.setPositiveButton("continue", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both buttons cancel the handler, so a page with a certificate error is
						// never loaded, whichever button is pressed.
						handler.cancel();//证书错误时不继续加载
					}
				});
    			//设置取消按钮，弹出窗口的对话框关闭ok!
    			aldia.setNegativeButton("cancel",new DialogInterface.OnClickListener()
						{
							//设置相应事件处理
							@Override
							public void onClick(DialogInterface dialog, int which) {
							handler.cancel();
							}	
						});
    				//创建窗口并跳出
    			AlertDialog alertDialog=aldia.create();
    			alertDialog.show();
    		}
    	});
    	myweb.setWebChromeClient(new WebChromeClient(){
    		@Override  
            public void onProgressChanged(WebView view, int newProgress){
    			// Passes progress values from 0 to 100 to the dialog.
    			dialogmakertemp.addnums(newProgress);
    		}
    	});
    }
   
   @Override
   protected void onDestroy() {
   	// dialogmakertemp is null when base data was not ready in onCreate.
   	if(dialogmakertemp!=null)
   	{
   		dialogmakertemp.mycancel();
   	}
   	super.onDestroy();
   }
    
    
    /**
     * Holds the activity only weakly, so a message still queued after the activity ends does not
     * keep it alive; such messages are dropped when the activity is gone or finishing.
     */
    static class myhandler extends Handler
    {
    	WeakReference<PayForAct_stk> ref;
    	myhandler(PayForAct_stk tt)
    	{
    		ref=new WeakReference<PayForAct_stk>(tt);
    	}
    	@Override
        public void dispatchMessage(Message msg) {
    		PayForAct_stk temp=ref.get();
    		if(temp==null||temp.isFinishing())
    			return;
    		switch(msg.what){
    	    case 3:
    	    	new totlejob().myshowdialog(temp, msg.arg1, msg.obj);
    	    	break;
    		case 2:
    			 // With a code present the page address is built and loaded; a null code first
    			 // closes the progress dialog and then shows Error_005.
    			 if(temp.payTypeCode!=null)
    			 {
				        String urla=temp.buildurl(temp.payTypeCode);
				        temp.buildwebview(urla);
    			 }
    			 else
    			 {
    				 temp.dialogmakertemp.mydismiss_booolean();
    				 new totlejob().myshowdialog(temp, 1, new int[]{R.string.Error_005,R.string.Error_005_w});
    			 }
    		    	break;
    		}
    	}
    }
    

}
