/*
 * Runs a MyCard mobile-billing purchase: it fetches an item list, shows one radio button per
 * payment type and one list row per item, and turns a row's pay button into a chain of HTTP calls
 * through HttpUtil_mycard. Every request names this activity as its listener and passes a method
 * tag, and onReceiveData branches on that tag to start the next step: item list, convert, auth
 * code, the MyCard SDK pay screen, the success report, then an analytics post. The steps share
 * mycardmobile_djlist, position_pb and AuthCode, so the list must be loaded before a row is paid,
 * and the auth code must be stored before the SDK result comes back.
 */
package an1.payfor_mycard_activity;

import an1.example.testfacec.R;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.payfor_mycard_adapter.MycardIngame_mobile_DJ_adapter;
import an1.payfor_mycard_model.MycardIngame_mobile_DJ_model;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.payfor_mycard_tool.JianTingTool;
import an1.payfor_mycard_tool.LP_Json;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

/**
 * Every HttpUtil_mycard request made here registers this activity, so all responses come back
 * through onReceiveData and differ only by their method tag and position.
 */
public class MycardATM_mobile_DJ_Activity extends Activity implements HttpUtil_mycard.OnReceiveDataListener{
	 private Button btn_back;
     private TextView tv_paytitle;
     private ListView lv_mycard_content;
     /**
      * Index of the row whose auth code was last requested. It is set in getAuthCode only when the
      * request is actually sent, and read by jianTing after payment succeeds.
      */
     public int position_pb;
     private MyCardSDK sdk;
     /**
      * Filled from the getAuthCode response and handed to the SDK pay screen. onActivityResult
      * then sends it on to paySuccess.
      */
     public String  AuthCode;
     /**
      * Replaced by each item-list response. Button tags, the convert callback position and
      * position_pb are all indexes into this list.
      */
     public List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
    private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The no-title feature has to be requested before setContentView, because Android rejects
		 // feature requests once content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.mycarphone_mobile_dj);
		// The SDK object must exist before any auth-code response arrives, since that branch of
		// onReceiveData starts the pay screen through it.
		sdk = new MyCardSDK(MycardATM_mobile_DJ_Activity.this);
		// Recreated while the MyCard pay screen was open: its result still needs the auth code,
		// the paid row and the list.
		if (savedInstanceState != null) {
			AuthCode = savedInstanceState.getString("AuthCode");
			position_pb = savedInstanceState.getInt("position_pb");
			mycardmobile_djlist = (List<MycardIngame_mobile_DJ_model>) savedInstanceState
					.getSerializable("mycardmobile_djlist");
		}
	     innitView();
	     // The first fetch sends an empty paymentType. Its response is the only one that sets the
	     // title text and builds the radio buttons, and it also replaces any list restored above.
	     getMycardATM_mobile_DJ_itemlist("");
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AuthCode", AuthCode);
		outState.putInt("position_pb", position_pb);
		// The list is stored as a Serializable ArrayList. The cast throws if the parser returned
		// another List type; a null list casts without error.
		outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
	}
	private void innitView() {
		lv_mycard_content = (ListView)findViewById(R.id.lv_mycard_content);
		tv_paytitle = (TextView)findViewById(R.id.tv_paytitle);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MycardATM_mobile_DJ_Activity.this.finish();
			}
		});

	}
	 /**
	  * An empty list returns without touching the ListView, so the previous rows stay visible.
	  * Each call builds a fresh adapter. A row click only moves the highlight; payment starts from
	  * the row's pay button through btn_paycListener.
	  */
	 private void innitData(final List<MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
		        if(mycardmobile_djlist.size() > 0){
		        	final MycardIngame_mobile_DJ_adapter mycardadapter = new MycardIngame_mobile_DJ_adapter(this, mycardmobile_djlist, btn_paycListener);
					lv_mycard_content.setAdapter(mycardadapter);
					mycardadapter.notifyDataSetChanged();
				lv_mycard_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			            @Override
			            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			              mycardadapter.setSelectedPosition(position);
			              mycardadapter.notifyDataSetInvalidated();
			              
			            }
			        });
		        }
		      

	  }
		/**
		 * Shows the server message in a dialog. Both buttons only close it.
		 */
		private void showMsg(String msg) {
		        LayoutInflater factory = LayoutInflater.from(this);
		        final View view = factory.inflate(R.layout.mycard_dialog, null);
		        TextView tvmsg = (TextView)view.findViewById(R.id.tv_msg);
		        tvmsg.setText(msg);
		        new AlertDialog.Builder(this)
		                .setTitle("返回信息")
		                .setView(view)
		               .setPositiveButton("關閉", new DialogInterface.OnClickListener(){

		                        public void onClick(DialogInterface dialog, int which) {
		                        }
		                    }).setNegativeButton("取消",null).create().show();

		}
	 
	 ArrayList<String> arrayList = new ArrayList<String>();    
    /**
     * Adds one radio button per title, pairing title i with payment type i. list_paymentType needs
     * at least as many entries as list_title, or get(i) throws. Buttons are appended to whatever
     * the group already holds.
     */
    private void setTitle(final ArrayList<String> list_title, final ArrayList<String> list_paymentType){
    	RadioGroup RadioGrouptemp = (RadioGroup) findViewById(R.id.an1_RadioGroup_web); // 取得RadioGroup控制項
   	 for(int i=0;i < list_title.size();i++){

		   	 RadioButton RadioButtontemp = (RadioButton) LayoutInflater.from(this).inflate(R.layout.an1_myradiobutton_web, null);
		   	 RadioButtontemp.setText(list_title.get(i));
		   	 final String  paymentType = list_paymentType.get(i);
		   	RadioButtontemp.setOnCheckedChangeListener(new myredioubuttononchang(paymentType));
		   	RadioGrouptemp.addView(RadioButtontemp);


		 }


   }
    /**
     * Keeps the payment type of one radio button so that checking it fetches that type's items.
     */
    class myredioubuttononchang implements CompoundButton.OnCheckedChangeListener{
    	String paymentType;
    	
    	myredioubuttononchang(String paymentType){
    		this.paymentType = paymentType;
    	}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			 // The listener fires for both the button being checked and the one being unchecked.
			 // Only the newly checked one sends a request, so switching from A to B makes a single
			 // fetch.
			 if(isChecked) {
				 getMycardATM_mobile_DJ_itemlist_other(paymentType);
			 }
			
		}
    	
    }
   

       /**
        * Each parameter starts with '&' and the string is appended to the URL ending in '?'. The
        * tag picks the response branch that also sets the title and radio buttons; 1000 is echoed
        * back as position and that branch ignores it.
        */
       public void getMycardATM_mobile_DJ_itemlist(String paymentType){
    	   StringBuilder params =new StringBuilder();
    	   params.append("&cashFlow=MycardATM_mobile_DJ");
    	   params.append("&gameCode="+keeykeyword.gameCode);
    	   params.append("&serverCode="+keeykeyword.serverCode);
    	   params.append("&packageName="+keeykeyword.packageName);
    	   params.append("&paymentType="+paymentType);
    	   params.append("&lp_device="+"android");
    	   params.append("&language="+getString(R.string.language));
    	   params.append("&os="+getString(R.string.os));
    	   params.append("&scheme="+"https");
    	   HttpUtil_mycard hpr = new HttpUtil_mycard();
		   if(HttpUtil_mycard.checkNetState(this)){
			   hpr.HttpURL(this, "https://appsmobile.store.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?", params.toString(), "getMycardATM_mobile_DJ_itemlist" , 1000);
				hpr.setOnReceiveDataListener(this);
            }else{
            	  Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
            }
       }

 	   /**
 	    * Same request as the initial fetch except for the tag, so its response only replaces the
 	    * item list and leaves the title and radio buttons alone.
 	    */
 	   public void getMycardATM_mobile_DJ_itemlist_other(String paymentType){
    	   StringBuilder params =new StringBuilder();
    	   params.append("&cashFlow=MycardATM_mobile_DJ");
    	   params.append("&gameCode="+keeykeyword.gameCode);
    	   params.append("&serverCode="+keeykeyword.serverCode);
    	   params.append("&packageName="+keeykeyword.packageName);
    	   params.append("&paymentType="+paymentType);
    	   params.append("&lp_device="+"android");
    	   params.append("&language="+getString(R.string.language));
    	   params.append("&os="+getString(R.string.os));
    	   params.append("&scheme="+"https");
    	   HttpUtil_mycard hpr = new HttpUtil_mycard();
		   if(HttpUtil_mycard.checkNetState(this)){
			   hpr.HttpURL(this, "https://appsmobile.store.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?", params.toString(), "getMycardATM_mobile_DJ_itemlist_other" , 1000);
				hpr.setOnReceiveDataListener(this);
            }else{
            	  Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
            }
 	   }

 	  /**
 	   * Sends the chosen row's lpoint. The row index goes in as the position argument and comes
 	   * back with the response, so the convert branch knows which row to request an auth code for.
 	   */
 	  private void getMycardConvertMobile(int position){
    	   StringBuilder params =new StringBuilder();
    	   params.append("&lpoint="+String.valueOf(mycardmobile_djlist.get(position).getLpoint()));
    	   params.append("&siteCode="+keeykeyword.siteCode);
    	   params.append("&passport="+staticDataForPop.getGameid());
    	   params.append("&scheme="+"https");
    	   params.append("&packageName="+keeykeyword.packageName);
    	   params.append("&gameCode="+keeykeyword.gameCode);
    	   params.append("&language="+getString(R.string.language));
    	   params.append("&os="+getString(R.string.os));
    	   HttpUtil_mycard hpr = new HttpUtil_mycard();
		   if(HttpUtil_mycard.checkNetState(this)){
			   hpr.HttpURL(this, "https://pay.store.example/openWeb/payListConvert.do?method=mycardConvertMobile", params.toString(), "getMycardConvertMobile" , position);
				hpr.setOnReceiveDataListener(this);
            }else{
            	  Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
            }
 	   }

 	  /**
 	   * The first five arguments are the five convert-response entries in order. Note that
 	   * transactionId is sent as lpoint and memberprivateid as passport, while the paymentType and
 	   * itemCode come from the row at position.
 	   */
 	  private void getAuthCode(String token, String preOrderId, String transactionId, String memberprivateid, String facmid, final int position){
    	   StringBuilder params =new StringBuilder();
    	   params.append("&lpoint="+transactionId);
    	   params.append("&siteCode="+keeykeyword.siteCode);
    	   params.append("&passport="+memberprivateid);
    	   params.append("&scheme="+"https");
    	   params.append("&t="+token);
    	   params.append("&ck="+preOrderId);
    	   params.append("&paymentType="+mycardmobile_djlist.get(position).getPaymentType());
    	   params.append("&itemCode="+mycardmobile_djlist.get(position).getItemCode());
    	   params.append("&payType="+"paytolpoint");
    	   params.append("&payGameLpoint="+"0");
    	   params.append("&serverCode="+keeykeyword.serverCode);
    	   params.append("&packageName="+keeykeyword.packageName);
    	   params.append("&gameCode="+keeykeyword.gameCode);
    	   params.append("&language="+getString(R.string.language));
    	   params.append("&os="+getString(R.string.os));
    	   HttpUtil_mycard hpr = new HttpUtil_mycard();
		   if(HttpUtil_mycard.checkNetState(this)){
			   // Set only once the network check passes, so position_pb always names the row whose
			   // auth-code request was last sent.
			   position_pb = position;
			   hpr.HttpURL(this, "https://pay.store.example/store/mycard/dj/getAuthCode_lp.jsp", params.toString(), "getAuthCode" , position);
				hpr.setOnReceiveDataListener(this);
            }else{
            	  Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
            }
 	  }

	   	   /**
	   	    * Reports the completed payment. The value sent as authCode is the stored AuthCode that
	   	    * onActivityResult passes in.
	   	    */
	   	   private void paySuccess(String transactionId){
    	   StringBuilder params =new StringBuilder();
    	   params.append("&authCode="+transactionId);
    	   params.append("&packageName="+keeykeyword.packageName);
    	   params.append("&gameCode="+keeykeyword.gameCode);
    	   params.append("&language="+getString(R.string.language));
    	   params.append("&os="+getString(R.string.os));
    	   params.append("&scheme="+"https");
    	   HttpUtil_mycard hpr = new HttpUtil_mycard();
		   if(HttpUtil_mycard.checkNetState(this)){
			   hpr.HttpURL(this, "https://pay.store.example/store/mycard/dj/paysuccess_lp.jsp?", params.toString(), "paySuccess" , 1000);
				hpr.setOnReceiveDataListener(this);
            }else{
            	  Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
            }
	   	   }
	   
		 public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener) {
				    this.onReceiveDataListener = onReceiveDataListener;
		 }
	   /**
	    * Posts device details, the paid item and the trade number to the analytics endpoint. It
	    * reads row position_pb, so the list must still hold that row when payment succeeds.
	    */
	   private void jianTing(final String orderid){
    	   StringBuilder params =new StringBuilder();
    	   params.append("&adv_code=");
    	   params.append("&game="+keeykeyword.gameCode);
    	   params.append("&server="+keeykeyword.serverCode);
    	   params.append("&packagename="+keeykeyword.packageName);
    	   params.append("&device_id="+new JianTingTool().getAndroid_id(this));
    	   params.append("&device_os="+"android");
    	   params.append("&device_type="+new JianTingTool().getProductModel());
    	   params.append("&net_type="+JianTingTool.getNetWordType(this));
    	   params.append("&op_version="+new JianTingTool().getOperaVesion());
    	   params.append("&pay_item="+mycardmobile_djlist.get(position_pb).getItemCode());
    	   params.append("&pay_money="+String.valueOf(mycardmobile_djlist.get(position_pb).getAmount()));
    	   params.append("&cashFlow=MycardATM_mobile_DJ");
    	   params.append("&app_version="+String.valueOf(JianTingTool.getVersionCode(this)));
    	   params.append("&app_version_name="+JianTingTool.getVersionName(this));
    	   params.append("&passport="+keeykeyword.passport);
    	   params.append("&orderNumber="+orderid);
    	   params.append("&scheme="+"https");
    	   params.append("&packageName="+keeykeyword.packageName);
    	   params.append("&gameCode="+keeykeyword.gameCode);
    	   params.append("&language="+getString(R.string.language));
    	   params.append("&os="+getString(R.string.os));
    	   HttpUtil_mycard hpr = new HttpUtil_mycard();
		   if(HttpUtil_mycard.checkNetState(this)){
			   hpr.HttpURL(this, "https://analyze.store.example/mobile_save.action?method=installAndPayInfo", params.toString(), "jianTing" , 1000);
				hpr.setOnReceiveDataListener(this);
            }else{
            	  Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
            }
	    }

	 @Override
	    public void onReceiveData(String strResult, int StatusCode, String methods, int position) {
		 // Only a non-empty body other than the text "null" with HTTP 200 is parsed. Anything else,
		 // or a body that is not JSON, shows the retry toast.
		 if(strResult != null && !"".equals(strResult) && !"null".equals(strResult) && 200 == StatusCode){

			        JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(strResult);
					} catch (JSONException e2) {
						e2.printStackTrace();
						Toast.makeText(this, "請五秒后再嘗試！", Toast.LENGTH_SHORT).show();
						return;
					}
		    		// optString returns an empty string for a missing key, so a response without
		    		// "code" fails every code comparison below and falls through to a toast.
		    		String msg = jsonObject.optString("msg").trim();
		    		String code = jsonObject.optString("code").trim();
		    		if(methods.equals("getMycardATM_mobile_DJ_itemlist")){
		    			// The title is set from the body before the code is checked, so it changes
		    			// even when the code is not "003".
		    			tv_paytitle.setText(new LP_Json().gameNameandservice(strResult));
		    			if("003".equals(code)){
		    				ArrayList<String> list_mycardphonetitle = new LP_Json().getMycardphone_moble_title(strResult);
		           		 	ArrayList<String> list_PaymentType = new LP_Json().getMycardphone_moble_PaymentType(strResult);
		           		 	if(!"null".equals(list_mycardphonetitle) && list_mycardphonetitle.size() > 0){
		           		 		if(!"null".equals(list_PaymentType) && list_PaymentType.size() > 0){
		           		 		//豎屏時候切換支付種類相應的商品列表
		           		 			setTitle(list_mycardphonetitle, list_PaymentType);
		           		 		}else{
		    			 			Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		           		 		}
		           		 	}else{
		    			 		Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		           		 	}	
	    		            // The item list is parsed even when the payment-type lists were
	    		            // missing and only a toast was shown for them.
	    		            mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);
		    				if(!"null".equals(mycardmobile_djlist) && mycardmobile_djlist.size() > 0){
		    					innitData(mycardmobile_djlist);
		    				}else{
		    					Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    				 }
		    			}else{
		    				 Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    			 }
		    		}else if(methods.equals("getMycardATM_mobile_DJ_itemlist_other")){
		    			if("003".equals(code)){
		    				mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);
		    				if(!"null".equals(mycardmobile_djlist) && mycardmobile_djlist.size() > 0){
		    					innitData(mycardmobile_djlist);
		    				}else{
		    					Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    				 }
		    			}else{
		    				 Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    			 }
		         
		    		}
		    		else if(methods.equals("getMycardConvertMobile")){
		    			// "004" means the convert succeeded. The parsed entries 0 to 4 become
		    			// token, preOrderId, transactionId, memberprivateid and facmid, and the
		    			// position echoed from getMycardConvertMobile selects the row.
		    			if("004".equals(code)){
		    				ArrayList<String> list_Convertinformation = new LP_Json().getConvertinformation(strResult);
		    				getAuthCode(list_Convertinformation.get(0), list_Convertinformation.get(1), list_Convertinformation.get(2), list_Convertinformation.get(3), list_Convertinformation.get(4),position);
		    				
		    			}else{
		    				Toast.makeText(this, "请求数据失败！"+code, Toast.LENGTH_SHORT).show();
		    			 }
		    		}
		    		else if(methods.equals("getAuthCode")){
		    			try {
							jsonObject = new JSONObject(strResult);
							code = jsonObject.optString("code").trim();
				    		msg = jsonObject.optString("msg").trim();
						} catch (JSONException e) {
							e.printStackTrace();
						}
		    			// Entry 0 is the mode flag and entry 1 is the auth code. Only "0" turns on
		    			// sandbox mode; every other value is live.
		    			if("011".equals(code)){
		    			  // The parser returns the mode flag at index 0 and the auth code at index
		    			  // 1. Both entries must exist, or get(1) throws.
		    			  ArrayList<String> list_authCode_SandBoxMode = new LP_Json().getAuthCode(strResult);
		    				Boolean SandBoxMode;
		    				AuthCode= list_authCode_SandBoxMode.get(1);
		    				String St_SandBoxMode= list_authCode_SandBoxMode.get(0);
		    				if("0".equals(St_SandBoxMode)){
		    					SandBoxMode = true;
		    				}else{
		    					SandBoxMode =false;
		    				}
		    				if(!"null".equals(AuthCode) && AuthCode.length() > 0){
		    					
		    					// Opens the MyCard pay screen. Its result comes back in
		    					// onActivityResult, which checks for request code 9999.
		    					sdk.StartPayActivityForResult(SandBoxMode,AuthCode);
		    				}else{
		    					Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    				}
		    				
		    			}else{
		    				Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    			 }
		    		}else if(methods.equals("paySuccess")){
		        	// "012" confirms the payment. The dialog shows the server message, and the
		        	// returned trade number is forwarded to the analytics post.
		        	if("012".equals(code)){
		            	showMsg(msg);
		            	String lunplayTradeNo = jsonObject.optString("lunplayTradeNo").trim();
		 	    		jianTing(lunplayTradeNo);
		    		}else{
		    			Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
		    		 }

		         }
		 }else{
			 Toast.makeText(this, "請五秒后再嘗試！", Toast.LENGTH_SHORT).show();
		 }

	 }
	    
	 	/**
	 	* 放抖動
	 	* */
	    public abstract class NoDoubleClickListener implements View.OnClickListener {
		    /**
		     * A click is accepted only when more than this many milliseconds have passed since the
		     * last accepted click. For example, with the last click at 5000, a click at 5800 is
		     * dropped (800 is not over 1000) and one at 6001 goes through.
		     */
		    public static final int MIN_CLICK_DELAY_TIME = 1000;
		    /**
		     * Starts at 0, so the first click always passes. Each listener instance keeps its own
		     * time.
		     */
		    private long lastClickTime = 0;
		    @Override
		    public void onClick(View v) {
			   long currentTime = Calendar.getInstance().getTimeInMillis();
			   if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				   lastClickTime = currentTime;
				   onNoDoubleClick(v);
			   }
		   }

		    public abstract void onNoDoubleClick(View v);
	   } 
		/**
		 * This one instance is given to every adapter, so one time stamp throttles the pay buttons
		 * of all rows together. Each button's tag must hold its Integer row index, or the cast
		 * throws.
		 */
		private View.OnClickListener btn_paycListener = new NoDoubleClickListener(){
			@Override
			public void onNoDoubleClick(View v) {
				int position = (Integer) v.getTag();
				getMycardConvertMobile(position);
			} 
		};
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	
	    	 // Only results from the MyCard pay screen are handled here. Any result code other
	    	 // than RESULT_OK shows the cancel toast.
	    	 if(requestCode==9999){
	    		  if(Activity.RESULT_OK==resultCode){
	    		  JSONObject js;
	    		  
				try {
					js = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
	    		  // Success requires both returnCode "1" and payResult "3". It then reports the
	    		  // payment with the AuthCode kept in a field, which onSaveInstanceState preserves
	    		  // across recreation. A result string that is not JSON is only logged, and no
	    		  // toast is shown.
	    		  if("1".equals(js.optString("returnCode")) && "3".equals(js.optString("payResult"))){
	    			  paySuccess(AuthCode);
	    		  }else{
	     			  Toast.makeText(this, "交易失敗", Toast.LENGTH_SHORT).show();

	    		  }
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	  }else{
	    		  Toast.makeText(this, "取消交易", Toast.LENGTH_SHORT).show();

	    	  } 
	    	  }
	    	   
	    }
	   
	   
}
