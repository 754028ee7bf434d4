/*
 * Drives a points-purchase screen that lists items, lets the user pick a payment-type tab, and
 * pays for a chosen row through the MyCard SDK. Every server call goes through a fresh
 * HttpUtil_mycard with this activity as listener and a method tag string, and onReceiveData
 * dispatches each reply on that tag. A purchase runs as a chain. Tapping a row's pay button sends
 * getMycardConvertMobile, and a 004 reply triggers getAuthCode. An 011 reply opens the SDK pay
 * screen, onActivityResult calls paySuccess on a successful payment, and a 012 reply reports the
 * order through jianTing. AuthCode, position_pb and mycardmobile_djlist carry state between these
 * steps and are saved across recreation.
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

public class MycardADSL_mobile_DJ_Activity extends Activity implements
HttpUtil_mycard.OnReceiveDataListener {
	
	ArrayList <String> arrayList= new ArrayList<String> ();
	
	public abstract class NoDoubleClickListener implements View.OnClickListener {
		/**
		 * Measured in milliseconds against Calendar time, so taps less than one second apart fail
		 * the delay check.
		 */
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		/**
		 * Starts at zero, so the first tap always passes the delay check.
		 */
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
	private ListView lv_mycard_content;
	private TextView tv_paytitle;
	/**
	 * Rows currently shown, replaced on each list reply; the pay button tag, onReceiveData's
	 * position and position_pb are all indexes into it.
	 */
	public List <MycardIngame_mobile_DJ_model> mycardmobile_djlist;
	/**
	 * Shared spinner: each request replaces it with what showProgressdialog returns. It is
	 * dismissed when rows are shown, on the auth-code and paySuccess replies, on a failed reply
	 * and on back.
	 */
	ProgressDialog progressDialog = null; 
	private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;
	private MyCardSDK sdk;
	/**
	 * Set from the 011 getAuthCode reply and sent again by paySuccess once the SDK pay screen
	 * returns.
	 */
	public String AuthCode;
	private Button btn_back;
	/**
	 * Row being paid for; set in getAuthCode and read by jianTing to report that row's item code
	 * and amount.
	 */
	public int position_pb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏Title
		setContentView(R.layout.mycarphone_mobile_dj);
		// Created before any request, so the getAuthCode reply can start the pay screen with it.
		sdk = new MyCardSDK(this);
		// Recreated while the MyCard pay screen was open: its result still needs the auth code,
		// the paid row and the list.
		if (savedInstanceState != null) {
			AuthCode = savedInstanceState.getString("AuthCode");
			position_pb = savedInstanceState.getInt("position_pb");
			mycardmobile_djlist = (List<MycardIngame_mobile_DJ_model>) savedInstanceState
					.getSerializable("mycardmobile_djlist");
		}
		innitView();
		// An empty paymentType asks for the default list, and its reply also builds the
		// payment-type tabs. This runs after a restore too, so the restored list is replaced when
		// the reply arrives.
		getMycardATM_mobile_DJ_itemlist("");

	}
	private View.OnClickListener  btn_paycListener= new NoDoubleClickListener  () {
		
		// This override replaces the inherited onClick, so the guard against repeated taps here is
		// NoFastClickUtils.isFastClick.
		@Override
		public void  onClick (View v) {
			if (!NoFastClickUtils.isFastClick()) {    
				// 进行点击事件后的逻辑操作  
				int position = (Integer) v.getTag();
				getMycardConvertMobile( position);
			}
		}
	};
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AuthCode", AuthCode);
		outState.putInt("position_pb", position_pb);
		// The cast requires the held list to be an ArrayList; a null list is simply stored as
		// null.
		outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
	}
	/**
	 *innitView:初始化控件...
	 * return:Void 
	 */
	private void innitView(){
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
	 *innitData:初始化数据...
	 *@param mycardmobile_djlist
	 * return:void 
	 */
	private void innitData(List <MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
		// Callers only pass non-empty lists. The spinner is dismissed here, once the rows are set.
		if (mycardmobile_djlist.size() > 0) {
			final MycardIngame_mobile_DJ_adapter mycardadapter = new MycardIngame_mobile_DJ_adapter(
					this, mycardmobile_djlist, btn_paycListener);
			lv_mycard_content.setAdapter(mycardadapter);
			mycardadapter.notifyDataSetChanged();
		progressDialog.dismiss();
			lv_mycard_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mycardadapter.setSelectedPosition(position);
					// Invalidating the data set makes the list redraw its rows with the new
					// selected position.
					mycardadapter.notifyDataSetInvalidated();
				}
			});

		}
	}

	/**
	 *showMsg:Error information...
	 *@param msg 
	 * return:void 
	 */
	private void showMsg(String msg){
		LayoutInflater factory = LayoutInflater.from(this);
		View view = factory.inflate(R.layout.mycard_dialog, null);	
		TextView tvmsg=(TextView) view.findViewById(R.id.tv_msg);
		tvmsg.setText(msg);
		// Both buttons only close the dialog.
		new AlertDialog.Builder(this)
			.setTitle("返回信息")
			.setView(view)
			.setPositiveButton("關閉", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
						}
			}).setNegativeButton("取消", null)
			.create()
			.show();
	}
	/**
	 *setTitle:加载Title
	 *@param list_title
	 *@param list_paymentType 
	 * return:void 
	 */
	private void setTitle(ArrayList<String> list_title,
			ArrayList<String> list_paymentType) {
		RadioGroup RadioGrouptemp = (RadioGroup) findViewById(R.id.an1_RadioGroup_web);
		// The i-th title is paired with the i-th payment type, so list_paymentType needs at least
		// as many entries as list_title. Buttons are added to the group without clearing it first.
		for (int i = 0; i < list_title.size(); i++) {
			RadioButton RadioButtontemp = (RadioButton) LayoutInflater.from(this).inflate(
					R.layout.an1_myradiobutton_web, null);
			RadioButtontemp.setText(list_title.get(i));
			// 一个监听器来监控选项卡片的变换，来获得用户点击的内容判断支付渠道
			String paymentType = list_paymentType.get(i);
			RadioButtontemp.setOnCheckedChangeListener(new myredioubuttononchang(paymentType));
			RadioGrouptemp.addView(RadioButtontemp);
		}
	}
	class myredioubuttononchang implements CompoundButton.OnCheckedChangeListener
	{

		String paymentType;
		
		myredioubuttononchang(String paymentType)
		{
			this.paymentType=paymentType;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Checking a button in the group unchecks the previous one, which also fires here with
			// false. Only the newly checked button sends a request.
			if (isChecked) {
				getMycardATM_mobile_DJ_itemlist_other(paymentType);
			}
			
		}
		
	}
	/**
	 *getMycardATM_mobile_DJ_itemlist:连接服务器获取数据...
	 *@param paymentType
	 * return:void 
	 */
	public void getMycardATM_mobile_DJ_itemlist(String paymentType) {
		// A spinner is shown first; showProgressdialog then receives it and returns the one to
		// keep.
		progressDialog = ProgressDialog.show(this, "请稍等...", "正在加载中......", true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		StringBuilder params = new StringBuilder();
		params.append("&cashFlow=" + "MycardADSL_mobile_DJ");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&paymentType=" + paymentType);
		params.append("&lp_device=" + "android");
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=" + "https");
		
		String url = "https://appsmobile.paycenter.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?";
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr
					.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, url, params.toString(),
					"getMycardATM_mobile_DJ_itemlist", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Sends the same request as getMycardATM_mobile_DJ_itemlist and is used by the tabs. It opens
	 * no spinner of its own, and its reply only replaces the item list, leaving the title and tabs
	 * as they are.
	 */
	public void getMycardATM_mobile_DJ_itemlist_other(String paymentType) {

		StringBuilder params = new StringBuilder();
		params.append("&cashFlow=" + "MycardADSL_mobile_DJ");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&paymentType=" + paymentType);
		params.append("&lp_device=" + "android");
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=" + "https");

		String url = "https://appsmobile.paycenter.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?";
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr
					.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, url, params.toString(),
					"getMycardATM_mobile_DJ_itemlist_other", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT)
					.show();
		}
	}

	
	/**
	 * getMycardConvertMobile:请求乐点兑换接口...(乐点兑换)
	 *@param position
	 * return:Void 
	 */
	private void getMycardConvertMobile( int position) {
		
		StringBuilder params = new StringBuilder();
		// position must be a valid index into mycardmobile_djlist; that row's lpoint value is
		// sent.
		params.append("&lpoint=" + String.valueOf(mycardmobile_djlist.get(position).getLpoint()));
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&passport=" + staticDataForPop.getGameid());
		params.append("&scheme=" + "https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		String url = "https://pay.paycenter.example/openWeb/payListConvert.do?method=mycardConvertMobile";
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr
					.showProgressdialog(this, progressDialog);
			// The row index goes in as the last argument. The getMycardConvertMobile branch of
			// onReceiveData reads its position argument as that row.
			hpr.HttpURL(this, url, params.toString(), "getMycardConvertMobile", position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * t, ck, lpoint and passport come from the 004 convert reply, in that order. The row's
	 * paymentType and itemCode are added from mycardmobile_djlist.
	 */
	private void getAuthCode(String t,String ck,String lpoint,String passport,String siteCode,int position) {
		StringBuilder params = new StringBuilder();
		params.append("&lpoint=" + lpoint);
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&passport=" + passport);
		params.append("&t=" + t);
		params.append("&ck=" +  ck);
		params.append("&paymentType=" + mycardmobile_djlist.get(position).getPaymentType());
		params.append("&itemCode=" + mycardmobile_djlist.get(position).getItemCode());
		params.append("&payType=paytolpoint");
		params.append("&payGameLpoint=0");
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&scheme=" + "https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		
		String url = "https://pay.paycenter.example/store/mycard/dj/getAuthCode_lp.jsp";
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			// Set only when the request is actually sent, so jianTing later reports the row being
			// paid for.
			position_pb=position;
			progressDialog = hpr
					.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, url, params.toString(), "getAuthCode", position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Confirms the payment with the server after the SDK pay screen reports success; its reply is
	 * handled under the paySuccess tag.
	 */
	private void paySuccess(String authCode) {
		StringBuilder params = new StringBuilder();
		params.append("&authCode=" + authCode);
		params.append("&scheme=" + "https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		String url = "https://pay.paycenter.example/store/mycard/dj/paysuccess_lp.jsp?";
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr
					.showProgressdialog(this, progressDialog);
			hpr.HttpURL(this, url, params.toString(), "paySuccess", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 *jianTing:分析sdk...
	 *@param orderid 
	 * return:void 
	 */
	private void jianTing(String orderid){
		// Reports a completed order, using device data from JianTingTool plus the item code and
		// amount of row position_pb. No spinner is shown, and onReceiveData has no branch for the
		// jianTing tag, so its reply is not acted on.
		JianTingTool jianTingTool=new JianTingTool();
		String device_id=jianTingTool.getAndroid_id(this);
		String device_type=jianTingTool.getProductModel();
		String net_type=JianTingTool.getNetWordType(this);
		String op_version=jianTingTool.getOperaVesion();
		String app_version=String.valueOf(JianTingTool.getVersionCode(this));
		String app_version_name=JianTingTool.getVersionName(this);
		 StringBuilder params = new StringBuilder();
		    params.append("&adv_code=");
		    params.append("&game=" + keeykeyword.gameCode);
		    params.append("&server=" +  keeykeyword.serverCode);
		    params.append("&packagename=" + keeykeyword.packageName);
		    params.append("&device_id=" + device_id);
		    params.append("&device_os=" + "android");
		    params.append("&device_type=" + device_type);
		    params.append("&net_type=" + net_type);
		    params.append("&scheme=" + "https");
		    params.append("&op_version=" + op_version);
		    params.append("&pay_item=" + mycardmobile_djlist.get(position_pb).getItemCode());
		    params.append("&pay_money=" + String.valueOf(mycardmobile_djlist.get(position_pb).getAmount()));
		    params.append("&cashFlow=" + "MycardADSL_mobile_DJ");
		    params.append("&app_version=" + app_version);
		    params.append("&app_version_name=" + app_version_name);
		    params.append("&passport=" + keeykeyword.passport);
		    params.append("&orderNumber=" + orderid);
		    params.append("&packageName=" + keeykeyword.packageName);
		    params.append("&gameCode=" + keeykeyword.gameCode);
		    params.append("&language=" + getString(R.string.language));
		    params.append("&os=" + getString(R.string.os));
		  
		    String url = "https://analyze.paycenter.example/mobile_save.action?method=installAndPayInfo";
		    HttpUtil_mycard hpr = new HttpUtil_mycard();
		    if (HttpUtil_mycard.checkNetState(this))
		    {
		      hpr.HttpURL(this, url, params.toString(), "jianTing", 1000);
		      hpr.setOnReceiveDataListener(this);
		    }else {
				Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
			}

	}
	/**
	 *onReceiveData:返回数据逻辑操作...
	 *@param strResult
	 *@param StatusCode
	 *@param methods
	 *@param position
	 * @see an1.payfor_mycard_tool.HttpUtil_mycard.OnReceiveDataListener#onReceiveData(java.lang.String, int, java.lang.String, int) 
	 */
	@Override
	public void onReceiveData(String strResult, int StatusCode,
			String methods, int position) {
		// code and msg stay null if the body is not valid JSON. Then no success code matches, and
		// each branch falls through to its error message.
		String code = null,msg = null;
		JSONObject jsonObject = null;
		// A response is used only if it is non-empty, is not the literal "null", and has status
		// 200. Anything else closes the spinner and shows the retry toast.
		if (strResult != null && !"".equals(strResult) &&!"null".equals(strResult)
				&& 200 == StatusCode) {
			
			try {
				jsonObject = new JSONObject(strResult);
				 msg = jsonObject.optString("msg").trim();
				 code = jsonObject.optString("code").trim();
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (methods.equals("getMycardATM_mobile_DJ_itemlist")) {
				// The title text is set from every reply to this request, whatever its code.
				tv_paytitle.setText(new LP_Json().gameNameandservice(strResult));
				// 003 marks a valid list: tabs are built from the paired titles and payment types,
				// then the rows are shown.
				if ("003".equals(code)) {
					
					ArrayList<String> list_mycardphonetitle= new LP_Json().getMycardphone_moble_title(strResult);
					ArrayList<String> list_PaymentType= new LP_Json().getMycardphone_moble_PaymentType(strResult);
					if (list_mycardphonetitle!=null&&!"null".equals(list_mycardphonetitle)&&list_mycardphonetitle.size()>0) {
						if (list_PaymentType!=null&&!"null".equals(list_PaymentType)&&list_PaymentType.size()>0) {
							setTitle(list_mycardphonetitle,list_PaymentType);
						}
						else {
							 Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
						}
					}
					else {
						 Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
					}
					// Rows are filled even when the tab lists were missing or empty; an empty row
					// list only shows a toast.
					mycardmobile_djlist = new LP_Json()
							.getMycardIngame_mobile_DJ_List(strResult);
					if ("null".equals(mycardmobile_djlist)||mycardmobile_djlist==null||mycardmobile_djlist.size()<=0) {
						Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
					}
					else {
						
					innitData(mycardmobile_djlist);
					}
				}else {
					 Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
				}
			}else if (methods.equals("getMycardATM_mobile_DJ_itemlist_other")) {
				if ("003".equals(code)) {
					mycardmobile_djlist = new LP_Json()
							.getMycardIngame_mobile_DJ_List(strResult);
						if ("null".equals(mycardmobile_djlist)||mycardmobile_djlist.size()<=0) {
							Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
						}
						else {
						innitData(mycardmobile_djlist);
						}
				}else {
					 Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
				}
			
			}else if (methods.equals("getMycardConvertMobile")) {

				// 004 carries the values getAuthCode needs; position is the row index that
				// getMycardConvertMobile passed in.
				if ("004".equals(code)) {

					ArrayList<String> list_Convertinformation = new LP_Json().getConvertinformation(strResult);
					// Entries 0 to 4 of the parsed list go to t, ck, lpoint, passport and
					// siteCode, in that order.
					getAuthCode(list_Convertinformation.get(0),list_Convertinformation.get(1),list_Convertinformation.get(2),
							list_Convertinformation.get(3),list_Convertinformation.get(4),position);
				}else {
					 Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
					
				}
			}else if (methods.equals("getAuthCode")){
				JSONObject jsonObject1 = null;
				try {
					jsonObject1 = new JSONObject(strResult);
					 code = jsonObject1.optString("code").trim();
					 msg= jsonObject1.optString("msg").trim();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// For 011, the parsed list holds the sandbox flag at index 0 and the auth code at
				// index 1. A flag of "0" selects sandbox mode; any other value selects live mode.
				if ("011".equals(code)) {
					progressDialog.dismiss();
					ArrayList<String> list_authCode_SandBoxMode= new ArrayList<String>();
					 Boolean SandBoxMode;
					list_authCode_SandBoxMode = new LP_Json().getAuthCode(strResult);
					AuthCode=list_authCode_SandBoxMode.get(1);
					 String St_SandBoxMode=list_authCode_SandBoxMode.get(0);
					if ("0".equals(St_SandBoxMode)) {
						SandBoxMode=true;
					}else {
						SandBoxMode=false;
					}
					
					if ("null".equals(AuthCode)||AuthCode.length()<=0) {
						 Toast .makeText(this, msg+code, Toast.LENGTH_SHORT).show();
					}else {
						// The pay screen's result comes back through onActivityResult, which needs
						// AuthCode again.
						sdk.StartPayActivityForResult(SandBoxMode,AuthCode);					
						}
				}else {
					Toast.makeText(this, msg+code, Toast.LENGTH_SHORT).show();
				}
				
			}else if (methods.equals("paySuccess")) {
				// The spinner closes before either outcome is shown.
				progressDialog.dismiss();
				// 012 is success: the message is shown, and the order number from lunplayTradeNo
				// is reported through jianTing, which reads row position_pb.
				if ("012".equals(code)) {
					
					showMsg(msg+code);
					String lunplayTradeNo = jsonObject.optString("lunplayTradeNo").trim();
					jianTing(lunplayTradeNo);
				}else {
					showMsg(msg+code);
				}
			}
			
		}else {
			progressDialog.dismiss();
			Toast.makeText(this, "請五秒后再嘗試！", Toast.LENGTH_SHORT).show();
		}
		
	}
	
		@Override
		public void onBackPressed() {
			// Dismisses the spinner as well, so it does not outlive the closed screen.
			finish();
			progressDialog.dismiss();
		}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Results for any other request code are ignored.
		if (requestCode==9999) {
			
			if (Activity.RESULT_OK==resultCode) {
				
                //收到返回結果後，將返回訊息由Intent parseJws字串中取出來
                JSONObject js;
				try {
					// Config.PaySDK_Result holds the SDK's JSON result. A parse error is only
					// printed, and no message is shown.
					js = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
					 //returnCode=1表示呼叫SDK(付款)交易取得結果成功
					 //付款結果=3表示交易付款成功
					if ("1".equals(js.optString("returnCode")) && "3".equals(js.optString("payResult"))) {
						      // Uses the AuthCode kept from the getAuthCode reply or restored in
						      // onCreate.
						      paySuccess(AuthCode);
					 }else {
						 Toast.makeText(this, "交易失敗", Toast.LENGTH_SHORT).show();
					 }
					 
				} catch (JSONException e) {
					e.printStackTrace();
				}
               
                
			}else { 
				// Any result other than RESULT_OK is treated as a cancel.
				Toast.makeText(this, "取消交易", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	 /**
	  * Stores the listener in onReceiveDataListener. The requests in this class register the
	  * activity itself on each HttpUtil_mycard, not this field.
	  */
	 public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener listener)
	  {
	    this.onReceiveDataListener = listener;
	  }
}
