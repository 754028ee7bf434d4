/*
 * Runs a top-up screen that lists purchasable items, charges the chosen one through the PayPal
 * mobile SDK and reports the result to the store server. The item list is requested on create.
 * Tapping an item's button first asks the server whether this passport paid before; the reply
 * either creates the order at once or first collects phone and email in a dialog. The order reply
 * carries the PayPal client ID, description, amount, currency and order ID, which start the PayPal
 * service and payment screen. Every HTTP reply comes back through onReceiveData, which dispatches
 * on the method tag given with each request.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener on each HttpUtil_mycard it creates, so all replies arrive in
 * onReceiveData.
 */
public class Paypal_mobile_Activity extends Activity implements HttpUtil_mycard.OnReceiveDataListener {

    private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;
    private TextView tv_paytitle;

    ProgressDialog progressDialog = null;
    private ListView lv_mycard;
    /**
     * Item list parsed from the list reply; position indexes it for the chosen item's amount and
     * item code, and it is kept across recreation.
     */
    public List<MycardIngame_mobile_DJ_model> mycardmobile_djlist;
    /**
     * pbtel and pbemail hold the dialog input and are reused unchanged when the earlier-payment
     * check answers code 2; they are not saved in onSaveInstanceState. lpOrderId comes from the
     * order reply and goes out with the confirmation and the analytics upload.
     */
    public String pbtel, pbemail, lpOrderId;
    private static String my_paymentID;
    private Button btn_back;
    private TextView tv_showdes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mycardingame_mobile_dj);
        // Recreated while the PayPal screen was open: its result still needs the order, the
        // tapped row and the list.
        if (savedInstanceState != null) {
            lpOrderId = savedInstanceState.getString("lpOrderId");
            position = savedInstanceState.getInt("position");
            mycardmobile_djlist = (List<MycardIngame_mobile_DJ_model>) savedInstanceState
                    .getSerializable("mycardmobile_djlist");
        }

        // Runs after a restore too, so the list is fetched again and replaces the restored one
        // whenever the reply has code 003.
        innitView();
        // 获取储值项目列表
        getMycardIngame_mobile_DJ_itemlist();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lpOrderId", lpOrderId);
        outState.putInt("position", position);
        // The cast needs the list to be an ArrayList or null; any other List type throws
        // ClassCastException here.
        outState.putSerializable("mycardmobile_djlist", (ArrayList<MycardIngame_mobile_DJ_model>) mycardmobile_djlist);
    }

    /**
     * 初始化
     */
    private void innitView() {
        // Starting value only; each request replaces this field with what showProgressdialog
        // returns, so later dismiss calls act on the newest dialog.
        progressDialog = new ProgressDialog(Paypal_mobile_Activity.this);
        lv_mycard = (ListView) findViewById(R.id.lv_mycard);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_paytitle = (TextView) findViewById(R.id.tv_paytitle);
        tv_showdes = (TextView) findViewById(R.id.tv_showdes);

        // Notice telling first-time PayPal payers to contact support so their credit can be
        // confirmed.
        tv_showdes.setText("首次Paypal儲值的玩家，請聯絡客服進行確認加點喲~~");
        tv_showdes.setTextColor(R.color.red);
        tv_showdes.setTextColor(getResources().getColor(R.color.red));
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Paypal_mobile_Activity.this.finish();
            }
        });

    }

    /**
     * 获得数据的处理
     *
     * @param mycardmobile_djlist
     */
    private void innitData(final List<MycardIngame_mobile_DJ_model> mycardmobile_djlist) {
        // The progress dialog from the list request is dismissed only on this non-empty path.
        if (mycardmobile_djlist.size() > 0) {

            // Each row's button gets btn_moreitemcListener; that button, not a tap on the row,
            // starts the payment flow.
            final MycardIngame_mobile_DJ_adapter mycardadapter = new MycardIngame_mobile_DJ_adapter(this, mycardmobile_djlist, btn_moreitemcListener);
            lv_mycard.setAdapter(mycardadapter);
            mycardadapter.notifyDataSetChanged();
            progressDialog.dismiss();
            lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // 记录选中项，刷新adapter
                    mycardadapter.setSelectedPosition(position);
                    // A row tap only changes the highlighted row and redraws the list.
                    mycardadapter.notifyDataSetInvalidated();
                }

            });
        }
    }


    /**
     * Index of the item whose button was tapped; read later by the dialog, order creation, the
     * analytics upload and the saved state.
     */
    int position;
    private View.OnClickListener btn_moreitemcListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {

            // The double-tap guard here is NoFastClickUtils, because this onClick replaces the
            // timing check of NoDoubleClickListener.
            if (!NoFastClickUtils.isFastClick()) {

                // The row index comes from the button's tag, which must hold an Integer or the
                // cast throws.
                position = (Integer) v.getTag();
                getisPaySuccessBefore(position);

            }
        }
    };

    /**
     * Asks for phone and email. Confirming creates the order for the current position; cancelling
     * only hides the progress dialog.
     */
    private void showDialTel() throws Exception {

        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.paypal_dialog, null);
        final EditText tel = (EditText) view.findViewById(R.id.tv_tel);
        final EditText email = (EditText) view.findViewById(R.id.tv_email);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("請輸入驗證信息");
        new AlertDialog.Builder(this).setView(view).setInverseBackgroundForced(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                pbtel = tel.getText().toString().trim();
                pbemail = email.getText().toString().trim();
                // Both fields must be non-empty after trimming and not the literal text null; for
                // example a filled phone with an empty email goes to the else branch, and no order
                // is made.
                if (!"".equals(pbtel) && !"".equals(pbemail) && !"null".equals(pbtel) && !"null".equals(pbemail)) {

                    getMycardConvertMobile(position, pbtel, pbemail);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Paypal_mobile_Activity.this, "請輸入完整信息！", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                progressDialog.dismiss();
            }
        }).create().show();
        // Hides the progress dialog left by the earlier-payment check while the user types.
        progressDialog.dismiss();

    }

    /**
     * Shows a server message in a dialog whose two buttons only close it.
     */
    private void showMsg(String msg) {

        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.mycard_dialog, null);
        final TextView tvmsg = (TextView) view.findViewById(R.id.tv_msg);
        tvmsg.setText(msg);

        new AlertDialog.Builder(this).setTitle("返回信息").setView(view).setPositiveButton("關閉", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton("取消", null).create().show();

    }

    /**
     * 请求：获取储值项目列表
     */
    public void getMycardIngame_mobile_DJ_itemlist() {
        // Every parameter, the first included, starts with '&'; how they join the URL is up to
        // HttpUtil_mycard. Requests not tied to a row pass 1000 as the position.
        StringBuilder params = new StringBuilder();
        params.append("&cashFlow=" + "Paypal_mobile");
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&serverCode=" + keeykeyword.serverCode);
        params.append("&packageName=" + keeykeyword.packageName);
        params.append("&lp_device=" + "android");
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        params.append("&scheme=" + "https");

        HttpUtil_mycard hpr = new HttpUtil_mycard();
        if (HttpUtil_mycard.checkNetState(this)) {

            progressDialog = hpr.showProgressdialog(this, progressDialog);
            hpr.HttpURL(this, "https://appsmobile.store.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?",
                    params.toString(), "getMycardIngame_mobile_DJ_itemlist", 1000);
            // The reply comes back through onReceiveData with the tag
            // "getMycardIngame_mobile_DJ_itemlist".
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a PayPal order for the item at position, in USD, with the entered phone and email; a
     * reply with code 6 opens the PayPal payment screen.
     */
    private void getMycardConvertMobile(int position, String tel, String email) {
        StringBuilder params = new StringBuilder();
        // position must index a loaded mycardmobile_djlist, or get throws.
        params.append("&money=" + String.valueOf(mycardmobile_djlist.get(position).getAmount()));
        params.append("&siteCode=" + keeykeyword.siteCode);
        params.append("&passport=" + staticDataForPop.getGameid());
        params.append("&serverCode=" + keeykeyword.serverCode);
        params.append("&currency=" + "USD");
        params.append("&payType=" + "paytolpoint");
        params.append("&tele=" + tel);
        params.append("&email=" + email);
        params.append("&scheme=" + "https");
        params.append("&packageName=" + keeykeyword.packageName);
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));

        HttpUtil_mycard hpr = new HttpUtil_mycard();

        if (HttpUtil_mycard.checkNetState(this)) {

            progressDialog = hpr.showProgressdialog(this, progressDialog);

            hpr.HttpURL(this, "https://pay.store.example/store/paypal/mobile/init_paypal.jsp", params.toString(),
                    "getMycardConvertMobile", position);
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the PayPal payment ID with lpOrderId so the server can confirm the payment; code 9 in
     * the reply leads to the success message and the analytics upload.
     */
    private void paySuccess(String paymentID) {

        StringBuilder params = new StringBuilder();
        params.append("&passport=" + staticDataForPop.getGameid());
        params.append("&paymentID=" + paymentID);
        params.append("&lpOrderId=" + lpOrderId);
        params.append("&scheme=" + "https");
        params.append("&packageName=" + keeykeyword.packageName);
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        HttpUtil_mycard hpr = new HttpUtil_mycard();
        if (HttpUtil_mycard.checkNetState(this)) {
            progressDialog = hpr.showProgressdialog(this, progressDialog);
            hpr.HttpURL(this, "https://pay.store.example/store/paypal/mobile/mobile_feeback_paypal.jsp?", params.toString(),
                    "paySuccess", 1000);
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether this passport has paid before. position goes along with the request, and on
     * code 2 onReceiveData creates the order with the position it receives.
     */
    public void getisPaySuccessBefore(int position) {

        StringBuilder params = new StringBuilder();
        params.append("&passport=" + staticDataForPop.getGameid());
        params.append("&packageName=" + keeykeyword.packageName);
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        params.append("&scheme=" + "https");

        HttpUtil_mycard hpr = new HttpUtil_mycard();
        if (HttpUtil_mycard.checkNetState(this)) {
            progressDialog = hpr.showProgressdialog(this, progressDialog);
            hpr.HttpURL(this, "https://pay.store.example/store/paypal/mobile/isPaySuccessBefore.jsp?", params.toString(),
                    "getisPaySuccessBefore", position);
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener) {
        this.onReceiveDataListener = onReceiveDataListener;
    }

    /**
     * @param clientID clientID
     * @return 1
     */
    public int v_onCreatPaypalService(String clientID) {

        // Uses the live environment and the client ID from the order reply.
        PayPalConfiguration v_config =
                new PayPalConfiguration().environment("live").clientId(clientID);
        Intent intent = new Intent(this, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", v_config);
        startService(intent);
        // Returns 1 unconditionally once the service start has been requested.
        return 1;
    }

    /**
     * Uploads device, app and purchase details after a confirmed payment; unlike the other
     * requests it shows no progress dialog.
     */
    private void jianTing() {

        // 获取deviceId
        String device_id = new JianTingTool().getAndroid_id(this);
        // 获取机型
        String device_type = new JianTingTool().getProductModel();
        // 获取网络类型
        String net_type = new JianTingTool().getNetType(this);
        // 获取操作系统版本
        String op_version = new JianTingTool().getOperaVesion();

        // 获取当前APP版本
        String versionCode = String.valueOf(new JianTingTool().getVersionCode(this));
        String versionName = new JianTingTool().getVersionName(this);

        // 拼接参数
        StringBuilder params = new StringBuilder();
        // adv_code is sent with an empty value.
        params.append("&adv_code=");
        params.append("&game=" + keeykeyword.gameCode);
        params.append("&server=" + keeykeyword.serverCode);
        params.append("&packagename=" + keeykeyword.packageName);
        params.append("&device_id=" + device_id);
        params.append("&device_os=" + "android");
        params.append("&device_type=" + device_type);
        params.append("&net_type=" + net_type);
        params.append("&op_version=" + op_version);
        // Reads the position field and lpOrderId, so both must still describe the paid item; after
        // recreation they come from the saved state.
        params.append("&pay_item=" + mycardmobile_djlist.get(position).getItemCode());
        params.append("&pay_money=" + String.valueOf(mycardmobile_djlist.get(position).getAmount()));
        params.append("&cashFlow=" + "Paypal_mobile");
        params.append("&app_version=" + versionCode);
        params.append("&app_version_name=" + versionName);
        params.append("&passport=" + keeykeyword.passport);
        params.append("&orderNumber=" + lpOrderId);
        params.append("&packageName=" + keeykeyword.packageName);
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        params.append("&scheme=" + "https");
        HttpUtil_mycard hpr = new HttpUtil_mycard();
        if (HttpUtil_mycard.checkNetState(this)) {

            hpr.HttpURL(this, "https://analyze.store.example/mobile_save.action?method=installAndPayInfo",
                    params.toString(), "jianTing", 1000);
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast.makeText(this, "網絡異常，請再次嘗試", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onReceiveData(String strResult, int StatusCode, String methods, int position) {

        JSONObject jsonObject = null;

        if (strResult != null && !"".equals(strResult) && !"null".equals(strResult)) {
            if (200 == StatusCode) {

                // 解析json
                try {
                    jsonObject = new JSONObject(strResult);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(this, "请求错误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // optString yields an empty string for a missing key, so a reply without code
                // matches none of the code constants below.
                String msg = jsonObject.optString("msg").trim();
                String code = jsonObject.optString("code").trim();

                if (methods.equals("getMycardIngame_mobile_DJ_itemlist")) {

                    // The title is set from the reply before the code is checked, so it updates
                    // even when the list is refused.
                    tv_paytitle.setText(new LP_Json().gameNameandservice(strResult));
                    if ("003".equals(code)) {

                        mycardmobile_djlist = new LP_Json().getMycardIngame_mobile_DJ_List(strResult);

                        if (!"null".equals(mycardmobile_djlist) && mycardmobile_djlist.size() > 0) {

                            innitData(mycardmobile_djlist);

                        } else {
                            Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    else {
                        Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                    }
                } else if (methods.equals("getMycardConvertMobile")) {

                    if ("6".equals(code)) {

                        ArrayList<String> list_Paypalinformation = new LP_Json().getPaypalinformation(strResult);
                        if (!"null".equals(list_Paypalinformation) && list_Paypalinformation.size() > 0) {

                            // Indexes 0 to 4 of the parsed list are used as client ID,
                            // description, amount, currency and order ID; fewer than five entries
                            // makes get throw.
                            if (v_onCreatPaypalService(list_Paypalinformation.get(0)) == 1) {

                                // The amount text becomes a BigDecimal, so "4.99" gives 4.99 and a
                                // non-numeric value throws NumberFormatException; the intent is
                                // "sale".
                                PayPalPayment thingToBuy =
                                        new PayPalPayment(new BigDecimal(list_Paypalinformation.get(2)), list_Paypalinformation.get(3),
                                                list_Paypalinformation.get(1), "sale");

                                Intent intent = new Intent(this, PaymentActivity.class);
                                intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);
                                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                                // The order ID is kept in a field that onSaveInstanceState stores,
                                // so it is still there when the payment result arrives after
                                // recreation.
                                lpOrderId = list_Paypalinformation.get(4);
                            } else {
                                Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    else {
                        Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                    }
                } else if (methods.equals("paySuccess")) {

                    if ("9".equals(code)) {
                        // Code 9 shows the message with its code, starts the analytics upload and
                        // also shows a toast.
                        progressDialog.dismiss();
                        showMsg(msg + code);
                        // 监听上传
                        jianTing();
                        Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        showMsg(msg);
                        Toast.makeText(this, msg + code, Toast.LENGTH_SHORT).show();
                    }
                } else if (methods.equals("getisPaySuccessBefore")) {

                    if ("2".equals(code)) {

                        // Code 2 skips the dialog and reuses the stored phone and email; position
                        // here is the callback parameter, which hides the field.
                        getMycardConvertMobile(position, pbtel, pbemail);

                    } else {

                        try {
                            // Any other code asks for phone and email first.
                            showDialTel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(this, "请求错误！", Toast.LENGTH_SHORT).show();
            }
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, "请求错误！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Links the PayPal payment screen to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAYMENT) {

            if (resultCode == Activity.RESULT_OK) {
                // PayPal puts the confirmation under this extra key when the payment succeeds.
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");

                if (confirm != null) {
                    try {

                        // The confirmation JSON nests the payment under response. For example
                        // {"response":{"id":"PAY-1"}} gives the response text {"id":"PAY-1"} and
                        // the payment ID PAY-1. The local my_paymentID hides the static field.
                        String confirmJson = confirm.toJSONObject().toString(4);
                        String response = new JSONObject(confirmJson).optString("response");
                        String my_paymentID = new JSONObject(response).getString("id");

                        if (my_paymentID != null && !my_paymentID.equals("")) {

                            paySuccess(my_paymentID);
                        }
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        // A missing response or id throws JSONException, which is only logged; the
                        // user sees no message.
                        Log.e("TAG", "an extremely unlikely failure occurred: ", e);
                    }
                }
            }

            else if (resultCode == Activity.RESULT_CANCELED) {

                // The user left the PayPal screen without paying.
                progressDialog.dismiss();
                Toast.makeText(this, "取消操作", Toast.LENGTH_SHORT).show();
            }

            // 2: 配置或付款信息无效
            else if (resultCode == 2) {

                progressDialog.dismiss();
                Toast.makeText(this, "一个无效PayPalConfiguration", Toast.LENGTH_SHORT).show();
                Log.i("TAG", "一个无效的或者PayPalConfiguration提交付款。请参阅文档");
            }

            else {
                // Any other result code is shown as a failure.
                progressDialog.dismiss();
                Toast.makeText(this, "操作失敗！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Accepts a click only when more than MIN_CLICK_DELAY_TIME milliseconds have passed since the
     * last accepted one, and records the time of each accepted click.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // lastClickTime starts at 0, so the first click passes; a second click 800 ms later is
            // ignored, because 800 is not more than 1000.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onClick(v);

            }
        }
    }

}
