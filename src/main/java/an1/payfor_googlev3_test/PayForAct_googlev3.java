/*
 * Runs a purchase screen that charges a chosen list item through the IabHelper in-app billing
 * helper and lets the user resend or consume purchases still held on the device. buildAdapter
 * creates the helper and starts its asynchronous setup; when setup succeeds, an inventory query
 * runs, and any owned gas purchase is consumed. A list click posts order data to the server on a
 * thread, and dealwithact parses the reply, saves the order in the "payjt" preferences, and then
 * either hands it to another package's activity or launches the purchase flow. The error button
 * opens a paged popup of owned purchases, filled by getdata and builddta, whose rows can be
 * reported to the server and consumed. The popup steps share mylistdataary, strword, temparraylist
 * and setupdata, so they must run in that order.
 */
package an1.payfor_googlev3_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.lpchange.mainface.userInfoKeeper;
import an1.payfor_mycard_tool.CustomAlertDialog;
import an1.payfor_mycard_tool.NoFastClickUtils;
import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.typeUrl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the base list activity's overrides for the Google payment type, and sets paytype before
 * each super call it wraps.
 */
public class PayForAct_googlev3 extends MyListBuildActivity {
    // Debug tag, for logging
    static final String TAG = "PayForAct_google_show";

    // SKUs for our products: the premium upgrade (non-consumable) and gas
    // (consumable)
    static final String SKU_PREMIUM = "premium";
    static final String SKU_GAS = "gas";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    static final int TANK_MAX = 4;

    // The helper object
    IabHelper mHelper;

    // Does the user have the premium upgrade?
    boolean mIsPremium = false;
    /**
     * Holds the same value as suknow, set in getclickdata. It is saved to preferences and put in
     * the intent that is forwarded to the other package.
     */
    public String itemCode;

    /**
     * The bean for the most recent list click. dealwithact reads its amount again, so getclickdata
     * must run before the server reply is handled.
     */
    beanzfb temp;
    /**
     * The SKU passed to launchPurchaseFlow, taken from the clicked item's name.
     */
    public String suknow;

    private Button buta;
    private Button butb;
    /**
     * Order id from the server reply. It is stored, forwarded, and passed as the extra data of
     * launchPurchaseFlow.
     */
    String extraData = null;

    private static final String ACTION = "com.jwtestB.android.trivialdrivesample.MyBroadcast";
    /**
     * Read from the launch bundle. "1" forwards the order to another package's activity, and "0"
     * launches the purchase flow in this activity.
     */
    public String isnewapk;
    /**
     * Package-name prefix used to build the action of the forwarding intent.
     */
    public String pakagenameqm;

