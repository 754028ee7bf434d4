/*
 * Builds a JSON array string from four labelled fields of a payment description. When the task
 * finishes, it dismisses the caller's progress dialog and shows resultMsg in a short toast.
 * doInBackground hands resultMsg on as the task's result.
 */
package an1.payfor_mycard_tool;

import an1.payfor_mycard_activity.Paypal_mobile_Activity;

import android.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyLpServerAsynaTask extends AsyncTask<String, R.integer, String> {
	private Context wei_context;
	private String my_paymentID;
	private String lpOrderID;
	private String resultMsg;
	private JSONObject objectDiscrip;
	private ProgressDialog _dialog;
	private String short_description;
	private String currency_code;
	private String amount;
	private String intent;
	/**
	 * This task's own four lines, so send_msg carries only this payment.
	 */
	private List<String> msg = new ArrayList<String>();
	private String send_msg;
	private String passport="9000137041939462675";

	/**
	 * client must hold short_description, currency_code, amount and intent. The first missing key
	 * stops the reads, so that label and the ones after it stay null and are joined as the text
	 * "null".
	 */
	public NotifyLpServerAsynaTask(Paypal_mobile_Activity newPaypalActivity, String paymentId, String lpOrderId,
			JSONObject client, ProgressDialog _dialog) {
		wei_context = newPaypalActivity;
		my_paymentID = paymentId;
		objectDiscrip = client;
		lpOrderID = lpOrderId;
		this._dialog = _dialog;
		//给将要发出的消息加编排成string数组
		try {
			this.short_description = "商品 :" + objectDiscrip.getString("short_description");
			currency_code = "使用幣種 :" + objectDiscrip.getString("currency_code");
			amount = "消費額度 :" + objectDiscrip.getString("amount");
			intent = "intent :" + objectDiscrip.getString("intent");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		msg.add(short_description);
		msg.add(currency_code);
		msg.add(amount);
		msg.add(intent);

		// 利用逗号将String数组转换为String
		String textString = TextUtils.join(",", msg);
		// Joining and then splitting on commas means a comma inside any value splits it. A
		// description "A,B" gives the entries "商品 :A" and "B", so the array can hold more than
		// four items.
		String[] _msg = textString.split(",");
		JSONArray msg_array = new JSONArray();
		for (int i = 0; i < _msg.length; i++) {
			msg_array.put(_msg[i]);
		}
		// 将字符转换为JSON格式
		send_msg = msg_array.toString();
	}

	@Override
	protected String doInBackground(String... params) {

		return resultMsg;
	}

	@Override
	protected void onPostExecute(String result) {
		// onPostExecute runs on the UI thread, so the dialog the caller passed in is dismissed
		// there before the toast appears.
		_dialog.dismiss();
		Toast.makeText(wei_context, resultMsg, Toast.LENGTH_SHORT).show();
		super.onPostExecute(result);
	}
}
