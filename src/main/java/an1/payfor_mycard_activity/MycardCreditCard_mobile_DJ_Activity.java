/*
 * Runs the in-game MyCard credit-card store screen: it loads the item list and payment-type tabs
 * from the store server, then takes a tapped item through the pay flow. Every request goes through
 * HttpUtil_mycard with a method tag, and onReceiveData routes each reply by that tag. The pay
 * chain is strictly ordered: point conversion (reply code 004), then the auth-code order (011),
 * then the MyCard SDK pay screen, then the success notice (012), then a device and payment report.
 * AuthCode, position_pb and mycardmobile_djlist carry state between these steps and are saved
 * across recreation so the SDK result can still be finished.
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

public class MycardCreditCard_mobile_DJ_Activity extends Activity implements HttpUtil_mycard.OnReceiveDataListener {

	ArrayList<String> arrayList = new ArrayList<String>();
	private ListView lv_mycard_content;
	/**
	 * Rows currently shown in the list. It is replaced on every 003 list reply, and pay buttons
	 * and position_pb index into it.
	 */
	public List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
	private TextView tv_paytitle;
	private Button btn_back;
	private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;
	/**
	 * Set from the 011 reply and read in onActivityResult to send the success notice for that same
	 * order.
	 */
	public String AuthCode;
	private MyCardSDK sdk;
	/**
	 * Row index of the latest order, set only when the auth-code request is actually sent.
	 * jianTing later reads that row's item code and amount.
	 */
	public int position_pb;
	/**
	 * One spinner shared by all requests; each request replaces it with what showProgressdialog
	 * returns, and only some reply paths dismiss it.
	 */
	ProgressDialog progressDialog = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
		// flags are likewise set before the layout is inflated.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mycarphone_mobile_dj);
		sdk = new MyCardSDK(MycardCreditCard_mobile_DJ_Activity.this);
		// Recreated while the MyCard pay screen was open: its result still needs the auth code,
		// the paid row and the list.
		if (savedInstanceState != null) {
			AuthCode = savedInstanceState.getString("AuthCode");
			position_pb = savedInstanceState.getInt("position_pb");
			mycardmobile_djlist = (List<MycardIngame_mobile_DJ_model>) savedInstanceState
					.getSerializable("mycardmobile_djlist");
		}
		innitView();
		// An empty paymentType asks for the default list; the reply also carries the tab titles
		// and payment types used to build the radio group.
		getMycardATM_mobile_DJ_itemlist("");
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AuthCode", AuthCode);
		outState.putInt("position_pb", position_pb);
		// The cast requires the list to be an ArrayList or null. Any other List type would throw
		// ClassCastException while saving.
		outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
	}

	private void innitView() {
		progressDialog = new ProgressDialog(this);
		lv_mycard_content = (ListView)findViewById(R.id.lv_mycard_content);
		tv_paytitle = (TextView)findViewById(R.id.tv_paytitle);
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MycardCreditCard_mobile_DJ_Activity.this.finish();
			}
		});
	}
	// 填充listview
	private void innitData(List<MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
		if (mycardmobile_djlist.size() > 0) {
			// The adapter receives btn_paycListener, so each row's pay button starts
			// getMycardConvertMobile with that row's index.
			final MycardIngame_mobile_DJ_adapter mycardadapter = new MycardIngame_mobile_DJ_adapter(MycardCreditCard_mobile_DJ_Activity.this, mycardmobile_djlist, btn_paycListener);
			lv_mycard_content.setAdapter(mycardadapter);
			mycardadapter.notifyDataSetChanged();
			// On a list reply this is the only place the spinner closes; the toast branches in
			// onReceiveData leave it open.
			progressDialog.dismiss();
			lv_mycard_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mycardadapter.setSelectedPosition(position);
					// Invalidating makes the list redraw every row, so the newly selected row
					// shows its selected state.
					mycardadapter.notifyDataSetInvalidated();
				}
			});
		}
	}

	/* ********开始数据填充 ******** */
	private void showMsg(String strReturn) {
		LayoutInflater factory = LayoutInflater.from(MycardCreditCard_mobile_DJ_Activity.this);
        View view = factory.inflate(R.layout.mycard_dialog, null);
        final TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(strReturn);
		new AlertDialog.Builder(MycardCreditCard_mobile_DJ_Activity.this).setTitle("返回信息").setView(view).setPositiveButton("關閉", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			
			}
		}).setNegativeButton("取消", null).create().show();
	}