    /**
     * Runs after the inventory query that setup starts. On failure it only calls complain;
     * otherwise it records premium ownership and deals with an unconsumed gas purchase.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LogShow.mykind().loginfo(TAG, "Query inventory finished.");

            // Is it a failure?
            // 根据返回代码判断查询是否失败
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            LogShow.mykind().loginfo(TAG, "Query inventory was successful.");

            // Do we have the premium upgrade?
            // 把查询的结果放到控制变量中
            mIsPremium = inventory.hasPurchase(SKU_PREMIUM);
            LogShow.mykind().loginfo(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

            // An owned gas purchase is a consumable that was never consumed. Consuming it now
            // frees the SKU to be bought again, and the return skips the final log line.
            if (inventory.hasPurchase(SKU_GAS)) {
                LogShow.mykind().loginfo(TAG, "We have gas. Consuming it.");
                // 如果有购买了这个产品而没有提供给用户，则消费掉
                mHelper.consumeAsync(inventory.getPurchase(SKU_GAS), mConsumeFinishedListener);
                return;
            }

            LogShow.mykind().loginfo(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Called by the helper when the purchase flow returns. Any SKU other than gas or premium,
        // such as the server item codes sent from the list, leads to no action here.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LogShow.mykind().loginfo(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }

            LogShow.mykind().loginfo(TAG, "Purchase successful.");
            // 如果是购买汽油则consume这个产品，
            // consume的结果会返回这个函数的引用mConsumeFinishedListener
            if (purchase == null) {
                // A success result with no Purchase object is treated as an error and reported
                // through hRefresh with what 4.
                hRefresh.obtainMessage(4, 0, 0, new int[] { R.string.Error_005, R.string.Error_005_w }).sendToTarget();
            } else {
                // A consumable is consumed at once, and the result arrives in
                // mConsumeFinishedListener. Premium only sets the flag and shows the alert.
                if (purchase.getSku().equals(SKU_GAS)) {
                    LogShow.mykind().loginfo(TAG, "Purchase is gas. Starting gas consumption.");
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                // 否则就是升级版产品
                else if (purchase.getSku().equals(SKU_PREMIUM)) {
                    LogShow.mykind().loginfo(TAG, "Purchase is premium upgrade. Congratulating user.");
                    alert("Thank you for upgrading to premium!");
                    mIsPremium = true;
                }
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Success is only logged and nothing is granted here. A failure goes through complain,
        // which shows the alert.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            LogShow.mykind().loginfo(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                LogShow.mykind().loginfo(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming: " + result);
            }
            LogShow.mykind().loginfo(TAG, "End consumption flow.");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class
        // runs its own creation code.
        paytype = "Google";

        super.onCreate(savedInstanceState);

        try {
            // If the "bundle" extra is absent, the exception is caught and printed, and isnewapk
            // and pakagenameqm stay null.
            Bundle b = getIntent().getBundleExtra("bundle");
            isnewapk = b.getString("isnewapk");
            pakagenameqm = b.getString("packageName");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        // Reassigned on every resume, before the base class's onResume runs.
        paytype = "Google";
        super.onResume();
    }

    @Override
    public MyAdapter buildAdapter() {

        // The helper is created and its setup started before the base class builds the adapter.
        buildIabHelper();

        return super.buildAdapter();
    }

    /**
     * Creates the helper with hRefresh and starts asynchronous setup. The inventory query is
     * chained inside the setup callback, so it never runs before setup succeeds.
     */
    void buildIabHelper() {

        mHelper = new IabHelper(this, hRefresh);

        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        LogShow.mykind().loginfo(TAG, "Starting setup.");

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                LogShow.mykind().loginfo(TAG, "Setup finished.");

                // A failed setup posts a what-4 message carrying the Error_008 string pair and
                // returns, so no inventory query is made.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    hRefresh.obtainMessage(4, 0, 0, new int[] { R.string.Error_008, R.string.Error_008_w }).sendToTarget();

                    LogShow.mykind().loginfo("googleway", "启动不成功");
                    return;

                } else {
                    LogShow.mykind().loginfo("googleway", "启动成功");
                }

