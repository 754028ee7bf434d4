/*
 * Drives the login screen. On creation it saves device details in the "jt" preferences. It then
 * reports the install on first run, when the stored flag is empty, or goes straight to a switch
 * request whose reply decides whether the Google login row is shown. Server replies come back
 * through onReceiveData, routed by request tag. The install reply chains into the switch request,
 * and the switch reply starts view building and the periodic device ping. Views are wired only
 * after that reply: viewSetStart loads saved accounts in the background, then initView attaches
 * listeners on the UI thread. Sub-screens are started for results that onActivityResult hands to
 * one handler each, while the pop panel and the account list are hidden through messages to the
 * inherited handler.
 */
package an1.newloginview;

import an1.example.testfacec.R;
import an1.loginByThirePart.dealGooglePlus;
import an1.lpchange.mainface.lpchange_totlejob;
import an1.lunqi.popontop.part.lunqiServiceCtr;
import an1.newloginview.auto.AutoChange;
import an1.newloginview.auto.baseJobForAsyncTask;
import an1.newloginview.auto.httpStepBaseLogin;
import an1.newloginview.auto.httpStepTryPlay;
import an1.newloginview.auto.newviewpoplist;
import an1.payfor_mycard_tool.HttpUtil_mycard;
import an1.payfor_mycard_tool.JianTingTool;
import an1.zt.totalset.StringUtil;
import an1.zt.totalset.editViewOnGoPressEnter;
import an1.zt.totalset.keeykeyword;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnReceiveDataListener so that every HttpUtil_mycard request made here reports its
 * reply to onReceiveData on this activity.
 */