/*********** 开始填充标题 *********/ 
private void setTitle(ArrayList<String> list_title, ArrayList<String> list_paymentType) {
			RadioGroup RadioGrouptemp = (RadioGroup)findViewById(R.id.an1_RadioGroup_web);
			for (int i = 0; i < list_title.size(); i++) {
				RadioButton RadioButtontemp = (RadioButton)LayoutInflater.from(
						MycardCreditCard_mobile_DJ_Activity.this).inflate(R.layout.an1_myradiobutton_web, null);
				RadioButtontemp.setText(list_title.get(i));
				String paymentType =list_paymentType.get(i);
				// Each button gets its own listener holding its payment type, so checking a tab
				// reloads the list for that type.
				RadioButtontemp.setOnCheckedChangeListener(new myredioubuttononchang(paymentType));
				RadioGrouptemp.addView(RadioButtontemp);
			}
	}

	class myredioubuttononchang implements CompoundButton.OnCheckedChangeListener {
		String paymentType;
		myredioubuttononchang(String paymentType) {
			this.paymentType = paymentType;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// A RadioGroup fires this both for the button that turns off and for the one that
			// turns on; only the one being checked triggers a reload.
			if (isChecked) {
				getMycardATM_mobile_DJ_itemlist_other(paymentType);
			}
		}
	}
/*********** 结束填充标题 *********/
	
 /*************** 开始填充第一次数据请求 ***************/
public void getMycardATM_mobile_DJ_itemlist(String paymentType) {
			StringBuilder params = new StringBuilder();
			params.append("&cashFlow=MycardCreditCard_mobile_DJ");
			params.append("&gameCode=" + keeykeyword.gameCode);
			params.append("&serverCode=" + keeykeyword.serverCode);
			params.append("&packageName=" + keeykeyword.packageName);
			params.append("&paymentType=" + paymentType);
			params.append("&lp_device=android");
			params.append("&language=" + getString(R.string.language));
			params.append("&os=" + getString(R.string.os));
			params.append("&scheme=https");
			HttpUtil_mycard hpr = new HttpUtil_mycard();
			if (HttpUtil_mycard.checkNetState(MycardCreditCard_mobile_DJ_Activity.this)) {
				progressDialog = hpr.showProgressdialog(MycardCreditCard_mobile_DJ_Activity.this, progressDialog);
				// The tag string picks the branch in onReceiveData. 1000 fills the position slot,
				// which only the convert branch reads.
				hpr.HttpURL(MycardCreditCard_mobile_DJ_Activity.this, "https://appsmobile.shop.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?", params.toString(), "getMycardATM_mobile_DJ_itemlist", 1000);
				hpr.setOnReceiveDataListener(MycardCreditCard_mobile_DJ_Activity.this);
			} else {
				Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
			}
		}
/*************** 结束填充请求数据 ***************/

/*************** 开始填充第二次数据请求 ***************/
public void getMycardATM_mobile_DJ_itemlist_other(String paymentType) {
			StringBuilder params = new StringBuilder();
			params.append("&cashFlow=MycardCreditCard_mobile_DJ");
			params.append("&gameCode=" + keeykeyword.gameCode);
			params.append("&serverCode=" + keeykeyword.serverCode);
			params.append("&packageName=" + keeykeyword.packageName);
			params.append("&paymentType=" + paymentType);
			params.append("&lp_device=android");
			params.append("&language=" + getString(R.string.language));
			params.append("&os=" + getString(R.string.os));
			params.append("&scheme=https");
			HttpUtil_mycard hpr = new HttpUtil_mycard();
			if (HttpUtil_mycard.checkNetState(MycardCreditCard_mobile_DJ_Activity.this)) {
				progressDialog = hpr.showProgressdialog(MycardCreditCard_mobile_DJ_Activity.this, progressDialog);
				hpr.HttpURL(MycardCreditCard_mobile_DJ_Activity.this, "https://appsmobile.shop.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?", params.toString(), "getMycardATM_mobile_DJ_itemlist_other", 1000);
				hpr.setOnReceiveDataListener(MycardCreditCard_mobile_DJ_Activity.this);
			} else {
				Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
			}
		}