                // Hooray, IAB is fully set up. Now, let's get an inventory of
                // stuff we own.
                LogShow.mykind().loginfo(TAG, "Setup successful. Querying inventory.");
                // 查询一下产品详情，查询的结果将返回mGotInventoryListener
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }

    /**
     * Builds a form body in which every field starts with "&", so the body itself begins with "&".
     * It then sends the body to the order-initialisation URL on a worker thread whose reply is
     * handled in dealwithact.
     */
    @Override
    public void getclickdata(int idd, Object info) {
        // 获取详情数据
        temp = (beanzfb) info;
        // 接口
        String url = "https://pay.example/store/googlepay/initrecord.jsp";
        // The clicked item's name serves as the SKU, and it is kept in both suknow and itemCode.
        suknow = temp.name;
        itemCode = suknow;
        StringBuilder postdata = new StringBuilder();

        // 要传递的数据
        postdata.append("&passport=" + keeykeyword.passport);// 用户名
        postdata.append("&siteCode=" + keeykeyword.siteCode);// 运营商ID
        postdata.append("&serverCode=" + keeykeyword.serverCode); // 服务区ID
        postdata.append("&money=" + temp.amount);// 价格
        postdata.append("&currency=" + keeykeyword.currency);// 货币
        postdata.append("&itemCode=" + suknow);// 商品代码
        postdata.append("&payTag=payGpointAndLpoint");// 交易标签
        // The points amount comes from userInfoKeeper's current state at click time.
        postdata.append("&payGameLpoint=" + userInfoKeeper.getMyKind().getLpointByState());// 使用的积分
        postdata.append("&gameCode=" + keeykeyword.gameCode);// 游戏ID
        postdata.append("&language=" + getString(R.string.language));// 语言版本
        postdata.append("&packageName=" + getPackageName()); // 包名
        postdata.append("&os=" + getString(R.string.os));// 操作系统  

        postdata.append("&scheme=https");

        // 网址日志
        typeUrl.typeUrlLogi(url, postdata.toString());

        // A click that NoFastClickUtils counts as too fast is dropped, and no request is sent.
        if (NoFastClickUtils.isFastClick()) {

        } else {
            // 启动线程获取数据
            new getclickdatathread(url, postdata.toString()).start();
        }

    }

    /**
     * Receives the server reply as a JSON string. Only code "9" lets the order go on.
     */
    @Override
    public void dealwithact(Object object) {

        // 处理获取的数据
        try {
            JSONObject check = new JSONObject((String) object);

            // If "code" is absent or is any value other than "9", a what-4 message with Error_005
            // is posted and the method returns. Nothing is saved or launched in that case.
            if (check.isNull("code")) {
                hRefresh.obtainMessage(4, 0, 0, new int[] { R.string.Error_005, R.string.Error_005_w }).sendToTarget();
                return;

            } else {

                if (check.getString("code").equals("9")) {

                } else {
                    hRefresh.obtainMessage(4, 0, 0, new int[] { R.string.Error_005, R.string.Error_005_w }).sendToTarget();
                    return;
                }
            }

            // Logged before extraData is reassigned, so it shows the previous order id, or null on
            // the first order.
            Log.e("orderid", extraData + ",itemCode:" + itemCode);
            // 获取订单Id
            extraData = check.getString("lunplayOrderId");
            // Stores the order id, amount and item code in the private "payjt" preferences. commit
            // writes them synchronously before the order goes on.
            SharedPreferences pre = this.getSharedPreferences("payjt", MODE_PRIVATE);
            // 获取编辑器
            SharedPreferences.Editor edi = pre.edit();
            edi.putString("orderid", extraData);
            edi.putString("money", temp.amount);
            edi.putString("itemCode", itemCode);
            // 提交本地
            edi.commit();
            // In mode "1", a new thread starts an activity whose action is the package name plus
            // ".MyBroadcast", with the order id and item code as extras.
            if (isnewapk.equals("1")) {
                new Thread() {
                    public void run() {
                        Intent i = new Intent(pakagenameqm + ".MyBroadcast");
                        i.putExtra("orderid", extraData);
                        i.putExtra("itemCode", itemCode);
                        startActivity(i);
                        Log.e("orderid", extraData + ",itemCode:" + itemCode);
                    }
                }.start();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This check sits outside the try, so it runs both after a normal parse and after a caught
        // JSONException, but not after the early returns for a bad code.
        if (isnewapk.equals("0")) {
            // When chechevm(keeykeyword.packageName) returns false, Error_008 is posted instead of
            // launching the flow.
            if (mHelper.chechevm(keeykeyword.packageName)) {
                // 启动支付程序
                mHelper.launchPurchaseFlow(this, suknow, RC_REQUEST, mPurchaseFinishedListener, extraData);

                LogShow.mykind().loginfo(TAG, "launchPurchaseFlow--支付 = " + "suknow =" + suknow + "RC_REQUEST" + RC_REQUEST + "mPurchaseFinishedListener = " + mPurchaseFinishedListener + "extraData = " + extraData);
                LogShow.mykind().loginfo("googleway", "启动成功 判断成功");

            } else {
                // 环境不支持
                hRefresh.obtainMessage(4, 0, 0, new int[] { R.string.Error_008, R.string.Error_008_w }).sendToTarget();
                LogShow.mykind().loginfo("googleway", "启动成功 判断不成功");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogShow.mykind().loginfo(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The helper is given the result first. If it does not claim it, a what-2 message with the
        // deleteok string is posted and the result goes to the base class.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            hRefresh.obtainMessage(2, 0, 0, Integer.valueOf(R.string.an1_google_pop_dialog_deleteok)).sendToTarget();
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            LogShow.mykind().loginfo(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        LogShow.mykind().loginfo(TAG, "Destroying helper.");
        // The null check covers destruction before buildAdapter has created the helper.
        if (mHelper != null)
            mHelper.dispose();
        mHelper = null;

        super.onDestroy();
    }

    /**
     * The detailed message reaches only the log, because alert shows fixed text and ignores its
     * argument.
     */
    void complain(String message) {
        LogShow.mykind().loginfo(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    /**
     * Shows a cancelable dialog with a fixed title and message. Both buttons and the cancel
     * listener have empty handlers.
     */
    void alert(String message) {

        CustomAlertDialog.Builder bld = new CustomAlertDialog.Builder(this);
        {
            bld.setTitle("提示");
            bld.setMessage("操作失敗，請聯繫客服！");
            bld.setPositiveButton("確定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            bld.setNegativeButton("取消", null);
            bld.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {

                }
            });
            bld.setCancelable(true);
        }

        bld.show();
    }

    private ImageButton popbut = null;
    PopupWindow window = null;
    private ListView mylist = null;
    /**
     * Result of myqueryPurchases, keyed by list name. The item, data and signature lists are
     * parallel, so position i in each describes the same purchase.
     */
    private HashMap<String, ArrayList<String>> mylistdataary = null;
    ArrayList<String> temparraylist = null;
    /**
     * Continuation token for the next page of purchases. It is null when the query returned no
     * token, and getdata passes it to the next query.
     */
    private String strword = null;
    /**
     * Position of the popup row the user chose, or -1 when no row is chosen. dialogitem uses it as
     * the index into the data and signature lists.
     */
    private int setupdata = -1;

    @Override
    public void mysetContentView() {
        // Inflates the layout and wires the title's error button to open the purchases popup.
        setContentView(R.layout.an1_activity_main_fri_google);
        popbut = (ImageButton) findViewById(R.id.an1_mytitle_google_errorbutton);

        popbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                buildpop();
                LogShow.mykind().loginfo("google", "popupwindow");
            }
        });

    }

    /**
     * Acts on getdata's result. 0 means a page was loaded, 2 means chechevm failed, 3 means the
     * item list is empty, and 1, a null map, falls to the default toast.
     */
    private void buildpop() {
        switch (getdata()) {
        case 0:
            temparraylist = builddta();
            // The popup and its buttons are built only once. Later opens reuse them and only
            // refresh the list rows.
            if (window == null) {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vi = inflater.inflate(R.layout.an1_google_pop, null);
                buta = (Button) vi.findViewById(R.id.an1_google_pop_fripage);
                butb = (Button) vi.findViewById(R.id.an1_google_pop_nextpage);
                buta.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Clearing the token makes getdata query from the first page again.
                        strword = null;
                        getdata();
                        temparraylist = builddta();
                        mylist.setAdapter(new ArrayAdapter<String>(PayForAct_googlev3.this, android.R.layout.simple_list_item_1, temparraylist));
                        if (window.isShowing()) {
                            window.update();
                        }

                    }
                });
                butb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // getdata runs with the current token, then testdelete drops the first
                        // entry of each parallel list before the rows are rebuilt.
                        getdata();
                        testdelete();
                        temparraylist = builddta();
                        mylist.setAdapter(new ArrayAdapter<String>(PayForAct_googlev3.this, android.R.layout.simple_list_item_1, temparraylist));
                        if (window.isShowing()) {
                            window.update();
                        }

                    }
                });
                mylist = buildmylist((ListView) vi.findViewById(R.id.an1_google_pop_list));
                // Fixed size of 400 by 400 pixels.
                window = new PopupWindow(vi, 400, 400);

                window.setFocusable(true);
                window.setOutsideTouchable(true);
                // With outside touch enabled, a background drawable lets a touch outside the popup
                // close it.
                window.setBackgroundDrawable(new BitmapDrawable());
                window.setWindowLayoutMode(400, 400);
            }

            // Called after getdata, so the next-page button reflects whether this query returned a
            // token.
            buttonctr();
            mylist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, temparraylist));
            window.update();
            window.showAtLocation(popbut, Gravity.CENTER, 0, 0);
            break;

        case 2:
            Toast.makeText(this, "環境不支持", Toast.LENGTH_SHORT).show();
            break;
        case 3:
            Toast.makeText(this, "並無未提交的交易記錄", Toast.LENGTH_SHORT).show();
            break;
        default:
            Toast.makeText(this, "環境不支持，或無交易數據", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    /**
     * Removes index 0 from all three lists together, which keeps positions aligned across the
     * parallel lists.
     */
    protected void testdelete() {
        if (mylistdataary != null) {
            mylistdataary.get("INAPP_PURCHASE_ITEM_LIST").remove(0);

            mylistdataary.get("INAPP_PURCHASE_DATA_LIST").remove(0);

            mylistdataary.get("INAPP_DATA_SIGNATURE_LIST").remove(0);
        }

    }

    /**
     * Loads one page of purchases and returns a status code. When chechevm fails it returns 2, for
     * a null map 1, and for an empty item list 3. Otherwise it stores the next token and returns
     * 0; for example, a first call with strword null that gets back token T leaves strword equal
     * to T. RemoteException and JSONException are only printed, and execution then falls through
     * to the token step.
     */
    private int getdata() {
        try {
            if (mHelper.chechevm(keeykeyword.packageName) == false) {
                return 2;
            }

            mylistdataary = mHelper.myqueryPurchases(strword);
            if (mylistdataary == null) {
                return 1;
            }
            if (mylistdataary.get("INAPP_PURCHASE_ITEM_LIST").size() == 0) {
                return 3;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mylistdataary.containsKey("INAPP_CONTINUATION_TOKEN")) {
            strword = mylistdataary.get("INAPP_CONTINUATION_TOKEN").get(0);
        } else {
            strword = null;
        }
        return 0;
    }

    /**
     * Builds a ListView from the "ownedSkus" list. Its click handler only reads the tapped row.
     */
    private ListView buildmylist() {
        temparraylist = mylistdataary.get("ownedSkus");
        ListView temp = new ListView(this);
        temp.setAdapter(new ArrayAdapter<String>(this, R.layout.an1_activity_login_pop, temparraylist));
        temp.setDivider(null);

        temp.setFadingEdgeLength(0);
        temp.setBackgroundDrawable(getResources().getDrawable(android.R.color.background_dark));
        temp.setCacheColorHint(Color.TRANSPARENT);

        temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, // The ListView
                    View arg1, // The item view
                    int arg2, // The item position
                    long arg3) { // The item id

                String strb = temparraylist.get(arg2);

            }
        });
        return temp;
    }

    /**
     * Styles the popup list. A row tap stores the position in setupdata, opens dialogitem with the
     * row text, and dismisses the popup.
     */
    private ListView buildmylist(ListView temp) {
        temp.setDivider(getResources().getDrawable(android.R.color.background_light));
        temp.setDividerHeight(2);
        temp.setFadingEdgeLength(0);
        temp.setBackgroundDrawable(getResources().getDrawable(android.R.color.background_dark));
        temp.setCacheColorHint(Color.TRANSPARENT);

        temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, // The ListView
                    View arg1, // The item view
                    int arg2, // The item position
                    long arg3) { // The item id

                String strb = temparraylist.get(arg2);

                setupdata = arg2;

                dialogitem(strb);
                window.dismiss();

            }
        });
        return temp;
    }

    private String strorderid;

    /**
     * Makes one row per entry in the purchase data list, formed by the orderId label followed by
     * the JSON "orderId". An entry that fails to parse is printed and skipped.
     */
    private ArrayList<String> builddta() {
        strorderid = getString(R.string.an1_google_pop_orderid);
        ArrayList<String> temp = new ArrayList<String>();
        String stra = null;
        for (String str : mylistdataary.get("INAPP_PURCHASE_DATA_LIST")) {
            try {
                JSONObject substr = new JSONObject(str);
                stra = new StringBuilder(strorderid).append(substr.getString("orderId")).toString();
                temp.add(stra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * The next-page button is enabled only while a continuation token is held.
     */
    private void buttonctr() {
        if (strword == null) {
            butb.setEnabled(false);
        } else {
            butb.setEnabled(true);
        }
    }

    /**
     * Offers three actions for the chosen purchase: report it to the server and consume it,
     * dismiss the dialog, or consume it without a report. The two consuming actions read setupdata
     * on a new thread, off the UI thread.
     */
    private void dialogitem(String strb) {
        // 請選擇 要進行的操作
        // 創建builder

        AlertDialog.Builder tDialog = new AlertDialog.Builder(this);
        Resources res = getResources();
        String stra = res.getString(R.string.an1_google_pop_dialog_item);
        tDialog.setTitle(stra);
        tDialog.setMessage(strb);
        tDialog.setPositiveButton(res.getString(R.string.an1_google_pop_dialog_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (window == null && window.isShowing()) {
                    window.dismiss();
                }
                new Thread() {
                    public void run() {
                        // Opens with a what-2 message that has arg1 1 and Integer 0. The closing
                        // message has arg1 1 and Integer 1.
                        hRefresh.obtainMessage(2, 1, 0, Integer.valueOf(0)).sendToTarget();
                        String msg = mylistdataary.get("INAPP_PURCHASE_DATA_LIST").get(setupdata);
                        String Signature = mylistdataary.get("INAPP_DATA_SIGNATURE_LIST").get(setupdata);
                        // setupdata is reset to -1 once the data and signature have been read for
                        // this row.
                        setupdata = -1;
                        if (msg != null) {

                            String url = "https://pay.example/store/googlepay/callback.jsp";
                            // Sends the raw purchase JSON and its signature with tag "addpoint" to
                            // the callback URL.
                            String postdata = new StringBuilder("&purchaseData=" + msg).append("&dataSignature=" + Signature).append("&tag=addpoint").append("&scheme=https").append("&gameCode=" + keeykeyword.gameCode).append("&language=" + getString(R.string.language)).append("&packageName=" + getPackageName()).append("&os=" + getString(R.string.os)).toString();
                            String strobj = httpstuf.getthis().setbypost(url, postdata);

                            try {
                                JSONObject tname = new JSONObject(strobj);
                                int id = tname.getInt("code");

                                // Only codes 1 or 100 count as accepted. In that case the purchase
                                // is consumed locally and deleteok is posted; any other code posts
                                // deletenotok.
                                if (id == 1 || id == 100) {
                                    mHelper.consume(new Purchase(msg, Signature));

                                    hRefresh.obtainMessage(2, 0, 0, Integer.valueOf(R.string.an1_google_pop_dialog_deleteok)).sendToTarget();
                                } else {
                                    hRefresh.obtainMessage(2, 0, 0, Integer.valueOf(R.string.an1_google_pop_dialog_deletenotok)).sendToTarget();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IabException e) {
                                e.printStackTrace();
                            }
                            hRefresh.obtainMessage(2, 1, 0, Integer.valueOf(1)).sendToTarget();
                        }

                    }

                }.start();

                dialog.dismiss();

            }
        }).setNegativeButton(res.getString(R.string.an1_google_pop_dialog_notok), new DialogInterface.OnClickListener() { // setNegativeButton

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The negative button only posts the what-2, arg1 1 message with Integer
                        // 1.
                        hRefresh.obtainMessage(2, 1, 0, Integer.valueOf(1)).sendToTarget();
                    }
                }).setNeutralButton(res.getString(R.string.an1_google_pop_dialog_oksure), new DialogInterface.OnClickListener() { // 设置第三个按钮

            // Consumes the chosen purchase without reporting it to the server. Either exception
            // posts deletenotok.
            public void onClick(DialogInterface dialog, int whichButton) { // setNeutralButton

                new Thread() {
                    public void run() {
                        hRefresh.obtainMessage(2, 1, 0, Integer.valueOf(0)).sendToTarget();
                        String msg = mylistdataary.get("INAPP_PURCHASE_DATA_LIST").get(setupdata);
                        String Signature = mylistdataary.get("INAPP_DATA_SIGNATURE_LIST").get(setupdata);
                        try {
                            mHelper.consume(new Purchase(msg, Signature));
                            hRefresh.obtainMessage(2, 0, 0, Integer.valueOf(R.string.an1_google_pop_dialog_deleteok)).sendToTarget();
                        } catch (IabException e) {
                            hRefresh.obtainMessage(2, 0, 0, Integer.valueOf(R.string.an1_google_pop_dialog_deletenotok)).sendToTarget();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            hRefresh.obtainMessage(2, 0, 0, Integer.valueOf(R.string.an1_google_pop_dialog_deletenotok)).sendToTarget();
                            e.printStackTrace();
                        }
                        hRefresh.obtainMessage(2, 1, 0, Integer.valueOf(1)).sendToTarget();
                    }
                }.start();
            }
        });
        tDialog.show();
    }

    /**
     * Dispatches on arg1. Case 0 shows the Integer payload as a string resource, case 1 passes it
     * to ProgressBarshow, and case 2 shows a String payload; any other value is ignored.
     */
    @Override
    public void dealwithotheract(int arg1, Object obj) {
        switch (arg1) {
        case 0:
            Toast.makeText(this, getString((Integer) obj), Toast.LENGTH_SHORT).show();
            break;
        case 1:
            ProgressBarshow((Integer) obj);
            break;

        case 2:
            Toast.makeText(this, (String) obj, Toast.LENGTH_SHORT).show();

            break;
        }

    }

}