public class newViewMainLoginActivity extends xinViewActivity implements
        HttpUtil_mycard.OnReceiveDataListener {

    /**
     * Device and app details, gathered in onCreate and again in jianTing; they are written to the
     * "jt" preferences and sent with the install report.
     */
    private String versionName;
    private String versionCode;
    private String op_version;
    private String net_type;
    private String device_type;
    private String device_id;
    private Button login;
    private Button playDemo;
    private TextView forget;
    private TextView noUsername;
    private TextView goRegister;
    private ImageView mySet;
    private ImageView myBack;
    /**
     * Account list panel. It stays null until initView runs, so onBackPressed and the list button
     * check it before touching its visibility.
     */
    private View listRoot = null;
    /**
     * Created in listData on a background thread; buildListRoot and updataList skip their view
     * work while it is still null.
     */
    private newviewpoplist mylistCtr = null;
    private ImageButton listBut = null;
    private TextView getBack;
    /**
     * Remember-me box, found in initView; while it is null, runLogin sends "true" in its place.
     */
    private CheckBox chb = null;
    private Button fLogin;
    private EditText password;
    private EditText username;
    private RelativeLayout main_rl;
    private LinearLayout gLogin;
    private TextView sign;
    /**
     * Try-play choice panel, found in buildpop; isFristTime shows it when the try-play sign is 1.
     */
    private View pop;
    /**
     * Points at the most recently created instance so other code can reach the activity
     * statically; nothing here clears it.
     */
    public static newViewMainLoginActivity instance = null;
    ProgressDialog progressDialog = null;
    /**
     * Code from the switch reply. The value "0" hides the Google login row in initView; null or
     * any other value leaves the row visible.
     */
    public String pbcode=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lunqi_loginregroot_newview);
        // The loading view covers the screen from here until initView hides it, which happens only
        // after the switch reply has been handled.
        viLoading = findViewById(R.id.lunqi_loadView_new);
        baseJobForAsyncTask.buildViewLoading(viLoading);
        viLoading.setVisibility(View.VISIBLE);
        instance = this;
        // Reads the device id, model, network type, OS version and app version through
        // JianTingTool before any request is made.
        device_id = new JianTingTool().getAndroid_id(this);//设备唯一标识码
        device_type = new JianTingTool().getProductModel();//设备型号
        net_type = JianTingTool.getNetWordType(this);//网络制式
        op_version = new JianTingTool().getOperaVesion();//操作系统版本
        versionCode = String.valueOf(JianTingTool.getVersionCode(this));
        versionName = JianTingTool.getVersionName(this);
        SharedPreferences sharedPreferences = getSharedPreferences("jt",
                Context.MODE_PRIVATE);
        // An empty "flag" means no install report has been acknowledged yet; onReceiveData sets it
        // to "1" after a reply with code "001".
        String flag = sharedPreferences.getString("flag", "");
        //将设备唯一标识码和设备型号存到Sp
        SharedPreferences mySharedPreferences = getSharedPreferences(
                "jt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Only the device id is stored encrypted; the other values are plain strings. commit
        // writes synchronously, so the values are saved before any request starts.
        editor.putString("device_id", JianTingTool.encrypt(device_id));
        editor.putString("device_type", device_type);
        editor.putString("net_type", net_type);
        editor.putString("op_version", op_version);
        editor.putString("versionCode", versionCode);
        editor.putString("versionName", versionName);
        editor.commit();
        //判断是否请求成功过
        try {
            // On first run the install report goes out first, and its reply calls
            // showGoogleButton, so both branches reach the same switch request.
            if ("".equals(flag)) {
                jianTing();
            } else {
                showGoogleButton(newViewMainLoginActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initView() {
        // Runs on the UI thread from viewSetStart's onPostExecute, after listData has created
        // mylistCtr, so buildListRoot below finds it non-null.
        progressDialog=new ProgressDialog(this);
        gLogin = (LinearLayout) findViewById(R.id.glogin);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        fLogin = (Button) findViewById(R.id.flogin);
        playDemo = (Button) findViewById(R.id.playdemo);
        login = (Button) findViewById(R.id.login);
        sign = (TextView) findViewById(R.id.sign);
        getBack = (TextView) findViewById(R.id.getback);
        goRegister = (TextView) findViewById(R.id.go_register);
        noUsername = (TextView) findViewById(R.id.no_username);
        forget = (TextView) findViewById(R.id.forgetpwd);
        mySet = (ImageView) findViewById(R.id.myset);
        myBack = (ImageView) findViewById(R.id.main_myback);

        // The keyboard action key in the password box starts a login. The same key in the username
        // box only validates both fields and shows any error toast; the result is discarded.
        new editViewOnGoPressEnter() {
            public void runTruly(View v, int keyCode, KeyEvent event) {
                runLogin();
            }
        }.onGoRun(password, 0, 0, 0, null);
        new editViewOnGoPressEnter() {
            public void runTruly(View v, int keyCode, KeyEvent event) {
                isemtry(newViewMainLoginActivity.this,
                        username.getText().toString(), password.getText()
                                .toString());
            }
        }.onGoRun(username, 0, 0, 0, null);
        // The screen size is passed to AutoChange before the setTextSize calls, so text scales to
        // this display.
        AutoChange.getMyKind().putin(
                this.getWindowManager().getDefaultDisplay().getWidth(),
                this.getWindowManager().getDefaultDisplay().getHeight());
        AutoChange.getMyKind().setTextSize(username);
        AutoChange.getMyKind().setTextSize(password);
        AutoChange.getMyKind().setTextSize(playDemo);
        AutoChange.getMyKind().setTextSize(fLogin);
        AutoChange.getMyKind().setTextSize(login);
        AutoChange.getMyKind().setTextSize(sign);
        AutoChange.getMyKind().setTextSize(getBack);
        AutoChange.getMyKind().setTextSize(goRegister);
        AutoChange.getMyKind().setTextSize(noUsername);
        AutoChange.getMyKind().setTextSize(forget);
        chb = (CheckBox) findViewById(R.id.an1_ddt_mycheck_sigle);
        AutoChange.getMyKind().setTextSize(chb);

        gLogin.setOnClickListener(new GLoginListener());
        fLogin.setOnClickListener(new FLoginListener());
        playDemo.setOnClickListener(new PlayDemoListener());
        login.setOnClickListener(new LoginListener());
        mySet.setOnClickListener(new MySetListener());
        myBack.setOnClickListener(new MyBackListener());
        getBack.setOnClickListener(new GetBackListener());
        goRegister.setOnClickListener(new GoRegisterListener());
        // buildpop must run before anything can show the pop panel. listRoot is found before it is
        // handed to buildListRoot.
        buildpop();
        listBut = (ImageButton) findViewById(R.id.main_usernames);
        listRoot = findViewById(R.id.lunqi_listroot_new);
        buildListRoot(listRoot, username, password);
        listBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listRoot != null)
                    listRoot.setVisibility(View.VISIBLE);
            }
        });
        // Uses "0".equals, so a null pbcode keeps the Google login row visible.
        if("0".equals(pbcode)){
            gLogin.setVisibility(View.GONE);
        }else{
            gLogin.setVisibility(View.VISIBLE);
        }
        // Hiding the loading view here ends the startup wait.
        viLoading.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from the contacts request in GLoginListener. An empty result array
        // means the request was cancelled, and nothing happens. Code 5 from Callpromit has no case
        // here.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same connect step as GLoginListener: the connect mode is set before
                    // tryConnect, and the loading-text toast appears only when tryConnect returns
                    // true.
                    dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_CONNECT);
                    boolean pd = dealGooglePlusbase
                            .tryConnect();
                    if (pd) {
                        String str = getString(R.string.an1_dialog_loadword);
                        Toast t = Toast.makeText(
                                newViewMainLoginActivity.this,
                                str, Toast.LENGTH_SHORT);
                        t.show();
                    }


                }
                return;
        }
    }

    private void viewSetStart() {
        // listData reads saved accounts in doInBackground, then initView runs in onPostExecute on
        // the UI thread. This order makes sure mylistCtr exists before initView wires the list.
        new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                listData();
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                initView();
            }

        }.execute(0);
    }

    /**
     * Checks run in order, and only the first failure shows a toast: empty account, account length
     * outside passport_sizemix..passport_sizemax inclusive, empty password, then
     * StringUtil.ispassword. Returns true only when every check passes. For example, a valid
     * account with an empty password shows the empty-password toast and returns false.
     */
    private boolean isemtry(Context context, String possport, String posswords) {
        boolean bl = false;
        if (possport == null || possport.length() <= 0) {
            Toast tt = Toast
                    .makeText(context, "帳號不能為空", Toast.LENGTH_SHORT);
            tt.show();

        } else if (possport.length() < baseJobForAsyncTask.passport_sizemix || possport.length() > baseJobForAsyncTask.passport_sizemax) {
            Toast tt = Toast.makeText(
                    context,
                    "帳號只能是3-32位數字或字母（區分大小寫）開頭+數字字母的郵箱，\n及3-32位數字組成的手機號",
                    Toast.LENGTH_SHORT);
            tt.show();

        } else if (posswords == null || posswords.length() <= 0) {
            Toast tt = Toast.makeText(context, "密碼不能為空", Toast.LENGTH_SHORT);
            tt.show();

        } else if (!StringUtil.ispassword(posswords)) {
            Toast tt = Toast
                    .makeText(context, "請輸入6-20位數字或字母組合的密碼",
                            Toast.LENGTH_SHORT);
            tt.show();

        } else {
            bl = true;
        }

        return bl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each matched handler returns true, so the superclass only sees request codes not listed
        // here.
        boolean pd = false;
        switch (requestCode) {
            // MySetListener also starts DbaActivity with resultCode_band, so the settings screen's
            // results arrive here too.
            case baseJobForAsyncTask.resultCode_band:
                pd = dealBandPart(requestCode, resultCode, data);
                break;
            case baseJobForAsyncTask.resultCode_changepw:
                pd = dealChangePWResult(requestCode, resultCode, data);
                break;
            case baseJobForAsyncTask.resultCode_Register:
                pd = dealRegisterResult(requestCode, resultCode, data);
                break;

            case baseJobForAsyncTask.resultCode_findBack:
                pd = dealGetBackPwPart(requestCode, resultCode, data);
                break;
            case dealGooglePlus.REQUEST_CODE_SIGN_IN:
                pd = dealGPPart(requestCode, resultCode, data);
                break;
        }
        if (!pd)
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands either Google request code to the inherited dealGooglePlusbase and reports it as
     * handled; any other code returns false.
     */
    private boolean dealGPPart(int requestCode, int resultCode, Intent data) {
        boolean redata = false;
        if (requestCode == dealGooglePlus.REQUEST_CODE_SIGN_IN || requestCode == dealGooglePlus.REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
            dealGooglePlusbase.myOnActivityResult(requestCode, resultCode, data);
            redata = true;
        }
        return redata;
    }

    private boolean dealRegisterResult(int requestCode, int resultCode,
                                       Intent data) {
        // Result codes 1021 and 1022 are dropped silently. 1024 ends this activity with the same
        // result. Any other code shows the message carried in the returned intent. A null intent
        // shows a registration-failure toast.
        if (data != null) {
            switch (resultCode) {
                case 1021:
                case 1022:
                    break;
                case 1024:
                    sentBackIntend(requestCode, resultCode, data);
                    break;
                default:
                    String str = baseJobForAsyncTask.getMsgFromBundle(data);
                    myHarndler.obtainMessage(BUOLDFACE_TOAST, str).sendToTarget();
                    break;
            }
        } else {
            myHarndler.obtainMessage(BUOLDFACE_TOAST, "註冊失敗，請再次重試")
                    .sendToTarget();
        }
        return true;
    }

    private boolean dealBandPart(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 1021:
                case 1022:
                    break;
                case 1024:
                    sentBackIntend(requestCode, resultCode, data);
                    break;
                // 1025 reloads the saved account list, then continues into the default case to
                // show the returned message.
                case 1025:
                    // updataList works in the background, so the toast below is queued before the
                    // list has finished reloading.
                    updataList();
                    // falls through to show the returned message
                default:
                    String str = baseJobForAsyncTask.getMsgFromBundle(data);
                    myHarndler.obtainMessage(BUOLDFACE_TOAST, str).sendToTarget();
                    break;
            }
        } else {
            myHarndler.obtainMessage(BUOLDFACE_TOAST, "Unknown Result")
                    .sendToTarget();
        }
        return true;
    }

    private boolean dealGetBackPwPart(int requestCode, int resultCode,
                                      Intent data) {
        if (data != null) {
            // No 1024 case here, so a password-recovery result never closes the login screen. 1021
            // and 1022 are silent, and every other code shows its message.
            switch (resultCode) {
                case 1021:
                case 1022:
                    break;
                default:
                    String str = baseJobForAsyncTask.getMsgFromBundle(data);
                    myHarndler.obtainMessage(BUOLDFACE_TOAST, str).sendToTarget();
                    break;
            }
        } else {
            myHarndler.obtainMessage(BUOLDFACE_TOAST, "Unknown Result")
                    .sendToTarget();
        }
        return true;
    }

    /**
     * Passes the child's result code and intent on as this activity's own result and finishes, so
     * the caller of the login screen receives them unchanged.
     */
    private void sentBackIntend(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    private boolean dealChangePWResult(int requestCode, int resultCode,
                                       Intent data) {
        if (data != null) {
            // Same handling as dealRegisterResult; only the text shown for a null intent differs.
            switch (resultCode) {
                case 1021:
                case 1022:
                    break;
                case 1024:
                    sentBackIntend(requestCode, resultCode, data);
                    break;
                default:
                    String str = baseJobForAsyncTask.getMsgFromBundle(data);
                    myHarndler.obtainMessage(BUOLDFACE_TOAST, str).sendToTarget();
                    break;
            }
        } else {
            myHarndler.obtainMessage(BUOLDFACE_TOAST, "Unknown Result")
                    .sendToTarget();
        }
        return true;
    }

    /**
     * <p>
     * 判斷是否是第一次登陸（是否選擇過綁定等操作）
     * </p>
     */
    private void isFristTime(Context context) {
        // Sign values 0 and 2 both start try-play at once, 1 shows the choice panel, and any other
        // value does nothing.
        int pd = baseJobForAsyncTask.getTryPlaySign(context);
        switch (pd) {
            case 0:
                // 第一次進入
                new httpStepTryPlay(this, viLoading)
                        .onClickStep();
                break;
            case 1:
                // 未選擇
                if (pop != null)
                    pop.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 無指定字段
                new httpStepTryPlay(this, viLoading)
                        .onClickStep();
                break;
        }
    }

    private void buildDialog() {
        // Offers the same two choices as the pop panel, as a dialog: start try-play directly, or
        // open BandActivity with bandType 0 for a result that dealBandPart handles.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("請綁定賬號");
        builder.setMessage("親愛的，綁定賬號更方便哦");
        builder.setPositiveButton("直接進入遊戲", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                new httpStepTryPlay(newViewMainLoginActivity.this, viLoading)
                        .onClickStep();
            }
        });
        builder.setNeutralButton("進入賬號綁定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Bundle bundle = new Bundle();
                bundle.putInt("bandType", 0);
                Intent mintent = new Intent(newViewMainLoginActivity.this,
                        BandActivity.class);
                mintent.putExtras(bundle);
                startActivityForResult(mintent, baseJobForAsyncTask.resultCode_band);
            }
        });
        AlertDialog m = builder.create();
        m.show();
    }

    /**
     * Each panel button hides the panel after acting. The bind button uses resultCode_band, so its
     * answer reaches dealBandPart.
     */
    private void buildpop() {
        pop = findViewById(R.id.lunqi_pop_new);
        pop.findViewById(R.id.gogame).setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        new httpStepTryPlay(newViewMainLoginActivity.this,
                                viLoading).onClickStep();
                        pop.setVisibility(View.INVISIBLE);
                    }
                });
        pop.findViewById(R.id.chooseband).setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bandType", 0);
                        Intent mintent = new Intent(newViewMainLoginActivity.this, BandActivity.class);
                        mintent.putExtras(bundle);
                        startActivityForResult(mintent, baseJobForAsyncTask.resultCode_band);
                        pop.setVisibility(View.INVISIBLE);
                    }
                });
        pop.findViewById(R.id.demo_myback).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        pop.setVisibility(View.INVISIBLE);
                    }
                });

    }

    public void buildListRoot(final View root, final EditText name,
                              EditText passport) {
        // Does nothing until listData has created mylistCtr. It refreshes the adapter before
        // giving the controller the list root and both edit boxes.
        if (mylistCtr != null) {
            mylistCtr.updataAdapter();
            mylistCtr.setEditText(root, name, passport);
        }
    }

    public void listData() {
        // Called from viewSetStart's background task, so mylistCtr is created and filled off the
        // UI thread.
        mylistCtr = new newviewpoplist(this);
        setDataToMylistCtr();

    }

    /** 按下返回鍵回調 */
    @Override
    public void onBackPressed() {
        // Back first hides the pop panel, then the account list, by sending messages 100 and 200
        // with arg1 0, which dealMoreViewCtr turns into INVISIBLE. Only when neither is showing
        // does it leave through dealFinish.
        if (pop != null && pop.getVisibility() == View.VISIBLE) {
            myHarndler.obtainMessage(100, 0, 0).sendToTarget();
        } else if (listRoot != null && listRoot.getVisibility() == View.VISIBLE) {
            myHarndler.obtainMessage(200, 0, 0).sendToTarget();
        } else {
            try {
                // If dealFinish throws, the activity calls finish directly, so back still closes
                // the screen.
                dealFinish(lpchange_totlejob.FINISH_BACKERROR, null);
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
            }

            return;
        }
    }

    @Override
    public void dealMoreViewCtr(Message msg) {
        // The superclass handles its own message codes first. For 100 and 200, any nonzero arg1
        // shows the view and zero hides it.
        super.dealMoreViewCtr(msg);
        switch (msg.what) {
            case 100:
                pop.setVisibility(msg.arg1 != 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case 200:
                listRoot.setVisibility(msg.arg1 != 0 ? View.VISIBLE
                        : View.INVISIBLE);
                break;
        }
    }

    public void updataList() {
        // Reloads saved accounts off the UI thread, then refreshes the adapter and the last-used
        // entry on the UI thread; a null mylistCtr skips that step.
        new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                setDataToMylistCtr();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (mylistCtr != null) {
                    mylistCtr.updataAdapter();
                    mylistCtr.setLastDataToView();
                }
            }

        }.execute(0);

    }

    private void setDataToMylistCtr() {
        // A null map becomes an empty one and a null last-entry array becomes two nulls, so
        // mylistCtr never receives null.
        HashMap<String, String> data = new lpchange_totlejob().getData(this);
        String[] strLastData = new lpchange_totlejob().getmsg(this);
        if (data == null) {
            data = new HashMap<String, String>();
        }
        if (strLastData == null) {
            strLastData = new String[2];
        }
        // listData calls this after creating mylistCtr, but updataList can run while it is still
        // null, hence the check.
        if (mylistCtr != null) {
            mylistCtr.setData(data);
            mylistCtr.setLastData(strLastData);
        }
    }

    protected void runLogin() {
        String name = username.getText().toString();
        String passwords = password.getText().toString();
        // Login is sent only when isemtry passes. The third argument is the checkbox state as
        // "true" or "false", or "true" when the box has not been found yet.
        if (isemtry(newViewMainLoginActivity.this, name, passwords)) {
            new httpStepBaseLogin(newViewMainLoginActivity.this, viLoading)
                    .onClickStep(name, passwords, (chb != null ? String.valueOf(chb.isChecked()) : String.valueOf(true)));
        }
    }

    class MyBackListener implements View.OnClickListener {
        public void onClick(View v) {
            // Leaves the screen the same way back does when nothing is open; if dealFinish throws,
            // a plain finish follows.
            try {
                dealFinish(lpchange_totlejob.FINISH_BACKERROR, null);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

        }
    }

    class LoginListener implements View.OnClickListener {
        public void onClick(View v) {
            runLogin();
        }
    }

    class FLoginListener implements View.OnClickListener {
        public void onClick(View v) {
            runForFBLogin();

        }
    }

    class GoRegisterListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent mintent = new Intent(newViewMainLoginActivity.this,
                    RegisterActivity.class);
            // Registration results come back under resultCode_Register and are handled by
            // dealRegisterResult, where 1024 closes this screen.
            startActivityForResult(mintent, baseJobForAsyncTask.resultCode_Register);
        }
    }

    class PlayDemoListener implements View.OnClickListener {
        public void onClick(View v) {
            //询问敏感权限
            Callpromit();
            isFristTime(v.getContext());
        }
    }

    class MySetListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent mintent = new Intent(newViewMainLoginActivity.this,
                    DbaActivity.class);
            // Shares resultCode_band with the bind screen, so settings results, including a 1025
            // list reload, go through dealBandPart.
            startActivityForResult(mintent, baseJobForAsyncTask.resultCode_band);

        }
    }

    class GetBackListener implements View.OnClickListener {
        public void onClick(View v) {
            Intent mintent = new Intent(newViewMainLoginActivity.this,
                    GetBackPwdActivity.class);
            // Recovery results go through dealGetBackPwPart, which only shows messages and never
            // finishes this screen.
            startActivityForResult(mintent, baseJobForAsyncTask.resultCode_findBack);

        }
    }

    class GLoginListener implements View.OnClickListener {
        public void onClick(View v) {
            // On API 23 and up without READ_CONTACTS, it requests the permission with code 1,
            // unless a rationale should be shown, in which case it connects without asking. With
            // the permission granted, or below API 23, it connects at once. Every connect path
            // shows the loading toast only when tryConnect returns true.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(newViewMainLoginActivity.this,
                        Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(newViewMainLoginActivity.this,
                            Manifest.permission.READ_CONTACTS)) {
                        dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_CONNECT);
                        boolean pd = dealGooglePlusbase
                                .tryConnect();
                        if (pd) {
                            String str = getString(R.string.an1_dialog_loadword);
                            Toast t = Toast.makeText(
                                    v.getContext(),
                                    str, Toast.LENGTH_SHORT);
                            t.show();
                        }

                    } else {

                        ActivityCompat.requestPermissions(newViewMainLoginActivity.this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                1);
                    }
                } else {
                    dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_CONNECT);
                    boolean pd = dealGooglePlusbase
                            .tryConnect();
                    if (pd) {
                        String str = getString(R.string.an1_dialog_loadword);
                        Toast t = Toast.makeText(
                                v.getContext(),
                                str, Toast.LENGTH_SHORT);
                        t.show();
                    }
                }
            } else {
                dealGooglePlusbase.setDealId(dealGooglePlus.DEALPLUS_CONNECT);
                boolean pd = dealGooglePlusbase
                        .tryConnect();
                if (pd) {
                    String str = getString(R.string.an1_dialog_loadword);
                    Toast t = Toast.makeText(
                            v.getContext(),
                            str, Toast.LENGTH_SHORT);
                    t.show();
                }

            }
        }
    }

    /**
     * <p>獲取設備信息並上報安裝信息</p>
     */
    private void jianTing() {
        // Refreshes the same fields onCreate filled, so the values saved on a "001" reply match
        // what was sent.
        device_id = new JianTingTool().getAndroid_id(this);//设备唯一标识码
        device_type = new JianTingTool().getProductModel();//设备型号
        net_type = JianTingTool.getNetWordType(this);//网络制式
        op_version = new JianTingTool().getOperaVesion();//操作系统版本
        versionCode = String.valueOf(JianTingTool.getVersionCode(this));
        versionName = JianTingTool.getVersionName(this);
        // Every parameter is appended with a leading '&', so the string itself starts with one.
        // adv_code is sent with an empty value, and server carries the game code.
        StringBuilder params = new StringBuilder();
        params.append("&adv_code=");
        params.append("&game=" + keeykeyword.gameCode);
        params.append("&server=" + keeykeyword.gameCode);
        params.append("&packagename=" + getPackageName());
        params.append("&device_id=" + device_id);
        params.append("&device_os=" + "android");
        params.append("&device_type=" + device_type);
        params.append("&net_type=" + net_type);
        params.append("&op_version=" + op_version);
        params.append("&app_version=" + versionCode);
        params.append("&app_version_name=" + versionName);
        params.append("&packageName=" + getPackageName());
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        HttpUtil_mycard hpr = new HttpUtil_mycard();
        if (HttpUtil_mycard.checkNetState(this)) {
            // The tag "jianTing" is what onReceiveData matches to route this reply. When offline,
            // only a toast appears and no reply follows, so view setup does not start.
            hpr.HttpURL(newViewMainLoginActivity.this, "https://analyze.gameplatform.example/mobile_save.action?method=installInfo", params.toString(), "jianTing", 1000);
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast toast = Toast.makeText(newViewMainLoginActivity.this,
                    "網絡異常，請再次嘗試",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * <p>显示谷歌登录按钮</p>
     */
    private void showGoogleButton(Context context) {
        // Fixed versionNumber, tag and scheme values, plus the site and game codes, make up the
        // query for the switch reply.
        StringBuilder params = new StringBuilder();
        params.append("&versionNumber=" + "1");
        params.append("&tag=" + "gplus");
        params.append("&siteCode=" + keeykeyword.siteCode);
        params.append("&scheme=" + "https");
        params.append("&packageName=" + getPackageName());
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        HttpUtil_mycard hpr = new HttpUtil_mycard();
        if (HttpUtil_mycard.checkNetState(this)) {
            // The loading view is shown before the request; initView hides it once the reply has
            // been processed.
            viLoading.setVisibility(View.VISIBLE);
            hpr.HttpURL(newViewMainLoginActivity.this, "https://appsmobile.gameplatform.example/switch/ios/index.jsp?", params.toString(), "showGoogleButton", 1000);
            hpr.setOnReceiveDataListener(this);
        } else {
            Toast toast = Toast.makeText(newViewMainLoginActivity.this,
                    "網絡異常，請再次嘗試",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * <p>ping</p>
     */
    private void ping(Context context) {
        // Both values start empty, and any failure or literal "null" leaves them empty, so the
        // request still goes out with blank fields.
        String imei = "";
        String xuhaoNum = "";
        ArrayList<String> strArray = new ArrayList<String>();
        try {
            strArray = JianTingTool.getimei(context);
            if (strArray.size() > 0) {
                // getimei's first entry is used as the identifier and its second as the serial
                // number.
                imei = strArray.get(0);
                xuhaoNum = strArray.get(1);
            }
            if (imei == null || "".equals(imei) || "null".equals(imei)) {
                imei = "";
            }
            if (xuhaoNum == null || "".equals(xuhaoNum) || "null".equals(xuhaoNum)) {
                xuhaoNum = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A failed model lookup sends an empty deviceType instead of aborting the ping.
            device_type = new JianTingTool().getProductModel();//设备型号
        } catch (Exception e) {
            e.printStackTrace();
            device_type = "";
        }

        StringBuilder params = new StringBuilder();
        params.append("&imei=" + imei);
        params.append("&serialNumber=" + xuhaoNum);
        params.append("&imei=" + imei);
        params.append("&deviceType=" + device_type);
        params.append("&packageName=" + getPackageName());
        params.append("&gameCode=" + keeykeyword.gameCode);
        params.append("&language=" + getString(R.string.language));
        params.append("&os=" + getString(R.string.os));
        HttpUtil_mycard hpr = new HttpUtil_mycard();
        // Unlike the other two requests, no toast appears when offline; the ping is simply
        // skipped.
        if (HttpUtil_mycard.checkNetState(this)) {
            hpr.HttpURL(newViewMainLoginActivity.this, "https://" + "analyze.gameplatform.example/gameBase_setMessage.action", params.toString(), "ping", 1000);
            hpr.setOnReceiveDataListener(this);
        }
    }

    private HttpUtil_mycard.OnReceiveDataListener onReceiveDataListener;

    public void setOnReceiveDataListener(HttpUtil_mycard.OnReceiveDataListener listener) {
        // Stores a listener in this field only; every request in this class registers the activity
        // itself with its own HttpUtil_mycard.
        onReceiveDataListener = listener;
    }

    @Override
    public void onReceiveData(String strResult, int StatusCode, String methods, int position) {
        String code = "";
        JSONObject jsonObject = null;
        // An empty body, the literal "null" or any non-200 status ends here with no action, so a
        // failed switch request never reaches viewSetStart. A body that is not JSON leaves code
        // empty and jsonObject null.
        if ("".equals(strResult) || "null".equals(strResult) || 200 != StatusCode) {
            return;
        }
        try {
            jsonObject = new JSONObject(strResult);
            code = jsonObject.optString("code").trim();
        } catch (JSONException e) {
            e.printStackTrace();
            code = "";
        }

        // Example: the reply {"code":"001"} to jianTing stores flag "1", so the next onCreate
        // skips the install report, then sends the switch request. Any other code stops here.
        if (methods.equals("jianTing")) {
            if (code.equals("001")) {
                SharedPreferences preferences = getSharedPreferences("jt", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("flag", "1");
                edit.putString("device_id", JianTingTool.encrypt(device_id));
                edit.putString("device_type", device_type);
                edit.putString("net_type", net_type);
                edit.putString("op_version", op_version);
                edit.putString("versionCode", versionCode);
                edit.putString("versionName", versionName);
                edit.commit();
                showGoogleButton(newViewMainLoginActivity.this);
            }
        } else if (methods.equals("showGoogleButton")) {
            try {
                // Stores the "sec" value in keeykeyword.ndyd; when jsonObject is null, the catch
                // stores an empty string.
                keeykeyword.ndyd = jsonObject.optString("sec").trim();
            }catch (Exception e){
                e.printStackTrace();
                keeykeyword.ndyd ="";
                Log.d("sec","获取sec错误");
            }
            // An empty code leaves pbcode unchanged, so a reply without a code keeps the Google
            // row visible.
            if(code!=null&&!code.equals("")){
                pbcode=code;
            }
            // Views are built on every switch reply that passes the status check, whatever its
            // code.
            viewSetStart();
            // keeykeyword.currenttime is static and set only here, at the first ping of the
            // process.
            if (keeykeyword.currenttime == null) {
                keeykeyword.currenttime = System.currentTimeMillis();
                ping(this);
            }
            // hours since the first ping
            Long s = ((System.currentTimeMillis() - keeykeyword.currenttime) / (60 * 60 * 1000));
            if (s >= 4) {
                ping(this);
            }


        }

    }
    public void Callpromit() {
        // Requests READ_PHONE_STATE with code 5, only on API 23 and up and only when it is not yet
        // granted; earlier versions grant it at install.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 5);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The service is stopped before the superclass teardown runs.
        lunqiServiceCtr.stoptLunqiService(getApplicationContext());
        super.onDestroy();
    }

}