/*************** 结束填充第二次数据请求 ***************/
					
 /************ getMycardConvertMobile(兑换点数请求) ************/
private void getMycardConvertMobile(int position) {
				StringBuilder params = new StringBuilder();
				params.append("&lpoint=" + String.valueOf(mycardmobile_djlist.get(position).getLpoint()));
				params.append("&siteCode=" + keeykeyword.siteCode);
				// The passport here comes from staticDataForPop, while the report in jianTing
				// sends keeykeyword.passport.
				params.append("&passport=" + staticDataForPop.getGameid());
				params.append("&scheme=https");
				params.append("&packageName=" + keeykeyword.packageName);
				params.append("&gameCode=" + keeykeyword.gameCode);
				params.append("&language=" + getString(R.string.language));
				params.append("&os=" + getString(R.string.os));
				HttpUtil_mycard hpr = new HttpUtil_mycard();
				if (HttpUtil_mycard.checkNetState(MycardCreditCard_mobile_DJ_Activity.this)) {
					progressDialog = hpr.showProgressdialog(MycardCreditCard_mobile_DJ_Activity.this, progressDialog);
					hpr.HttpURL(MycardCreditCard_mobile_DJ_Activity.this, "https://pay.shop.example/openWeb/payListConvert.do?method=mycardConvertMobile", params.toString(), "getMycardConvertMobile", position);
					hpr.setOnReceiveDataListener(MycardCreditCard_mobile_DJ_Activity.this);
				} else {
					Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
				}
			}		
 /************ 接口->getAuthCode <- 订单请求************/
private void getAuthCode(String t, String ck, String lpoint, String passport, String siteCode,int position) {
		StringBuilder params = new StringBuilder();
		params.append("&lpoint=" + lpoint);
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&passport=" + passport);
		params.append("&scheme=https");
		params.append("&t=" + t);
		params.append("&ck=" + ck);
		params.append("&paymentType=" + mycardmobile_djlist.get(position).getPaymentType());
		params.append("&itemCode=" + mycardmobile_djlist.get(position).getItemCode());
		params.append("&payType=paytolpoint");
		params.append("&payGameLpoint=0");
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(MycardCreditCard_mobile_DJ_Activity.this)) {
			// Recorded only when the request goes out, so a failed network check leaves the
			// previous order's row in place.
			position_pb = position;
			progressDialog = hpr.showProgressdialog(MycardCreditCard_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(MycardCreditCard_mobile_DJ_Activity.this, "https://pay.shop.example/store/mycard/dj/getAuthCode_lp.jsp", params.toString(), "getAuthCode", position);
			hpr.setOnReceiveDataListener(MycardCreditCard_mobile_DJ_Activity.this);
		} else {
			Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}
	}

