/*
 * Runs a card top-up screen in two background steps. On creation, one thread posts the account
 * fields to a key endpoint and keeps the returned t and ck values. It then sends message 0 to the
 * handler, which enables the submit button. Each press of that button starts another thread that
 * posts the card number, password, keys and account fields. Every result or error goes back
 * through the handler to myshowdialog on the main thread, so the keys must arrive before any card
 * data can be sent.
 */
package an1.payfor_lcard_test;

import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForAct_Lcard extends Activity{
	myhandler handler;
	/**
	 * thet and checkKey are written by dealwithobj on the key thread and read by setupdata on the
	 * send thread. They stay null until a reply with code "4" arrives.
	 */
	String thet;
	String checkKey;
	/**
	 * The flag is static, so all instances share it. onCreate sets it so the onResume that follows
	 * skips a second oncreatebuild. onResume then clears it, so any later resume fetches keys
	 * again and rebinds the buttons.
	 */
	static boolean iscreatebuild=false;
	/**
	 * Holds the name of the last lifecycle step seen, and is used only in log lines.
	 */
	String mysing;
	
	
	@Override    
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.an1_activity_main_lcard);  
        oncreatebuild();
        iscreatebuild=true;
        mysing="onCreate";
    }  
	
	void oncreatebuild()
	{
		View but=findViewById(R.id.an1_mytitlebut);
        but.setOnClickListener(new View.OnClickListener()
	        {
				public void onClick(View v) 
					{
					
	                    thisout();
					}
	       });
        
        settitlename(totlejob.mytitle);
        // The handler must exist before the thread below starts, because that thread posts to it.
        handler=new myhandler(this);

        // fetch the key pair (t, ck) needed to send the card data
        new Thread()
        {
        	public void run()
	            {
	            	String sendstr="https://pay.payservice.example/store/lcard/mobile/get_mobile_key.jsp";
	            	StringBuilder builder=new StringBuilder();	
	               	
		                	builder.append("&passport="+keeykeyword.passport);
		                    builder.append("&serverCode="+keeykeyword.serverCode);
		                    builder.append("&siteCode="+keeykeyword.siteCode);
		                    builder.append("&gameCode="+keeykeyword.gameCode);
		                   // With no connection the message is what 1, arg1 1, carrying two string
		                   // resource ids that myshowdialog resolves on the main thread.
		                   if(!new totlejob().isConnectInternet(PayForAct_Lcard.this))
		                   {
		                	   handler.obtainMessage(1, 1
		    	        	 		, 0
		    	        	 		,new int[]{R.string.Error_002,R.string.Error_002_w}).sendToTarget();
		                	   
		                   }
		                   else
		                   {
		                    String dealstr=httpstuf.getthis().setbypostByTimeOut(sendstr,builder.toString());
		                 
		                    // When the reply is not code "4" or cannot be parsed, no message is
		                    // sent, so sendenable never runs and the submit button gets no
		                    // listener from this pass.
		                    if(dealwithobj(dealstr))
		                    {
		                    	handler.obtainMessage(0).sendToTarget();
		                    }
		                   }
		            
	            
	            }
        	}.start();
	}
	public void onResume()
	{
		super.onResume();
		if(iscreatebuild==false)
		{
		oncreatebuild();
		}
		iscreatebuild=false;
		LogShow.mykind().loginfo("onResume", mysing);
		
	}
	public void onStop()
	{
		super.onStop();
		 mysing="onStop";
		 LogShow.mykind().loginfo("onStop", mysing);
		
	}
	public void onPause()
	{
		super.onPause();
		LogShow.mykind().loginfo("onPause", mysing);
		
	}
	void settitlename(String name)
	{
		TextView tx1=(TextView)findViewById(R.id.an1_mypayonetitle);
		tx1.setText(name);
	}
	/**
	 * e selects the dialog style: 0 and 1 use the two-argument showdialog constructor, and 2 calls
	 * putin with a trailing 0. o is either an int[] of two resource ids or a String[] of title and
	 * message.
	 */
	private void myshowdialog(int e,Object o)
	{
		String[] str;
		// some messages carry string resource ids instead of text
		if(o instanceof int[])
		{
			int[] ids=(int[])o;
			str=new String[]{getString(ids[0]),getString(ids[1])};
		}
		else
		{
			str=(String[])o;
		}
		switch (e) {
		case 0:
			 new showdialog(this,str[0],str[1]);
			break;
		case 1:
			 new showdialog(this,str[0],str[1]);
			 break;
		case 2:
			 new showdialog().putin(this,str[0],str[1],0);break;
		default: break;
		}
	}
	// code "4" carries the keys t and ck
	private boolean dealwithobj(String obj)
	{
		JSONObject jsonObject; 
		// Returns true only for a reply such as {"code":"4","t":"a","ck":"b"}. A missing code, any
		// other code, malformed text or a missing field gives false. If t is present but ck is
		// missing, thet is still overwritten before the exception.
		try {
			jsonObject = new JSONObject(obj);
			 if(jsonObject.isNull("code") || !jsonObject.getString("code").equals("4"))
             {
                  return false;
             }
             thet=jsonObject.getString("t");
             checkKey=jsonObject.getString("ck");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
           return true;
	
	}
	void thisout()
	{
		finish();
                
	}
	/**
	 * Runs on the main thread when message 0 arrives. Each click starts its own thread running
	 * setupdata.
	 */
	void sendenable(){
		Button but=(Button)findViewById(R.id.an1_button1_lcard);
		but.setEnabled(true);
		but.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
		   	    new Thread(){
		   	    	public void run(){
		   	    		setupdata();
		   	    			}
		   	    }.start();
			}
		});
	}
	private void setupdata()
	{
		String sendstr="https://pay.payservice.example/store/lcard/mobile/store_mobile_lcard.jsp";
    	StringBuilder builder=new StringBuilder();	
    	// The first field is sent as cardnumber and the second as cardpassword.
    	EditText edit=(EditText)findViewById(R.id.an1_editText1_lca);
		String name=edit.getText().toString();
		edit=(EditText)findViewById(R.id.an1_editText2_lca);
		String possword=edit.getText().toString();
 	   	builder.append("&passport="+keeykeyword.passport);
        builder.append("&gameCode="+keeykeyword.gameCode);
        builder.append("&serverCode="+keeykeyword.serverCode);
        builder.append("&siteCode="+keeykeyword.siteCode);
        builder.append("&doTag=payGpointAndLpoint");
        builder.append("&payGameLpoint="+userInfoKeeper.getMyKind().getLpointByState());
        // Both fields must be non-empty. Otherwise a fixed title and message are shown through
        // message what 1, arg1 0.
        if(name.length()!=0&&possword.length()!=0)
        {
        	builder.append("&cardnumber="+name);
        	builder.append("&cardpassword="+possword);
        	builder.append("&t="+thet);
        	builder.append("&ck="+checkKey);
        	if(!new totlejob().isConnectInternet(this))
            {
         	   handler.obtainMessage(1, 1
  	        	 		, 0
  	        	 		,new int[]{R.string.Error_002,R.string.Error_002_w}).sendToTarget();
         	   
            }
            else
            {
            String dealstr=httpstuf.getthis().setbypostByTimeOut(sendstr,builder.toString());
            JSONObject jsonObject; 
    		try {
    			jsonObject = new JSONObject(dealstr);
    			 if(!jsonObject.isNull("code"))
                 {
                      // Code "2000" shows the success text plus the LPoint value from the reply.
                      // Any other code goes through what 2, arg1 2, the putin style, with the
                      // server's msg. A missing code or unparsable reply shows the Error_005 pair.
                      if(jsonObject.getString("code").equals("2000"))
                      {
                    	  
                      	handler.obtainMessage(1, 0
                      	 		, 0
                      	 		,new String[]{getResources().getString(R.string.Error_003),
                      	 			getResources().getString(R.string.Error_003_w)+"\n"+
                      	 			"您已儲值"+jsonObject.getString("LPoint")+"L點"}).sendToTarget();
                      	
                      }
                      else
                      {
                       handler.obtainMessage(2, 2
                       	 		, 0
                      	 		,new String[]{getResources().getString(R.string.Error_004),
                      	 			jsonObject.getString("msg")+"\n"+
                      	 			getResources().getString(R.string.Error_004)}).sendToTarget();
                      }
                 }
                 else
                 {
                 	handler.obtainMessage(1, 0
               	 		, 0
               	 		,new int[]{R.string.Error_005,R.string.Error_005_w}).sendToTarget();
                 	
                 }
    		} catch (JSONException e) {
    			e.printStackTrace();
    			handler.obtainMessage(1, 0
    			 		, 0
    			 		,new int[]{R.string.Error_005,R.string.Error_005_w}).sendToTarget();
    		}
            }
        }
        else
        {
        	String[] str={"輸入錯誤","卡號或密碼為空\n請重新輸入"};
        	handler.obtainMessage(1, 0, 0,str).sendToTarget();
        	
        }
		
	}
	
	/**
	 * Holds the activity only through a WeakReference, so a queued message does not keep a closed
	 * screen in memory. Messages that arrive after the activity is gone or finishing are dropped.
	 */
	static class myhandler extends Handler
	{
		WeakReference<PayForAct_Lcard> ref;
		myhandler(PayForAct_Lcard act)
		{
			ref=new WeakReference<PayForAct_Lcard>(act);
		}
		public void dispatchMessage(Message msg)
		{
			PayForAct_Lcard temp=ref.get();
			if(temp==null||temp.isFinishing())
				return;
			// what 0 enables sending. Both 1 and 2 open a dialog, and arg1, not what, picks its
			// style.
			switch (msg.what) {
			case 0:
				temp.sendenable();
				break;
			case 1:
				temp.myshowdialog(msg.arg1, msg.obj);
				break;
			case 2:
				temp.myshowdialog(msg.arg1, msg.obj);
				break;
			
			}
			
		}
	}

}
