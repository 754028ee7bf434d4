/*
 * Builds a login panel once, adds it to a host RelativeLayout, and shows or hides it by switching
 * its visibility with enter and exit animations. Saved accounts are loaded from lpchange_totlejob
 * as a map of account to password. The map's keys fill a dropdown ListView, shown in a PopupWindow
 * just under the account field, and picking one fills both input fields. The login, register and
 * third buttons each hide the panel, disable all three buttons and pass action code 0, 1 or 2 to
 * the registered mycallback; login checks the input first. UI work is posted as messages to har
 * and carried out in dealMoreViewCtr.
 */
package an1.lpchange.mainface;

import an1.example.testfacec.R;
import an1.loginreg_new.baseHandler;
import an1.loginreg_new.baseHandlerDealWithMessage;
import an1.uiface.use.facesizedeal;
import an1.uiface.use.mycallback;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.StringUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class lpchangeloginpopwin implements baseHandlerDealWithMessage

{

    /**
     * showPopwin uses this tag with findViewWithTag to find the inflated root inside a host view.
     * getTag also returns it.
     */
    private static String Tag = "LP_CHANGE_LOGINPOPWIN_NAME_201404141037";

    private View layoutRoot = null;

    protected Context context = null;

    /**
     * Account and password last typed into the fields or picked from the dropdown.
     */
    private String possport = null;

    private String posswords = null;

    /**
     * possportView's width also sets the dropdown's width when the PopupWindow is first created.
     */
    EditText possportView = null, posswordsView = null;

    private mycallback mycallbacktemp = null;

    private PopupWindow window = null;

    private boolean ispopshow = false;

    private ListView mylist = null;

    // 帳戶信息的List形式
    private List<String> mylistdataary = new ArrayList<String>();

    // 帳戶信息的鍵值對形式
    private HashMap<String, String> mylistdata = null;

    // 顯示帳戶信息按鈕
    ImageButton dataList = null, loginbut = null, regbut = null, fbbut = null;

    // 是否保存賬號
    CheckBox cheakone = null;

    /**
     * Message codes handled in dealMoreViewCtr: 0 fills the fields from "account,password", 1
     * shows obj as a toast, 2 refreshes the dropdown adapter, 3 shows (arg1 1) or hides (arg1 0)
     * the panel in the view held in obj.
     */
    private baseHandler<lpchangeloginpopwin> har = new baseHandler<lpchangeloginpopwin>(this);

    // 是否保存密碼
    private boolean ischeck = true;

    /**
     * getLastName loads these when the panel is shown with id 1, and showPopwin mode 1 writes them
     * into the fields.
     */
    private String lastPossport = null, lastPosswords = null;

    /**
     * The context must be an Activity, because getRootView casts it to inflate the layout.
     */
    public lpchangeloginpopwin(Context ctx) {
        context = ctx;
    }

    /*
     * 获得界面
     */
    public View getRootView() {
        // Inflates only on the first call, so listeners, the account list and the dropdown are set
        // up once and later calls return the same view.
        if (layoutRoot == null) {
            int rid = R.layout.lunqi_lpchange_loginpop;
            layoutRoot = ((Activity) context).getLayoutInflater().inflate(rid, null);
            dealotherviews(layoutRoot);
            layoutRoot.setTag(Tag);
        }
        return layoutRoot;
    }

    /* 加载界面 */
    public void dealotherviews(View temp) {
        // Order matters: buildface creates the fields and buttons, and buildListPOP fills
        // mylistdataary before buildmylist wraps that list in its adapter.
        setLayout(temp);
        buildface(temp);
        buildListPOP();
        mylist = buildmylist();
    }

    /* 设置回调函数 */
    public void putindeal(mycallback temp) {
        mycallbacktemp = temp;
    }

    private void mypopwindow() {
        // Created on the first dropdown click, after layout, so possportView.getWidth() is a real
        // width. That width and the 200 px height stay fixed after creation.
        if (window == null) {
            window = new PopupWindow(mylist, possportView.getWidth(), 200);
            window.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    ispopshow = false;
                }
            });
        }
    }

    private void showmypop() {
        mypopwindow();
        // Anchors the list at the left and bottom of the account field's on-screen rectangle, so
        // it opens directly under the field. A second click while it is open does nothing.
        if (!window.isShowing()) {
            Rect rect = new Rect();
            possportView.getGlobalVisibleRect(rect);
            window.showAtLocation(layoutRoot, Gravity.LEFT | Gravity.TOP, rect.left, rect.bottom);
            ispopshow = true;
        }
    }

    // 下拉帳戶信息的view
    private ListView buildmylist() {
        ListView listView = new ListView(context);
        // The adapter wraps mylistdataary itself, so newListData can clear and refill that list
        // and then call notifyDataSetChanged without a new adapter.
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.an1_activity_login_pop, mylistdataary));
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        listView.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.white));
        listView.setCacheColorHint(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String str = mylistdataary.get(position);
                possport = str;
                // Fills the fields only if the name is still a key in the map. The message carries
                // "account,password", for example "amy,pw123456", which case 0 splits into the two
                // fields.
                if (mylistdata.containsKey(str))
                {
                    posswords = mylistdata.get(str);
                    har.obtainMessage(0, 0, 0, possport + "," + posswords).sendToTarget();
                    if (window.isShowing())
                    {
                        window.dismiss();
                    }
                }
            }
        });
        return listView;
    }

    /*
     * 加入数据--加载帐号账密
     */
    private void buildListPOP() {
        // 读取存储的HashMap
        mylistdata = new lpchange_totlejob().getData(context);
        // runHashMap appends keys instead of replacing them, so a reload must clear mylistdataary
        // first, as buildNewListDta does.
        runHashMap();
    }

    /*
     * 遍历HashMap
     */
    private void runHashMap()
    {
        // Names follow HashMap iteration order, so the dropdown is neither sorted nor in the order
        // the accounts were saved.
        Iterator<Map.Entry<String, String>> iter = mylistdata.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            mylistdataary.add(key);
        }
    }

    private void buildface(View temp) {
        // 关闭
        temp.findViewById(R.id.lpchange_login_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopwin(0, layoutRoot);
            }
        });
        possportView = (EditText) temp.findViewById(R.id.an1_lpchange_loginname);
        posswordsView = (EditText) temp.findViewById(R.id.an1_lpchange_loginwords);
        loginbut = (ImageButton) temp.findViewById(R.id.an1_lpchange_loginbut);
        loginbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                ischeck = cheakone.isChecked();
                possport = possportView.getText().toString();
                posswords = posswordsView.getText().toString();
                // isemtry returns true only for valid input. When it fails, this message adds a
                // general toast after any specific toast isemtry already showed.
                if (!isemtry(possport, posswords))
                {
                    har.obtainMessage(1, "賬戶或密碼格式不對").sendToTarget();
                }
                else
                {
                    // 禁用三个按钮
                    disableall();
                    // 关闭此页面
                    showPopwin(0, layoutRoot);
                    // The buttons stay disabled until enableall runs, which happens the next time
                    // showPopwin opens the panel in mode 1.
                    mycallbacktemp.execute(0, possport + "," + posswords, v);
                }
            }
        });
        regbut = (ImageButton) temp.findViewById(R.id.an1_lpchange_regbut);
        regbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 禁用三个按钮
                disableall();
                showPopwin(0, layoutRoot);
                mycallbacktemp.execute(1, null, v);
            }
        });
        fbbut = (ImageButton) temp.findViewById(R.id.an1_lpchange_fbbut);
        fbbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 禁用三个按钮
                disableall();
                showPopwin(0, layoutRoot);
                mycallbacktemp.execute(2, null, v);
            }
        });

        dataList = (ImageButton) temp.findViewById(R.id.an1_lpchange_listbut);
        dataList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mypopwindow();
                showmypop();
                LogShow.mykind().loginfo("註冊登錄", "popshow");
            }
        });

        cheakone = (CheckBox) temp.findViewById(R.id.an1_ddt_mycheck_sigle);
        // Checked by default, and showPopwin mode 1 checks it again on every show.
        cheakone.setChecked(true);
    }

    /**
     * Null input returns false with no toast. Otherwise checks run in order (empty account, empty
     * password, account format, password format) and stop at the first failure, so at most one
     * toast appears.
     */
    private boolean isemtry(String possport, String posswords)
    {
        if (posswords == null || possport == null)
        {
            return false;
        }
        LogShow.mykind().loginfo("註冊登錄", "判斷");
        if (possport.length() == 0)
        {
            Toast.makeText(context, "帳號不能為空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (posswords.length() == 0)
        {
            Toast.makeText(context, "密碼不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!StringUtil.isUsername(possport))
        {
            Toast.makeText(context, "帳號只能是“數字或字母（區分大小寫）開頭+數字字母_@.組合”",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StringUtil.ispassword(posswords))
        {
            Toast.makeText(context, "请输入6-20位密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 三个功能性按钮失效
     */
    public void disableall() {
        // The null checks allow calls before getRootView has created the buttons.
        if (loginbut != null) {
            loginbut.setEnabled(false);
        }
        if (regbut != null) {
            regbut.setEnabled(false);
        }
        if (fbbut != null) {
            fbbut.setEnabled(false);
        }
    }

    /**
     * 启用三个功能性按钮
     */
    public void enableall() {
        if (loginbut != null) {
            loginbut.setEnabled(true);
        }
        if (regbut != null) {
            regbut.setEnabled(true);
        }
        if (fbbut != null) {
            fbbut.setEnabled(true);
        }
    }

    private void newListData() {
        if (mylist != null) {
            // The cast holds because buildmylist always installs an ArrayAdapter.
            Adapter temp = mylist.getAdapter();
            if (temp != null) {
                ((BaseAdapter) temp).notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs getRootView to have run first, because mylistdata is assigned in buildListPOP. The
     * visible list is refreshed through message 2.
     */
    public void buildNewListDta() {
        mylistdataary.clear();
        mylistdata.clear();
        buildListPOP();
        har.obtainMessage(2).sendToTarget();
    }

    public boolean getischeck() {
        // Returns true before the panel is built, which matches the checkbox's default checked
        // state.
        if (cheakone == null) {
            return true;
        } else {
            return cheakone.isChecked();
        }

    }

    /**
     * id 1 shows the panel and id 0 hides it. view is the host RelativeLayout for a show.
     */
    public void show(View view, int id) {
        showVisable(view, id);
    }
    
    // 当前页面的显示与隐藏
    private void showPopwin(int mode, View view) {
        System.gc();
        // findViewWithTag also matches the view itself, so the close handlers that pass layoutRoot
        // find it directly. Any mode other than 0 or 1 does nothing.
        View vitemp = view.findViewWithTag(Tag);
        switch (mode){

            case 1:
                // On the first show the panel is attached to the host, so the host must be a
                // RelativeLayout.
                if (vitemp == null) {
                    vitemp = getRootView();
                    RelativeLayout pop_rootLayout = (RelativeLayout) view;
                    pop_rootLayout.addView(vitemp);
                }
                // 启用三个功能性按钮
                enableall();
                // Fills the fields with the stored last login, or clears them when getLastName
                // found none.
                putLastName(lastPossport, lastPosswords);
                if (cheakone != null) {
                    cheakone.setChecked(true);
                }
                vitemp.setAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_enter));
                vitemp.setVisibility(View.VISIBLE);
                break;
            case 0:
                if (vitemp != null) {
                    LogShow.mykind().loginfo("popshow", "lpchangeregpopwin diss");
                    vitemp.setAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_exit));
                    vitemp.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /*
     * 加载屏幕规划及Layout界面
     */
    private void setLayout(View Viewtemp) {
        // layoutscreen 是负责加载遮罩体
        View layoutscreen = Viewtemp.findViewById(R.id.lppopwindow_root_RelativeLayout);
        // A tap on the background mask hides the panel.
        layoutscreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopwin(0, layoutRoot);
            }
        });

        // layoutroor 是负责加载各个页面的最外层布局
        View layoutroor = Viewtemp.findViewById(R.id.lunqi360_layout_pop_root);
        ViewGroup.LayoutParams layoutParams = layoutroor.getLayoutParams();
        // facesizedeal turns the layout's width into a width in size[0] and a height in size[1].
        int[] size = facesizedeal.getmykind().facebyweight(layoutParams.width);
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        layoutroor.setLayoutParams(layoutParams);
    }


    private void showVisable(View view, int id)
    {
        if (id == 1)
        {
            // Stored login data is read only on the show path, before the message is posted.
            getLastName();
        }
        har.obtainMessage(3, id, 0, view).sendToTarget();
    }

    @Override
    public void dealMoreViewCtr(Message msg) {
        switch (msg.what) {
            case 0: {
                String[] str = ((String) msg.obj).split(",");
                possportView.setText(str[0]);
                posswordsView.setText(str[1]);
                break;
            }
            case 1:
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                newListData();
                break;
            case 3:
                showPopwin(msg.arg1, (View) msg.obj);
                break;
        }
    }

    private void getLastName()
    {
        String[] str = new lpchange_totlejob().getmsg(context);
        // Needs at least two values. Otherwise both are set to null, so the next show empties the
        // fields.
        if (str != null && str.length >= 2)
        {
            lastPossport = str[0];
            lastPosswords = str[1];
        }
        else
        {
            lastPossport = null;
            lastPosswords = null;
        }
    }

    private void putLastName(String name, String password)
    {
        if (possportView != null)
        {
            possportView.setText(name);
        }
        if (posswordsView != null)
        {
            posswordsView.setText(password);
        }
    }

    public String getTag()
    {
        return Tag;
    }
}