/******************** 开始prod->paySuccess_lp(交易成功通知服务器) **************************/
private void paySuccess(String authCode) {
		StringBuilder params = new StringBuilder();
		params.append("&authCode=" + authCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(MycardCreditCard_mobile_DJ_Activity.this)) {
			progressDialog = hpr.showProgressdialog(MycardCreditCard_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(MycardCreditCard_mobile_DJ_Activity.this, "https://pay.shop.example/store/mycard/dj/paysuccess_lp.jsp?", params.toString(), "paySuccess", 1000);
			hpr.setOnReceiveDataListener(MycardCreditCard_mobile_DJ_Activity.this);
		} else {
			Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
		}	
	}
/***************** 结束prod->paySuccess_lp(交易成功通知服务器) **************************/
	
	/********* 结束填充数据请求********/
	public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener) {
		this.onReceiveDataListener = onReceiveDataListener;
	}
	
	
	/************ 数据返回数据区域 ************/
	public void onReceiveData(String strResult, int StatusCode, String methods, int position) {
		JSONObject jsonObject = null;
		// Null, empty, the literal "null", a body that is not JSON and any status other than 200 all
		// end in the same retry toast with the spinner closed, and no branch runs.
		if (strResult != null && !"".equals(strResult) && !"null".equals(strResult) && 200 == StatusCode) {
			try {
				jsonObject = new JSONObject(strResult);
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "請五秒后再嘗試！", Toast.LENGTH_SHORT).show();
				return;
			}
			// optString returns an empty string for a missing key, so the toasts then show empty
			// text.
			String msg = jsonObject.optString("msg").trim();
			String code = jsonObject.optString("code").trim();
			/********* getMycardATM_mobile_DJ_itemlist(获取节点标题数据) *********/
			if (methods.equals("getMycardATM_mobile_DJ_itemlist")) {
				// The title is set from any parsed list reply, even when the code is not 003.
				tv_paytitle.setText(new LP_Json().gameNameandservice(strResult));
				if ("003".equals(code)) {
				ArrayList<String> list_mycardphonetitle = new LP_Json().getMycardphone_moble_title(strResult);
				ArrayList<String> list_PaymentType = new LP_Json().getMycardphone_moble_PaymentType(strResult);
					if (!"null".equals(list_mycardphonetitle)&&list_mycardphonetitle.size() > 0) {
						if (!"null".equals(list_PaymentType)&&list_PaymentType.size() > 0) {
							// The tabs are only built when both the titles and the payment types
							// are non-empty; otherwise a toast shows msg followed by code, e.g.
							// "error003".
							setTitle(list_mycardphonetitle, list_PaymentType);
						} else {
							Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
					}
				// This runs whether or not the tabs were built, so a reply with items but no tabs
				// still fills the list.
				mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);
					if (!"null".equals(mycardmobile_djlist)&&mycardmobile_djlist.size() > 0) {
						innitData(mycardmobile_djlist);
					} else {
						Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
				}
			}
			/********* getMycardATM_mobile_DJ_itemlist_other(获取列表数据) *********/
			else if (methods.equals("getMycardATM_mobile_DJ_itemlist_other")) {
				if ("003".equals(code)) {
				mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);
					if (!"null".equals(mycardmobile_djlist)&&mycardmobile_djlist.size() > 0) {
						innitData(mycardmobile_djlist);
					} else {
						Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
				}
			}
			/************ getMycardConvertMobile(兑换点数返回) ************/
			else if (methods.equals("getMycardConvertMobile")) {
				// Only 004 goes on to the order; any other code shows the failure toast with the
				// code attached.
				if ("004".equals(code)) {
					progressDialog.dismiss();
					ArrayList<String> list_Convertinformation = new LP_Json().getConvertinformation(strResult);
					// Needs at least five entries, taken in order as t, ck, lpoint, passport and
					// siteCode; fewer would throw IndexOutOfBoundsException.
					getAuthCode(list_Convertinformation.get(0), list_Convertinformation.get(1), list_Convertinformation.get(2), list_Convertinformation.get(3), list_Convertinformation.get(4),position);
				} else {
					Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "请求数据失败！"+code, Toast.LENGTH_SHORT).show();
				}
			}
			/********** 接口->getAuthCode <- 返回订单请求************/
			else if (methods.equals("getAuthCode")) {
				// A second parse of the same body; if it fails, code and msg keep the values from
				// the first parse.
				try {
					JSONObject jsonObject1 = new JSONObject(strResult);
					code = jsonObject1.optString("code").trim();
					msg = jsonObject1.optString("msg").trim();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("011".equals(code)) {
					progressDialog.dismiss();
					ArrayList<String> list_authCode_SandBoxMode = new LP_Json().getAuthCode(strResult);
					AuthCode = list_authCode_SandBoxMode.get(1);
					String St_SandBoxMode = list_authCode_SandBoxMode.get(0);
					Boolean SandBoxMode;
					// Entry 0 "0" selects sandbox mode; any other value, such as "1", selects live
					// mode.
					if ("0".equals(St_SandBoxMode)) {
						 SandBoxMode = true;
					} else {
						 SandBoxMode = false;
					}
					if (!"null".equals(AuthCode)&&AuthCode.length() > 0) {
						// The SDK opens its own pay screen; its result comes back through
						// onActivityResult.
						sdk.StartPayActivityForResult(SandBoxMode,AuthCode);
					} else {
						Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, msg + code, Toast.LENGTH_SHORT).show();
				}
			}
			/******************** 开始prod->paySuccess_lp(交易成功通知服务器) **************************/
			else if (methods.equals("paySuccess")) {
				if ("012".equals(code)) {
					progressDialog.dismiss();
					showMsg(msg+code);
					// The server's trade number becomes the order number sent in the report.
					String lunplayTradeNo = jsonObject.optString("lunplayTradeNo").trim();
					jianTing(lunplayTradeNo);
				} else {
					showMsg(msg+code);
				}
			}
		} else {
			progressDialog.dismiss();
			Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "請五秒后再嘗試！", Toast.LENGTH_SHORT).show();
		}
	}

	 /********************** 开始平台jianTing ********************************/
	 private void  jianTing(String orderid){
			String device_id = new JianTingTool().getAndroid_id(MycardCreditCard_mobile_DJ_Activity.this);
			String device_type = new JianTingTool().getProductModel();
			String net_type = JianTingTool.getNetWordType(MycardCreditCard_mobile_DJ_Activity.this);
			String op_version = new JianTingTool().getOperaVesion();
			String app_version = String.valueOf(JianTingTool.getVersionCode(MycardCreditCard_mobile_DJ_Activity.this));
			String app_version_name = JianTingTool.getVersionName(MycardCreditCard_mobile_DJ_Activity.this);
			StringBuilder params = new StringBuilder();
			params.append("&adv_code=");
			params.append("&game=" + keeykeyword.gameCode);
			params.append("&server=" + keeykeyword.serverCode);
			params.append("&packagename=" + keeykeyword.packageName);
			params.append("&device_id=" + device_id);
			params.append("&device_os=android");
			params.append("&device_type=" + device_type);
			params.append("&net_type=" + net_type);
			params.append("&op_version=" + op_version);
			// position_pb must still index the same row of mycardmobile_djlist as when getAuthCode
			// ran, or another item's code and amount get reported.
			params.append("&pay_item=" +mycardmobile_djlist.get(position_pb).getItemCode());
			params.append("&pay_money=" + String.valueOf(mycardmobile_djlist.get(position_pb).getAmount()));
			params.append("&cashFlow=MycardCreditCard_mobile_DJ");
			params.append("&app_version=" + app_version);
			params.append("&app_version_name=" + app_version_name);
			params.append("&passport=" +keeykeyword.passport);
			params.append("&orderNumber=" +orderid);
			params.append("&scheme=https");
			params.append("&packageName=" + keeykeyword.packageName);
			params.append("&gameCode=" + keeykeyword.gameCode);
			params.append("&language=" +getString(R.string.language));
			params.append("&os=" + getString(R.string.os));
			HttpUtil_mycard hpr = new HttpUtil_mycard();
			if (HttpUtil_mycard.checkNetState(MycardCreditCard_mobile_DJ_Activity.this)) {
				hpr.HttpURL(MycardCreditCard_mobile_DJ_Activity.this, "https://analyze.shop.example/mobile_save.action?method=installAndPayInfo", params.toString(), "jianTing", 1000);
				hpr.setOnReceiveDataListener(MycardCreditCard_mobile_DJ_Activity.this);
			} else {
				Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
			}
		}

	/************ 支付SDK返回结果 ************/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9999) {
			if (Activity.RESULT_OK == resultCode) {
				try {
					JSONObject js = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
					// Both fields must match. For example, returnCode "1" with payResult "3" sends
					// the success notice, while returnCode "1" with payResult "0" shows the
					// failure toast.
					if ("1".equals(js.optString("returnCode")) && "3".equals(js.optString("payResult"))) {
						paySuccess(AuthCode);
					} else {
						Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "交易失敗", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A result that is not valid JSON is only logged; the user sees no message.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(MycardCreditCard_mobile_DJ_Activity.this, "取消交易", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/********************** 点击事件 *******************/
	private View.OnClickListener btn_paycListener = new NoDoubleClickListener() {
		@Override
		public void onClick(View v) {
			if ( !NoFastClickUtils.isFastClick() ) {
				// The button's tag must hold an Integer row index; any other tag makes the cast
				// throw.
				int position = (Integer)v.getTag();
				getMycardConvertMobile(position);
			}
		}
	};

	/**
	 * Time-based click filter. Its onClick passes a click on only when more than
	 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted one.
	 */
	public abstract class NoDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// lastClickTime starts at 0, so the first click passes. With a last accepted click at 5000
		// ms, a click at 5800 gives 800, which is not above 1000 and is dropped; a click at 6001
		// gives 1001 and passes.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onClick(v);
			}
		}
	}
}
