/*
 * Runs a MyCard telecom point-card top-up screen. It loads the denominations that can be bought
 * and lets the player pick one, then chains server requests: convert the card to points, get a
 * MyCard auth code, open the MyCard SDK pay screen, report success and send an analytics record.
 * Each request goes through HttpUtil_mycard with a method tag, and onReceiveData dispatches each
 * reply on that tag and on its code field to start the next step. AuthCode and position_pb carry
 * the chosen order from the auth-code step to onActivityResult and jianTing. They are saved with
 * the list so a recreated activity can still finish the payment.
 */
package an1.payfor_mycard_activity;

import an1.example.testfacec.R;
import an1.lunqi.popontop.part.staticDataForPop;
import an1.payfor_mycard_adapter.MycardIngame_mobile_DJ_IDadapter;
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

/**
 * mycard電信點卡儲值mobile_DJ
 * LP_Json方法：
 * getMycardIngame_mobile_DJ_List=获取mycard电信点卡充值面额集；
 * getAuthCode=获取mycard电信点卡号；
 */
public class MycardIngame_mobile_DJ_Activity extends Activity implements
		HttpUtil_mycard.OnReceiveDataListener {
	private ListView lv_mycard;
	private Button btn_back;
	private TextView tv_showdes;
	private MyCardSDK sdk;
	private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;
	/**
	 * Shared by every request: each one replaces it with the dialog returned by
	 * showProgressdialog, and the reply handlers dismiss it when a step ends or fails.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Filled from the item-list reply; row positions index into it in the convert, auth-code and
	 * analytics steps.
	 */
	public List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
	/**
	 * Set from the auth-code reply and sent back by paySuccess once the MyCard pay screen returns.
	 */
	public String AuthCode;
	/**
	 * Row of the order being paid, recorded when the auth-code request is sent and read by
	 * jianTing for the item code and amount.
	 */
	public int position_pb;
	private TextView tv_paytitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mycardingame_mobile_dj);

		// check mycard自带有的参数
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
		// The list is requested on every creation, including after a restore, so a fresh reply
		// replaces the restored list.
		getMycardIngame_mobile_DJ_itemlist();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AuthCode", AuthCode);
		outState.putInt("position_pb", position_pb);
		// Bundle takes the list as a Serializable, so it is written through an ArrayList cast;
		// before the item list has arrived it is null and restores as null.
		outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
	}

	private void innitView() {
		progressDialog = new ProgressDialog(this);
		lv_mycard = (ListView) findViewById(R.id.lv_mycard);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_showdes = (TextView) findViewById(R.id.tv_showdes);
		tv_showdes.setText("請選擇與你購買的mycard面額對應的選項進行儲值");
		tv_showdes.setTextColor(R.color.red);
		tv_showdes.setTextColor(getResources().getColor(R.color.red));
		tv_paytitle = (TextView) findViewById(R.id.tv_paytitle);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void innitData(final List<MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
		if (mycardmobile_djlist.size() > 0) {
			final MycardIngame_mobile_DJ_IDadapter mycardadapter = new MycardIngame_mobile_DJ_IDadapter(
					MycardIngame_mobile_DJ_Activity.this,
					mycardmobile_djlist, btn_moreitemcListener);
			// The adapter is handed btn_moreitemcListener, which starts a purchase for the tagged
			// row, while a plain row tap below only moves the adapter's selected position and
			// redraws.
			lv_mycard.setAdapter(mycardadapter);
			mycardadapter.notifyDataSetChanged();
			progressDialog.dismiss();
			lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mycardadapter.setSelectedPosition(position);
					mycardadapter.notifyDataSetInvalidated();
				}
			});
		}
	}

	// 回传信息dialog
	private void showMsg(String msg) {
		// 定义View
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.mycard_dialog, null);
		TextView tvmsg = ((TextView) view.findViewById(R.id.tv_msg));
		tvmsg.setText(msg);
		// Both buttons only close the dialog; nothing else reacts to the player's choice.
		new AlertDialog.Builder(this).setTitle("返回信息").setView(view)
				.setPositiveButton("關閉", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNegativeButton("取消", null).create().show();
	}

	// mycard电信点卡充值面额集
	public void getMycardIngame_mobile_DJ_itemlist() {

		// Values are appended as raw key=value pairs, each with a leading ampersand and no URL
		// encoding.
		StringBuilder params = new StringBuilder();
		params.append("&cashFlow=MycardIngame_mobile_DJ");
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&lp_device=" + "android");
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
        params.append("&scheme=" + "https"); //网络路径
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr.showProgressdialog(
					MycardIngame_mobile_DJ_Activity.this, progressDialog);
			// The last argument is the position passed back to onReceiveData; the item-list branch
			// does not read it, so 1000 has no effect on how the reply is handled.
			hpr.HttpURL(
					MycardIngame_mobile_DJ_Activity.this,
					"https://appsmobile.gamestore.example"
							+ "/store/mobile/dict/mobile_store_cashFlow_items.jsp?",
					params.toString(), "getMycardIngame_mobile_DJ_itemlist",
					1000);

			// Registers this activity to receive the reply, which onReceiveData routes by the tag
			// given above.
			hpr.setOnReceiveDataListener(this);
		} else {
			// Without a network no request is made and no progress dialog is shown.
			Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}

	}

	// setOnClickListener
	private android.view.View.OnClickListener btn_moreitemcListener = new NoDoubleClickListener() {
				@Override
				public void onClick(View v) {
					// Because this subclass overrides onClick, the time check in
					// NoDoubleClickListener.onClick does not run here;
					// NoFastClickUtils.isFastClick decides whether a tap is dropped, and the row
					// index comes from the tapped view's tag.
					if (!NoFastClickUtils.isFastClick()) {
					int position = (Integer) v.getTag();
					getMycardConvertMobile(position);
					}
				}
			};

	// mycard点卡兑换点数
	private void getMycardConvertMobile(int position) {
		// Sends the chosen row's lpoint and the player's passport, passing the row index along so
		// the reply continues with the same item. Example: tapping row 2 sends row 2's lpoint and
		// gets position 2 back, which getAuthCode then uses.
		StringBuilder params = new StringBuilder();
		params.append("&lpoint="
				+ String.valueOf(mycardmobile_djlist.get(position).getLpoint()));
		params.append("&siteCode=" + keeykeyword.siteCode);
		params.append("&passport=" + staticDataForPop.getGameid());
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
        params.append("&scheme=" + "https"); //网络路径
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr.showProgressdialog(
					MycardIngame_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(
					MycardIngame_mobile_DJ_Activity.this,
					"https://pay.gamestore.example"
							+ "/openWeb/payListConvert.do?method=mycardConvertMobile",
					params.toString(), "getMycardConvertMobile", position);

			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * mycard电信点卡获取支付单号
	 */
	private void getAuthCode(String t, String ck, String lpoint,
			String passport, String siteCode, int position) {

		// t and ck come from the convert reply; paymentType and itemCode are read from the same
		// row the player tapped.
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
		params.append("&payType=" + "paytolpoint");
		params.append("&payGameLpoint=" + "0");
		params.append("&serverCode=" + keeykeyword.serverCode);
		params.append("&scheme=" + "https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			// Recorded only once a request is actually sent, so a failed network check keeps the
			// previous order's row.
			position_pb = position;
			progressDialog = hpr.showProgressdialog(
					MycardIngame_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(MycardIngame_mobile_DJ_Activity.this, "https://pay.gamestore.example"
					+ "/store/mycard/dj/getAuthCode_lp.jsp", params.toString(),
					"getAuthCode", position);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 支付成功通知
	 */
	private void paySuccess(String authCode) {
		// Reports the completed payment by the auth code kept from getAuthCode; a reply with code
		// 012 then triggers the analytics call.
		StringBuilder params = new StringBuilder();
		params.append("&authCode=" + authCode);
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		params.append("&scheme=" + "https");
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			progressDialog = hpr.showProgressdialog(
					MycardIngame_mobile_DJ_Activity.this, progressDialog);
			hpr.HttpURL(MycardIngame_mobile_DJ_Activity.this, "https://pay.gamestore.example"
					+ "/store/mycard/dj/paysuccess_lp.jsp?", params.toString(),
					"paySuccess", 1000);
			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener listener) {
		this.onReceiveDataListener = listener;

	}

	// 建听统计接口
	private void jianTing(String orderid) {
		// Collects device, network and app-version details for the analytics record, each from a
		// separate JianTingTool instance.
		String device_id = new JianTingTool().getAndroid_id(this);
		String device_type = new JianTingTool().getProductModel();
		String net_type = new JianTingTool().getNetWordType(this);
		String op_version = new JianTingTool().getOperaVesion();
		String versionCode = String
				.valueOf(new JianTingTool().getVersionCode(this));
		String versionName = new JianTingTool().getVersionName(this);
		StringBuilder params = new StringBuilder();
		params.append("&adv_code=");
		params.append("&game=" + keeykeyword.gameCode);
		params.append("&server=" + keeykeyword.serverCode);
		params.append("&packagename=" + keeykeyword.packageName);
		params.append("&device_id=" + device_id);
		params.append("&device_os=" + "android");
		params.append("&device_type=" + device_type);
		params.append("&net_type=" + net_type);
		params.append("&op_version=" + op_version);
		// Reads the row saved in position_pb, so it depends on getAuthCode having run first; for
		// row 2 this sends row 2's item code and amount.
		params.append("&pay_item="
				+ mycardmobile_djlist.get(position_pb).getItemCode());
		params.append("&pay_money="
				+ String.valueOf(mycardmobile_djlist.get(position_pb)
						.getAmount()));
		params.append("&cashFlow=" + "MycardIngame_mobile_DJ");
		params.append("&app_version=" + versionCode);
		params.append("&app_version_name=" + versionName);
		params.append("&passport=" + keeykeyword.passport);
		params.append("&orderNumber=" + orderid);
		params.append("&scheme=" + "https");
		params.append("&packageName=" + keeykeyword.packageName);
		params.append("&gameCode=" + keeykeyword.gameCode);
		params.append("&language=" + getString(R.string.language));
		params.append("&os=" + getString(R.string.os));
		HttpUtil_mycard hpr = new HttpUtil_mycard();
		if (HttpUtil_mycard.checkNetState(this)) {
			// No progress dialog is shown for this request, and its tag jianTing matches no branch
			// in onReceiveData, so only a failed reply produces a toast.
			hpr.HttpURL(MycardIngame_mobile_DJ_Activity.this, "https://analyze.gamestore.example"
					+ "/mobile_save.action?method=installAndPayInfo",
					params.toString(), "jianTing", 1000);

			hpr.setOnReceiveDataListener(this);
		} else {
			Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "網絡異常，請再次嘗試",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onReceiveData(String strResult, int StatusCode,
			final String methods, int position) {
		// The failure toast is the same for network, status and parse errors, and in each case the
		// shared progress dialog is dismissed.
		JSONObject jsonObject = null;
		// An empty body, the literal "null", a body that is not JSON, or any status other than 200
		// all count as failure.
		if (strResult == null || "".equals(strResult)
				|| "null".equals(strResult) || !(200 == StatusCode)) {
			progressDialog.dismiss();
			Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "請五秒后再嘗試！",
					Toast.LENGTH_SHORT).show();

		} else {
			try {
				jsonObject = new JSONObject(strResult);
			} catch (JSONException e1) {
				e1.printStackTrace();
				progressDialog.dismiss();
				Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "請五秒后再嘗試！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// optString returns an empty string for a missing key, so msg and code are never null
			// here.
			String msg = jsonObject.optString("msg").trim();
			final String code = jsonObject.optString("code").trim();

			// Each branch continues only when code equals the one value that branch accepts; any
			// other code shows msg followed by code as a toast. The item-list branch sets the
			// title from the reply before checking the code.
			if (methods.equals("getMycardIngame_mobile_DJ_itemlist")) {
				tv_paytitle.setText(new LP_Json().gameNameandservice(strResult));
				if ("003".equals(code)) {
					mycardmobile_djlist = new LP_Json()
							.getMycardIngame_mobile_DJ_List(strResult);
					if ("null".equals(mycardmobile_djlist)
							|| mycardmobile_djlist.size() <= 0) {
						Toast.makeText(MycardIngame_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					} else {
						innitData(mycardmobile_djlist);
					}
				} else {
					Toast.makeText(MycardIngame_mobile_DJ_Activity.this, msg
							+ code, Toast.LENGTH_SHORT).show();
				}

			} else if (methods.equals("getMycardConvertMobile")) {
				if ("004".equals(code)) {
					// Dismissed before moving on, since getAuthCode shows its own progress dialog.
					progressDialog.dismiss();
					ArrayList<String> list_Convertinformation = new LP_Json()
							.getConvertinformation(strResult);
					if ("null".equals(list_Convertinformation)
							|| list_Convertinformation.size() <= 0) {
						Toast.makeText(MycardIngame_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					} else {
						// The five strings are passed in the order getConvertinformation returned
						// them, as t, ck, lpoint, passport and siteCode, so the list must hold at
						// least five entries; position is the row index echoed from
						// getMycardConvertMobile.
						getAuthCode(list_Convertinformation.get(0),
								list_Convertinformation.get(1),
								list_Convertinformation.get(2),
								list_Convertinformation.get(3),
								list_Convertinformation.get(4), position);
					}
				} else {
					Toast.makeText(MycardIngame_mobile_DJ_Activity.this, msg
							+ code, Toast.LENGTH_SHORT).show();
				}
			} else if (methods.equals("getAuthCode")) {

				if ("011".equals(code)) {
					// Index 0 holds the sandbox flag and index 1 the auth code.
					ArrayList<String> list_authCode_SandBoxMode = new LP_Json()
							.getAuthCode(strResult);
					String St_SandBoxMode = list_authCode_SandBoxMode.get(0);
					AuthCode = list_authCode_SandBoxMode.get(1);
					Boolean SandBoxMode = null;
					if ("".equals(St_SandBoxMode)
							|| "null".equals(St_SandBoxMode)) {
						Toast.makeText(MycardIngame_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					} else {
						// "0" maps to true and "1" to false; any other non-empty value leaves
						// SandBoxMode null.
						if ("0".equals(St_SandBoxMode)) {
							SandBoxMode = true;
						} else if ("1".equals(St_SandBoxMode)) {
							SandBoxMode = false;
						}
					}
					// An empty auth code stops here even when the flag was valid; otherwise the
					// SDK pay screen opens and its result arrives in onActivityResult.
					if ("".equals(AuthCode) || "null".equals(AuthCode)) {
						Toast.makeText(MycardIngame_mobile_DJ_Activity.this,
								msg + code, Toast.LENGTH_SHORT).show();
					} else {
						progressDialog.dismiss();
						sdk.StartPayActivityForResult(SandBoxMode, AuthCode);
					}
				} else {
					Toast.makeText(MycardIngame_mobile_DJ_Activity.this, msg
							+ code, Toast.LENGTH_SHORT).show();
				}
			} else if (methods.equals("paySuccess")) {
				// On 012 the message is shown and the reply's lunplayTradeNo becomes the analytics
				// order number; on any other code only the message is shown.
				if ("012".equals(code)) {
					progressDialog.dismiss();
					showMsg(msg + code);
					String lunplayTradeNo = jsonObject.optString(
							"lunplayTradeNo").trim();
					jianTing(lunplayTradeNo);
				} else {
					showMsg(msg + code);

				}
			}
		}
	}

	// 处理返回信息（即支付完成时候响应的回调监听函数）
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored.
		if (requestCode == 9999) {
			if (Activity.RESULT_OK == resultCode) {
				try {
					JSONObject js = new JSONObject(data
							.getStringExtra(Config.PaySDK_Result));
					// Success needs both returnCode "1" and payResult "3"; for example returnCode
					// "1" with payResult "0" shows 交易失敗 and sends nothing to the server.
					if ("1".equals(js.optString("returnCode"))
							&& "3".equals(js.optString("payResult"))) {
						paySuccess(AuthCode);
					} else {
						Toast.makeText(MycardIngame_mobile_DJ_Activity.this,
								"交易失敗", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// handle exception
					e.printStackTrace();
				}
			} else {
				// Any result other than RESULT_OK, including the player backing out of the pay
				// screen, is reported as a cancelled trade.
				Toast.makeText(MycardIngame_mobile_DJ_Activity.this, "取消交易",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 防止重复点击类
	public abstract class NoDoubleClickListener implements View.OnClickListener {
		/**
		 * Minimum gap in milliseconds between two accepted clicks.
		 */
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// A click is accepted only when more than 1000 ms have passed since the last accepted
			// one; lastClickTime starts at 0, so the first click passes. Example: accepted at t,
			// then t+800 is dropped and t+1200 is accepted.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onClick(v);
			}
		}
	}
}
