/*
 * Shows a list of MyCard member-card items fetched from the server, then takes the chosen item
 * through a chain of HTTP calls: a conversion request, an auth-code request, the MyCard SDK pay
 * screen, a payment confirmation and a report of the paid order. Each request uses a new
 * HttpUtil_mycard with this activity as listener, so every reply arrives in onReceiveData and is
 * told apart by the method name sent with it. The row index travels with the conversion and
 * auth-code requests. The chosen row, the auth code and the item list are kept in fields because
 * the SDK result comes back later in onActivityResult. Those three fields are saved and restored
 * across recreation so the later steps still find them.
 */
package an1.payfor_mycard_activity;

import an1.example.testfacec.R;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.payfor_mycard_adapter.MycardIngame_mobile_DJ_adapter;
import an1.payfor_mycard_model.MycardIngame_mobile_DJ_model;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.payfor_mycard_tool.HttpUtil_mycard.OnReceiveDataListener;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

/* 贵宾卡商品列表页面 */
public class MycardMember_mobile_DJ_Activity extends Activity implements
		OnReceiveDataListener {
	/**
	 * Spinner shared by all requests; each request replaces it with the dialog returned by
	 * showProgressdialog, and the reply branches dismiss it.
	 */
	ProgressDialog progressDialog = null;
	private ListView lv_mycard;
	private Button btn_back;
	private TextView tv_paytitle;
	// 传递倍率后台返回的数据，支付时使用
	public List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
	// 接收回调接口
	private OnReceiveDataListener onReceiveDataListener;
	/**
	 * Created in onCreate; it opens the MyCard pay screen, whose outcome returns in
	 * onActivityResult.
	 */
	private MyCardSDK sdk;
	/**
	 * Row index of the item being paid, set only once the auth-code request is actually sent;
	 * jianTing reads the item code and amount from this row after payment.
	 */
	public int position_pb;
	/**
	 * Auth code from the auth-code reply, kept until the SDK result arrives so paySuccess can
	 * confirm it.
	 */
	public String AuthCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls must come before setContentView, because requesting a window feature
		// after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mycardingame_mobile_dj);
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
		// The list is fetched on every creation, including after recreation, so a restored list is
		// replaced when a valid list reply arrives.
		this.getMycardIngame_mobile_DJ_itemlist();
	}

	// 初始化控件
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putString("AuthCode", AuthCode);
		outState.putInt("position_pb", position_pb);
		// The list is written as a Serializable, so its model objects must be serializable for the
		// save to succeed.
		outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
	}

	/**
	 * Only finds views and wires the back button; the list adapter is attached later in innitData,
	 * once items arrive.
	 */
	private void innitView() {
		progressDialog = new ProgressDialog(this);
		lv_mycard = (ListView) findViewById(R.id.lv_mycard);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		tv_paytitle = (TextView) this.findViewById(R.id.tv_paytitle);

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MycardMember_mobile_DJ_Activity.this.finish();
			}
		});
	}

	// 初始化数据，刷新ListView
	private void innitData(
			final List<MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
		// onReceiveData calls this only with a non-empty list, and for the list request this is
		// the only place the spinner is dismissed.
		if (mycardmobile_djlist.size() > 0) {
			// The adapter gets btn_paycListener, so each row's pay button starts a purchase; the
			// listener reads the row index from the button's tag as an Integer.
			final MycardIngame_mobile_DJ_adapter mycardadapter = new MycardIngame_mobile_DJ_adapter(
					MycardMember_mobile_DJ_Activity.this,
					mycardmobile_djlist, btn_paycListener);
			lv_mycard.setAdapter(mycardadapter);
			mycardadapter.notifyDataSetChanged();
			progressDialog.dismiss();

			lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a row only highlights it; payment starts from the row's pay button,
					// not from the row click.
					mycardadapter.setSelectedPosition(position);
					mycardadapter.notifyDataSetInvalidated();
				}
			});
		}
	}

	// 点击购买按钮后，请求服务器，开始支付
	private View.OnClickListener btn_paycListener = new NoDoubleClickListener() {
		public void onClick(View v) {
			if (!NoFastClickUtils.isFastClick()) {
				// The index points into mycardmobile_djlist, the same list handed to the adapter.
				int position = (Integer) v.getTag();

				// 获取Mycard交易渠道供元宝兑换列表
				getMycardConvertMobile(position);
			}
		}
	};

	/**
	 * Shows a server message in a dialog built from the mycard_dialog layout; both buttons only
	 * close it.
	 */
	private void showMsg(String msg) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.mycard_dialog, null);
		TextView tvmsg = (TextView) view.findViewById(R.id.tv_msg);
		tvmsg.setText(msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("返回信息").setView(view)
				.setPositiveButton("關閉", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}

				}).setNegativeButton("取消", null).create().show();
	}

	// 获取Mycard交易渠道商品列表
	public void getMycardIngame_mobile_DJ_itemlist() {
		StringBuilder params = new StringBuilder();
		// The same cashFlow value also tags the order report sent in jianTing.
		params.append("&cashFlow=MycardMember_mobile_DJ");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&lp_device=android");
		params.append("&language=" + this.getString(R.string.language));
		params.append("&os=" + this.getString(R.string.os));
		params.append("&scheme=https");

		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			progressDialog = hpr.showProgressdialog(
					MycardMember_mobile_DJ_Activity.this, progressDialog);
			// The reply is tagged with this method name, and 1000 fills the position slot because
			// no row is involved.
			hpr.HttpURL(
					MycardMember_mobile_DJ_Activity.this,
					"https://appsmobile.gamepublisher.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?",
					params.toString(), "getMycardIngame_mobile_DJ_itemlist",
					1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardMember_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}
	}

	// Get mycard交易渠道供元宝兑换列表
	private void getMycardConvertMobile(int position) {
		StringBuilder params = new StringBuilder();
		// The chosen row's lpoint value is sent; passport here comes from staticDataForPop, while
		// getAuthCode gets its passport from the conversion reply.
		params.append("&lpoint="
				+ String.valueOf(mycardmobile_djlist.get(position).getLpoint()));
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&passport=" + staticDataForPop.getGameid());
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + this.getString(R.string.language));
		params.append("&os=" + this.getString(R.string.os));
		params.append("&scheme=https");

		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			progressDialog = hpr.showProgressdialog(
					MycardMember_mobile_DJ_Activity.this, progressDialog);
			// The row index rides with the request and comes back in onReceiveData, which passes
			// it on to getAuthCode.
			hpr.HttpURL(
					MycardMember_mobile_DJ_Activity.this,
					"https://pay.gamepublisher.example/openWeb/payListConvert.do?method=mycardConvertMobile",
					params.toString(), "getMycardConvertMobile", position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardMember_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 获取用于支付的授权码AuthCode
	private void getAuthCode(String t, String ck, String lpoint,
			String passport, String siteCode, int position) {
		// t, ck, lpoint and passport come from the conversion reply, while payment type and item
		// code are read from the chosen row.
		StringBuilder params = new StringBuilder();
		params.append("&lpoint=" + lpoint);
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&passport=" + passport);
		params.append("&t=" + t);
		params.append("&ck=" + ck);
		params.append("&paymentType="
				+ mycardmobile_djlist.get(position).getPaymentType());
		params.append("&itemCode="
				+ mycardmobile_djlist.get(position).getItemCode());
		params.append("&payType=paytolpoint");
		params.append("&payGameLpoint=0");
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&scheme=https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + this.getString(R.string.language));
		params.append("&os=" + this.getString(R.string.os));

		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			// position_pb is recorded only when the request is sent, so a tap made while offline
			// leaves the previous row in place.
			position_pb = position;
			progressDialog = hpr.showProgressdialog(
					MycardMember_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(MycardMember_mobile_DJ_Activity.this,
					"https://pay.gamepublisher.example/store/mycard/dj/getAuthCode_lp.jsp",
					params.toString(), "getAuthCode", position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardMember_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 确认支付结果的方法
	private void paySuccess(String authCode) {
		// Confirms the payment with the auth code kept from the auth-code step; a reply code of
		// "012" leads to the result dialog and the order report.
		StringBuilder params = new StringBuilder();
		params.append("&authCode=" + authCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + this.getString(R.string.language));
		params.append("&os=" + this.getString(R.string.os));
		params.append("&scheme=https");

		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			progressDialog = hpr.showProgressdialog(
					MycardMember_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(MycardMember_mobile_DJ_Activity.this,
					"https://pay.gamepublisher.example/store/mycard/dj/paysuccess_lp.jsp?",
					params.toString(), "paySuccess", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardMember_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}
	}

	/* ===== 以下为HTTP请求接收方法 ===== */
	public void setOnReceiveDataListener(OnReceiveDataListener listener) {
		onReceiveDataListener = listener;
	}

	// 监听反馈——所有HTTP请求的结果从这里回来
	public void onReceiveData(String strResult, int StatusCode, String methods,
			int position) {
		JSONObject jsonObject = null;
		// A body is parsed only when it is non-empty, is not the literal text "null" and came back
		// with status 200; anything else, or a body that is not JSON, closes the spinner and shows
		// the retry toast, whichever request it answers.
		if (strResult != null && !("").equals(strResult)
				&& !"null".equals(strResult) && 200 == StatusCode) {
			// = = = = 反馈状态正常 = = = =
			try {
				jsonObject = new JSONObject(strResult);
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(MycardMember_mobile_DJ_Activity.this, "請五秒后再嘗試！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// optString yields empty text for an absent key, so a missing msg or code never throws
			// here.
			String msg = jsonObject.optString("msg").trim();
			String code = jsonObject.optString("code").trim();

			// Branches on the method name the request was sent with; a name matching no branch,
			// such as "jianTing", has its valid reply ignored.
			if (methods.equals("getMycardIngame_mobile_DJ_itemlist")) {
				// The title is set from the reply whatever its code is.
				tv_paytitle.setText(new LP_Json()
						.gameNameandservice(strResult));

				// 返回商品列表
				if ("003".equals(code)) {
					// A list reply with code "003" replaces the stored list, including one
					// restored from saved state.
					mycardmobile_djlist = new LP_Json()
							.getMycardIngame_mobile_DJ_List(strResult);
					if (!("").equals(mycardmobile_djlist)
							&& mycardmobile_djlist.size() > 0) {
						// 填充ListView方法
						innitData(mycardmobile_djlist);
					} else {
						Toast.makeText(MycardMember_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					}
				} else {
					// Error toasts join msg and code with no separator; for example, msg "fail"
					// and code "002" show "fail002".
					Toast.makeText(MycardMember_mobile_DJ_Activity.this,
							msg + code, Toast.LENGTH_SHORT).show();
				}
			} else if (methods.equals("getMycardConvertMobile")) {
				if ("004".equals(code)) {
					// The spinner is dismissed here so that getAuthCode can show its own.
					progressDialog.dismiss();
					ArrayList<String> list_Convertinformation = new LP_Json()
							.getConvertinformation(strResult);

					// 用拿到token和ck等信息获取AuthCode
					if (!"null".equals(list_Convertinformation)
							&& list_Convertinformation.size() > 0) {
						// Reads five fixed slots as t, ck, lpoint, passport and siteCode, so a
						// non-empty reply list needs at least five entries.
						getAuthCode(list_Convertinformation.get(0),
								list_Convertinformation.get(1),
								list_Convertinformation.get(2),
								list_Convertinformation.get(3),
								list_Convertinformation.get(4), position);
					} else {
						Toast.makeText(MycardMember_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MycardMember_mobile_DJ_Activity.this,
							msg + code, Toast.LENGTH_SHORT).show();
				}
			} else if (methods.equals("getAuthCode")) {
				if ("011".equals(code)) {
					ArrayList<String> list_authCode_SandBoxMode = new LP_Json()
							.getAuthCode(strResult);

					// 调用Mycard支付方法
					Boolean SandBoxMode = null;
					// Slot 0 holds the sandbox flag and slot 1 holds the auth code.
					String St_SandBoxMode = list_authCode_SandBoxMode.get(0);
					String LP_AuthCode = list_authCode_SandBoxMode.get(1);
					// AuthCode is stored before it is checked, so onActivityResult can confirm it
					// later.
					AuthCode = LP_AuthCode;
					if (!"null".equals(St_SandBoxMode)
							&& St_SandBoxMode.length() > 0) {
						// Text "0" sets SandBoxMode to true and "1" sets it to false; any other
						// non-empty text leaves it null.
						if ("0".equals(St_SandBoxMode)) {
							SandBoxMode = true;
						} else if ("1".equals(St_SandBoxMode)) {
							SandBoxMode = false;
						}
					} else {
						Toast.makeText(MycardMember_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					}

					// The pay screen opens whenever the auth code is non-empty, even after the
					// flag check has shown a toast.
					if (!"null".equals(LP_AuthCode)
							&& LP_AuthCode.length() > 0) {
						progressDialog.dismiss();
						sdk.StartPayActivityForResult(SandBoxMode, LP_AuthCode);
					} else {
						Toast.makeText(MycardMember_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MycardMember_mobile_DJ_Activity.this,
							msg + code, Toast.LENGTH_SHORT).show();
				}
			} 
			
			// 通知支付结果
			else if (methods.equals("paySuccess")) {
				// Only code "012" dismisses the spinner; any other code shows a dialog while the
				// spinner stays up.
				if ("012".equals(code)) {
					progressDialog.dismiss();
					showMsg(msg);
					// The trade number from this reply becomes orderNumber in the report sent by
					// jianTing.
					String lunplayTradeNo=jsonObject.optString("lunplayTradeNo").trim();
					this.jianTing(lunplayTradeNo);
				} else {
					showMsg(msg + code);
				}
			} 
		} else {
			progressDialog.dismiss();
			Toast.makeText(MycardMember_mobile_DJ_Activity.this, "請五秒后再嘗試！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/* ==== 重写不双击事件 === */
	public abstract class NoDoubleClickListener implements View.OnClickListener {

		/**
		 * The base onClick drops taps that come within this many milliseconds of the last accepted
		 * one.
		 */
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		public void onClick(View v) {
			// lastClickTime starts at 0, so the first tap passes the check.
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onClick(v);
			}
		}
	}

	/* 重写返回结果 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with request code 9999 are handled; any other request code is ignored.
		if (requestCode == 9999) {
			if (Activity.RESULT_OK == resultCode) {
				try {
					// The SDK returns its outcome as JSON text stored under Config.PaySDK_Result.
					JSONObject js = new JSONObject(
							data.getStringExtra(Config.PaySDK_Result));
					// Payment is confirmed only when returnCode is "1" and payResult is "3"; any
					// other pair shows the failure toast.
					if ("1".equals(js.optString("returnCode"))&& "3".equals(js.optString("payResult"))) {
						// After a recreation, AuthCode here is the value restored in onCreate.
						paySuccess(AuthCode);
					} else {
						Toast.makeText(this, "交易失敗", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					// Unparseable result text is only logged, and no toast is shown.
					e.printStackTrace();
				}
			} else {
				// Any result code other than RESULT_OK, including backing out of the pay screen,
				// is shown as a cancelled trade.
				Toast.makeText(this, "取消交易", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reports the paid order together with device details; position_pb must still point at the
	 * paid row, because the item code and amount are read from it.
	 */
	private void jianTing(String orderid) {
		String device_id = new JianTingTool().getAndroid_id(this);
		String device_type = new JianTingTool().getProductModel();
		String net_type = new JianTingTool().getNetWordType(this);
		String op_version = new JianTingTool().getOperaVesion();
		String versionCode = String.valueOf(new JianTingTool()
				.getVersionCode(this));
		String versionName = new JianTingTool().getVersionName(this);

		StringBuilder params = new StringBuilder();
		// adv_code is sent with an empty value.
		params.append("&adv_code=");
		params.append("&game=" + keeykeyword.gameCode);
		params.append("&server=" + keeykeyword.serverCode);
		params.append("&packagename=" + keeykeyword.packageName);
		params.append("&device_id=" + device_id);
		params.append("&device_os=android");
		params.append("&device_type=" + device_type);
		params.append("&net_type=" + net_type);
		params.append("&op_version=" + op_version);
		params.append("&pay_item="
				+ mycardmobile_djlist.get(position_pb).getItemCode());
		params.append("&pay_money="
				+ String.valueOf(mycardmobile_djlist.get(position_pb).getAmount()));
		params.append("&cashFlow=MycardMember_mobile_DJ");
		params.append("&app_version=" + versionCode);
		params.append("&app_version_name=" + versionName);
		// passport here comes from keeykeyword, not from staticDataForPop as in the conversion
		// request.
		params.append("&passport=" + keeykeyword.passport);
		params.append("&orderNumber=" + orderid);
		params.append("&scheme=https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + this.getString(R.string.language));
		params.append("&os=" + this.getString(R.string.os));
		
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (hpr.checkNetState(this)) {
			// No spinner is shown for this request, and its reply comes back as "jianTing", which
			// onReceiveData has no branch for.
			hpr.HttpURL(MycardMember_mobile_DJ_Activity.this,
					"https://analyze.gamepublisher.example/mobile_save.action?method=installAndPayInfo",
					params.toString(), "jianTing", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardMember_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}
	}
}
