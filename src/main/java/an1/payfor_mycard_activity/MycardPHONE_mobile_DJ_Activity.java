/*
 * Lists top-up items for the MycardPHONE_mobile_DJ cash flow and drives a purchase through a chain
 * of HTTP calls. Every reply arrives in onReceiveData, which tells them apart by a method tag
 * string. The item-list reply (code "003") builds payment-type radio buttons and the item list,
 * and a pay-button tap requests conversion data (code "004"). That data feeds an auth-code request
 * (code "011"), whose code opens the MyCard SDK pay screen; a successful SDK result is confirmed
 * to the server (code "012") and the order is then reported with device details. AuthCode,
 * position_pb and mycardmobile_djlist carry state between these steps and are kept in the saved
 * instance state when the activity is recreated.
 */
package an1.payfor_mycard_activity;

import an1.example.testfacec.R;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.payfor_mycard_adapter.MycardIngame_mobile_DJ_adapter;
import an1.payfor_mycard_model.MycardIngame_mobile_DJ_model;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.payfor_mycard_tool.JianTingTool;
import an1.payfor_mycard_tool.LP_Json;
import an1.payfor_mycard_tool.NoFastClickUtils;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class MycardPHONE_mobile_DJ_Activity extends Activity implements HttpUtil_mycard.OnReceiveDataListener {
	private Button btn_back;
	private ListView lv_mycard_content;
	private TextView tv_paytitle;
	ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * One spinner shared by every request: each request method passes it to showProgressdialog and
	 * stores what comes back, and the reply branches dismiss it.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Replaced as a whole by each item-list reply; row indices from the pay buttons and
	 * position_pb index into it, so it must not change between a tap and the later replies for
	 * that row.
	 */
	public List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
	private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;

	private MyCardSDK sdk;
	/**
	 * Set from the "011" reply and read again in onActivityResult to confirm the payment after the
	 * SDK screen returns.
	 */
	public String AuthCode;
	/**
	 * Row being paid for, stored when the auth-code request is sent and read by jianTing for the
	 * item code and amount.
	 */
	public int position_pb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mycarphone_mobile_dj);
		// Created once per activity instance; it opens the pay screen whose result comes back
		// through onActivityResult.
		this.sdk = new MyCardSDK(this);
		// Recreated while the MyCard pay screen was open: its result still needs the auth code,
		// the paid row and the list.
		if (savedInstanceState != null) {
			AuthCode = savedInstanceState.getString("AuthCode");
			position_pb = savedInstanceState.getInt("position_pb");
			mycardmobile_djlist = (List<MycardIngame_mobile_DJ_model>) savedInstanceState
					.getSerializable("mycardmobile_djlist");
		}
		innitView();
 
		// Runs after a restore too, so the restored list is replaced once the fresh reply arrives;
		// the empty argument is not sent in the request.
		getMycardphone_mobile_DJ_itemlist("");
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AuthCode", AuthCode);
		outState.putInt("position_pb", position_pb);
		// The list is stored as an ArrayList so the Bundle can serialize it, and onCreate reads it
		// back under the same key.
		outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
	}

	private void innitView() {
		progressDialog = new ProgressDialog(this);
		lv_mycard_content = (ListView) findViewById(R.id.lv_mycard_content);
		tv_paytitle = (TextView) findViewById(R.id.tv_paytitle);

		btn_back = (Button) findViewById(R.id.btn_back);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
	}
	
	
	/**
	 * Acts only on a non-empty list; both callers check the size first, so after a good list load
	 * the spinner is dismissed here. Each call makes a new adapter and hands it btn_payListener
	 * for the rows' pay buttons.
	 */
	private void innitData(List<MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
		if (mycardmobile_djlist.size() > 0) {
			final MycardIngame_mobile_DJ_adapter mycardadapter = new MycardIngame_mobile_DJ_adapter(
					MycardPHONE_mobile_DJ_Activity.this,mycardmobile_djlist,btn_payListener);
			lv_mycard_content.setAdapter(mycardadapter);
			// 刷新listview
			mycardadapter.notifyDataSetChanged();
			progressDialog.dismiss();
			lv_mycard_content
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Marks the tapped row, then invalidates the data set so the rows
							// redraw with the new selection.
							mycardadapter.setSelectedPosition(position);
							mycardadapter.notifyDataSetInvalidated();
						}
					});
		}

	}
	
	
	
	//================show alert dialog====================
	private void showMsg(String msg) {
		// Shows a server message in a dialog built from a custom layout; both buttons only close
		// it.
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.mycard_dialog, null);
		TextView tvmsg = (TextView) view.findViewById(R.id.tv_msg);
		tvmsg.setText(msg);
		new AlertDialog.Builder(this).setTitle("返回信息").setView(view)
				.setPositiveButton("關閉", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 确定按钮事件
					}
				}).setNegativeButton("取消", null).create().show();
	}
	
	
	/**
	 * Adds one radio button per title, pairing title i with payment type i, so list_paymentType
	 * must be at least as long as list_title. New buttons are appended after whatever the group
	 * already holds.
	 */
	private void setTitle(ArrayList<String> list_title,ArrayList<String> list_paymentType){
		
		RadioGroup RadioGrouptemp = (RadioGroup) findViewById(R.id.an1_RadioGroup_web);
		
		for(int i=0;i<list_title.size();i++){
			
			RadioButton RadioButtontemp = (RadioButton) LayoutInflater.from(this).inflate( R.layout.an1_myradiobutton_web, null);  
			
			RadioButtontemp.setText(list_title.get(i));
			
			String paymentType = list_paymentType.get(i);
			
			// Each button keeps its own payment type, so checking it asks only for that type's
			// items.
			RadioButtontemp.setOnCheckedChangeListener(new mycardonchang(paymentType));
			
			RadioGrouptemp.addView( RadioButtontemp);
		}
	
	}
	
	/************* step of request  ******************/
	//url 1
	public void getMycardphone_mobile_DJ_itemlist(String paymentType) {
		// Loads the game and server title, the payment-type tabs and the full item list; the reply
		// comes back under the tag "getMycardphone_mobile_DJ_itemlist".
		StringBuilder params = new StringBuilder();

		params.append("&cashFlow=MycardPHONE_mobile_DJ");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&lp_device=android");
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		// If checkNetState fails, no spinner opens and only the network toast is shown, the same
		// as in every other request method here.
		if (hpr.checkNetState(this)) {  
			progressDialog = hpr.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, "https://appsmobile.gamepay.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?",
					params.toString(), "getMycardphone_mobile_DJ_itemlist",
					1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
		
	}
	//targeted get
	public void getMycardphone_mobile_DJ_itemlist_other(String paymentType){
		// Same request as the full list plus paymentType; its reply only replaces the item list
		// and leaves the tabs and title as they were.
		StringBuilder params = new StringBuilder();

		params.append("&cashFlow=MycardPHONE_mobile_DJ");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&paymentType=" + paymentType);
		params.append("&lp_device=android");
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {  
			progressDialog = hpr.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, "https://appsmobile.gamepay.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?",
					params.toString(), "getMycardphone_mobile_DJ_itemlist_other",
					1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	//url 2
	private void getMycardConvertMobile(int position){
		// Starts payment for the tapped row by sending that row's lpoint with the player's
		// passport. The row index goes in as the last call argument, and the
		// "getMycardConvertMobile" branch of onReceiveData passes its position on to getAuthCode.
		StringBuilder params = new StringBuilder();
		
		params.append("&lpoint="+String.valueOf(mycardmobile_djlist.get(position).getLpoint()));
		params.append("&siteCode="+ keeykeyword.siteCode);
		params.append("&passport="+ staticDataForPop.getGameid());
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();

		if (hpr.checkNetState(this)) {  
			progressDialog = hpr.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, "https://pay.gamepay.example/openWeb/payListConvert.do?method=mycardConvertMobile",
					params.toString(), "getMycardConvertMobile",
					position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}
	
	//url 3
	private void getAuthCode(String t, String ck, String lpoint,String passport,String siteCode,int position){
		// Builds the auth-code request from the five conversion values plus the row's payment type
		// and item code.
		StringBuilder params = new StringBuilder();
 
		params.append("&lpoint="+lpoint);
		params.append("&siteCode="+ keeykeyword.siteCode);
		params.append("&passport="+passport);
		params.append("&t="+t);
		params.append("&ck="+ck);
		params.append("&paymentType="+mycardmobile_djlist.get(position).getPaymentType());
		params.append("&itemCode="+mycardmobile_djlist.get(position).getItemCode());
		params.append("&payType=paytolpoint");
		params.append("&payGameLpoint=0");
		params.append("&serverCode="+ keeykeyword.serverCode);
		params.append("&scheme=https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			
			// Set only once the network check passes, so position_pb names the row whose auth-code
			// request was actually sent.
			position_pb=position;
			progressDialog = hpr.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, "https://pay.gamepay.example/store/mycard/dj/getAuthCode_lp.jsp",
					params.toString(), "getAuthCode",position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}
	
	//url 4
	private void paySuccess(String authCode){
		// Confirms a finished SDK payment with the stored auth code; the "012" reply shows the
		// server message and triggers jianTing.
		StringBuilder params = new StringBuilder();
		params.append("&authCode="+authCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=https");
		
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {  
			progressDialog = hpr.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, "https://pay.gamepay.example/store/mycard/dj/paysuccess_lp.jsp?",
					params.toString(), "paySuccess",1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}
	
	/** interface **/
	public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener _onReceiveDataListener) {
		this.onReceiveDataListener = _onReceiveDataListener;
	}
	
	
/**
 * Reports a completed order with device and app details, the trade number from the "012" reply,
 * and the item code and amount of row position_pb. No spinner is shown for this request.
 */
private void jianTing(String orderid){
		
		
		 String device_id =new JianTingTool().getAndroid_id(this);
		
		String  device_type =new JianTingTool().getProductModel(); 
		
		String net_type=new JianTingTool().getNetWordType(this); 
		
		String op_version=new JianTingTool().getOperaVesion(); 
		
		String versionCode= String.valueOf(new JianTingTool().getVersionCode(this));
		
		String versionName=new JianTingTool().getVersionName(this); 
		
	
		StringBuilder params = new StringBuilder();

		params.append("&adv_code=");
		params.append("&game=" + keeykeyword.gameCode);
		params.append("&server=" + keeykeyword.serverCode);
		params.append("&packagename=" + keeykeyword.packageName);
		params.append("&device_id=" + device_id);////設備ID
		params.append("&device_os=android");
		params.append("&device_type=" + device_type); ////設備型號
		params.append("&net_type=" + net_type);//網絡類型
		params.append("&op_version=" + op_version);//操作系統版本
		// position_pb was set when the auth-code request went out, so this reports the row the
		// user paid for.
		params.append("&pay_item=" + mycardmobile_djlist.get(position_pb).getItemCode());
		params.append("&pay_money=" + String.valueOf(mycardmobile_djlist.get(position_pb).getAmount()));
		params.append("&cashFlow=MycardPHONE_mobile_DJ"); 
		params.append("&app_version=" + versionCode);
		params.append("&app_version_name=" + versionName);
		params.append("&passport=" + keeykeyword.passport);
		params.append("&orderNumber=" + orderid);//訂單編號
	    params.append("&scheme=https");
        
		
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		
	
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			// onReceiveData has no branch for the "jianTing" tag, so a good reply is parsed and
			// then ignored.
			hpr.HttpURL(this,"https://analyze.gamepay.example/mobile_save.action?method=installAndPayInfo",
					params.toString(), "jianTing",
					1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	
	}
	
	
	
	/**
	 * Dispatches each reply by its method tag; the position argument matters only for
	 * "getMycardConvertMobile", which passes it on to getAuthCode.
	 */
	@Override
	public void onReceiveData(String strResult, int StatusCode, String methods,int position) {
		JSONObject jsonObject = null;
		// A null, empty or "null" body, or any status other than 200, closes the spinner and gets
		// the same retry toast whatever the method tag.
		if(strResult == null || "".equals(strResult) || "null".equals(strResult) || StatusCode!=200){
			progressDialog.dismiss();
			Toast.makeText(this,"請五秒后再嘗試！",Toast.LENGTH_SHORT).show();
		}else{
			try {
				jsonObject = new JSONObject(strResult);
			} catch (JSONException e1) {
				e1.printStackTrace();
				// Malformed JSON closes the spinner and returns without a toast.
				progressDialog.dismiss();
				return;
			}
			// optString gives "" for a missing key, so a reply without a code falls into the toast
			// branches and shows only msg.
			String msg = jsonObject.optString("msg").trim();
			String code = jsonObject.optString("code").trim();
			
			if(methods.equals("getMycardphone_mobile_DJ_itemlist")){//url1
				// The title is set from every full-list reply, before the code is checked.
				tv_paytitle.setText(new LP_Json().gameNameandservice(strResult));
				
				if("003".equals(code)){
					ArrayList<String> list_mycardphonetitle = new LP_Json().getMycardphone_moble_title(strResult);
					ArrayList<String> list_PaymentType = new LP_Json().getMycardphone_moble_PaymentType(strResult);
					
					
					//set title
					setTitle(list_mycardphonetitle,list_PaymentType);
					//get DJ_list,and set list
					mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);
					
					
					if(mycardmobile_djlist.size()>0){
						
						
					 
						innitData(mycardmobile_djlist);
						
					} else {
						Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
				}
			}else if(methods.equals("getMycardphone_mobile_DJ_itemlist_other")){//url1
				if("003".equals(code)){
					
					mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);
					
					
					if(mycardmobile_djlist.size()>0){
						
						
					 
						innitData(mycardmobile_djlist);
						
					} else {
						Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
				}
				
			}else if(methods.equals("getMycardConvertMobile")){//url2
				// Code "004" closes the spinner, and getAuthCode opens it again. Conversion values
				// are read as t, ck, lpoint, passport and siteCode in that order, so a non-empty
				// list must hold at least five entries.
				if("004".equals(code)){
					progressDialog.dismiss();
					ArrayList<String> list_Convertinformation = new LP_Json().getConvertinformation(strResult);
					if(list_Convertinformation.size()>0){
						getAuthCode(list_Convertinformation.get(0), list_Convertinformation.get(1), list_Convertinformation.get(2), list_Convertinformation.get(3), list_Convertinformation.get(4),position);
					}else{
						Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
				}
			}else if(methods.equals("getAuthCode")){//url3
				if("011".equals(code)){
					// Reply entry 0 is the sandbox flag and entry 1 the auth code. A flag of "0"
					// maps to true and "1" to false; any other non-empty value leaves it null. An
					// empty or "null" flag shows a toast, but the pay screen still opens when the
					// auth code is present.
					Boolean SandBoxMode = null;
					ArrayList<String> list_authCode_SandBoxMode = new LP_Json().getAuthCode(strResult);
					String St_SandBoxMode = list_authCode_SandBoxMode.get(0);
					AuthCode = list_authCode_SandBoxMode.get(1);
					if(!"".equals(St_SandBoxMode)&&!"null".equals(St_SandBoxMode)){
						if("0".equals(St_SandBoxMode)){
							SandBoxMode =true;
						}else if("1".equals(St_SandBoxMode)){
							SandBoxMode=false;
						}
					}else{
						Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
					}
					
					if(!"".equals(AuthCode)&&!"null".equals(AuthCode)){
						progressDialog.dismiss();
						// The spinner closes only when the pay screen opens; its result returns
						// through onActivityResult.
						sdk.StartPayActivityForResult(SandBoxMode, AuthCode);
					}else{
						Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
				}
			}else if(methods.equals("paySuccess")){
				// Success shows the server text and reports the order; any other code shows msg
				// with the code appended.
				if("012".equals(code)){
					progressDialog.dismiss();
				    showMsg(msg);
					// The trade number is read from the same "012" reply and sent to jianTing as
					// orderNumber.
					String lunplayTradeNo = jsonObject.optString("lunplayTradeNo").trim();//订单
				    jianTing(lunplayTradeNo);//见听
				}else{
					showMsg(msg + code);//error desision
				}
				
			}
		}
	}

	//================交 易 响 应 信 息====================
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 9999 is handled here as the pay result. RESULT_OK leads to paySuccess
		// only when returnCode is "1" and payResult is "3"; other values show the failure toast.
		// Unparseable result JSON is only logged, and any other result code shows the cancel
		// toast.
		if (requestCode == 9999) {
			if (RESULT_OK == resultCode) {// 交易结果回传
				// 获取回传至Android的交易信息
				JSONObject js;
				try {
					js = new JSONObject(data
							.getStringExtra(Config.PaySDK_Result));
					if ("1".equals(js.optString("returnCode"))) {
						if ("3".equals(js.optString("payResult"))) {
							paySuccess(AuthCode);
							
						}else{
							Toast.makeText(this, "交易失敗", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(this, "交易失敗", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "取消交易", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * Each pay button carries its row index as an Integer tag, which starts getMycardConvertMobile
	 * for that row.
	 */
	private View.OnClickListener btn_payListener = new NoDoubleClickListener() {
		
		@Override
		public void onClick(View v) {
				// NoFastClickUtils decides whether a tap came too soon after the previous one;
				// such taps send nothing.
				if (!NoFastClickUtils.isFastClick()) {// ----不允许快速点击----
				int position = (Integer) v.getTag();
				getMycardConvertMobile(position);
				}
		}
	};
	/**
	 * @explain 重复点击按钮检测事件
	 */
	abstract public class NoDoubleClickListener implements View.OnClickListener {
		public static final int MIN_CLICK_DELAY_TIME = 1000; // 1s延时
		private long lastClickTime = 0;
		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onClick(v);
			}
		}
	}
	
/**
 * Radio listener that asks for one payment type's items.
 */
class mycardonchang implements CompoundButton.OnCheckedChangeListener{
		String paymentType;
		mycardonchang(String paymentType){
			this.paymentType =paymentType;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Acts only when its button becomes checked, so the uncheck of the previously selected
			// button in the group sends no request.
			if(isChecked){
				
				getMycardphone_mobile_DJ_itemlist_other(paymentType);
			}
		}

	}
}
